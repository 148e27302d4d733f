/*
 * Supplies the custom native container view from the NativeAd view binder given at construction,
 * or null when no binder was given; the NativeAdBinder argument is not stored.
 */
package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

public class NativeContainerProvider implements NativeContainer {
    public final NativeAd.ViewBinder viewBinder;
    public NativeContainerProvider(NativeAdBinder ad, NativeAd.ViewBinder viewBinder){
        this.viewBinder = viewBinder;
    }

    @Override
    public View getContainerView() {
        if (viewBinder != null) {
            return viewBinder.getCustomNativeContainer();
        }
        return null;
    }
}
