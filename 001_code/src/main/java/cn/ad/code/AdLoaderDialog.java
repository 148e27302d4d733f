/*
 * Loads interstitial ads through AbstractAdLoader for a DialogAdHandler, which must also be a
 * NativeAdListener. A non-empty list goes straight to onNativeAdLoad. An empty one posts a
 * NoAdFailTask on the main thread, with this loader as its FailCallback, and fail passes the code
 * and message on as a type-1 load error.
 */
package cn.ad.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Loads the ads of an interstitial for its DialogAdHandler; no ad is error 10020. */
public class AdLoaderDialog extends AbstractAdLoader implements FailCallback {
    public AdLoaderDialog(Context context, AdRequestParams params, DialogAdHandler handler) {
        super(context, handler, params.adCount);
    }

    @Override
    public void onAdsLoaded(List ads) {
        if (ads.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new NoAdFailTask(this, this));
        } else {
            ((NativeAdListener) callback).onNativeAdLoad(ads);
        }
    }

    @Override
    public void fail(int code, String msg) {
        callback.onLoadError(1, code, msg);
    }
}
