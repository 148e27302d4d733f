/*
 * Adapts a NativeExpressAd to the host's JyNativeExpress interface. Render, view and destroy calls
 * pass straight through. The two listeners are bound through AdInteractionBinder under separate
 * keys, "exr" for rendering and "exe" for interaction, so the two can be told apart.
 */
package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

/** A native express ad as the host sees it; its listeners are bound to the ad. */
public class NativeExpressAdWrapper implements JyNativeExpress {
    public final NativeExpressAd ad;

    public NativeExpressAdWrapper(NativeExpressAd ad) {
        this.ad = ad;
    }

    @Override
    public void setRenderListener(RenderListener listener) {
        AdInteractionBinder.bind(ad, "exr", listener);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        AdInteractionBinder.bind(ad, "exe", listener);
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public View getExpressAdView() {
        return ad.getNativeExpressView();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
