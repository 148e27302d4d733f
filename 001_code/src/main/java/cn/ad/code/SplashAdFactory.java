/*
 * Binds a context and request parameters once, so each ad passed to create becomes a splash
 * delegate sharing them.
 */
package cn.ad.code;

import android.content.Context;

/** Makes the splash ads of a request. */
public class SplashAdFactory {
    public final Context context;
    public final AdRequestParams params;

    public SplashAdFactory(Context context, AdRequestParams params) {
        this.context = context;
        this.params = params;
    }

    public SplashAdDelegate create(AdData ad) {
        return new SplashAdDelegate(context, ad, params);
    }
}
