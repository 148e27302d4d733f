package cn.ad.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

/**
 * Loads up to its count of a slot's ads for its LoaderCallback; no ad is error 10020. A slot that
 * the server gives to an ad network is loaded through the network's plug-in for the answer's type
 * (AdPluginRegistry.networkPlugins), with this loader and the network's app id in the extras.
 */
public class ExpressAdLoader extends AbstractAdLoader implements FailCallback {
    public ExpressAdLoader(Context context, LoaderCallback callback, int count) {
        super(context, callback, count);
    }

    @Override
    public void onResponse(int type, Object response) {
        AdRequestParams networkParams = new AdRequestParams();
        networkParams.slotId = ((AdResponse) response).codeId;
        networkParams.extras = new HashMap<>();
        networkParams.extras.put(AdKeys.LOADER, this);
        networkParams.extras.put(AdKeys.APP_ID, ((AdResponse) response).appId);
        try {
            if (new AdLoaderProxy().invoke(((AdResponse) response).union, type, context, networkParams)) {
                return;
            }
        } catch (ReflectiveOperationException ignore) {
        }
        super.onResponse(type, response);
    }

    @Override
    public void onAdsLoaded(List ads) {
        if (ads.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new NoAdFailTask(this, this));
        } else {
            ((LoaderCallback) callback).onLoaded(ads.size() > getCount() ? ads.subList(0, getCount()) : ads);
        }
    }

    @Override
    public void fail(int code, String msg) {
        callback.onLoadError(1, code, msg);
    }
}
