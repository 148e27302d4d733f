package cn.ad.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up to its count of a slot's ads for its LoaderCallback; no ad is error 10020. A slot that
 * the server gives to GDT is loaded through that network's plug-in, as native ads; one that it gives
 * to Kuaishou, as reward videos.
 */
public class ExpressAdLoader extends AbstractAdLoader implements FailCallback {
    public ExpressAdLoader(Context context, LoaderCallback callback, int count) {
        super(context, callback, count);
    }

    @Override
    public void onResponse(int type, Object obj) {
        if (((AdResponse) obj).union == NativeAd.UnionType.KS.ordinal()) {
            RewardAd.load(context, ((AdResponse) obj).appId, ((AdResponse) obj).codeId, this);
            return;
        }
        if (((AdResponse) obj).union != NativeAd.UnionType.GDT.ordinal()) {
            super.onResponse(type, obj);
            return;
        }
        new NativeAdLoader(context, ((AdResponse) obj).codeId, new EmptyAdListener() {
            @Override
            public void onAdLoaded(AdSource source, List list) {
                List ads = new ArrayList();
                for (Object item : list) {
                    AdData ad = new AdData();
                    ad.title = ((NativeAdWrapper) item).data.getTitle();
                    try {
                        ad.json.put("unionType", NativeAd.UnionType.GDT.ordinal());
                    } catch (org.json.JSONException ignore) {
                    }
                    ads.add(new NativeAd2(ad));
                }
                onAdsLoaded(ads);
            }

            @Override
            public void onLoadError(int type, int code, String msg) {
                callback.onLoadError(type, code, msg);
            }
        }).load(getCount());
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
