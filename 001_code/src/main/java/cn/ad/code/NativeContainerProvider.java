package cn.ad.code;

import android.view.View;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

public class NativeContainerProvider implements NativeContainer {
    public final NativeAd.ViewBinder viewBinder;
    public NativeContainerProvider(NativeAdBinder native_container, NativeAd.ViewBinder nativeContainer){
        this.viewBinder = nativeContainer;
    }

    @Override
    public View getContainerView() {
        if (viewBinder != null) {
            return viewBinder.getCustomNativeContainer();
        }
        return null;
    }
}
