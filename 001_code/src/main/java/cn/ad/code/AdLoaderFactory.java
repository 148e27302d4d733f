/*
 * Builds express ad loaders for a plan and forwards loader results to the listener held by the
 * base class.
 */
package cn.ad.code;

import android.content.Context;

public class AdLoaderFactory extends AdLoaderBase {
    public AdLoaderFactory(Context context, ResultListener callback) {
        super(context, callback);
    }

    @Override
    public AdLoader createLoader(Context context, int plan) {
        // Each loader gets a LoaderCallback bound to this factory and the same plan, so its
        // results come back through onResult.
        return new ExpressAdLoader(context, new LoaderCallback(this, plan), plan);
    }

    @Override
    public void onResult(Object result) {
        // The cast runs before the listener null check, so a result of another type throws
        // ClassCastException.
        AdResult resultObj = (AdResult) result;
        if (listener != null) {
            listener.onResult(resultObj);
        }
    }
}
