package cn.ad.code;

import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;

public class FullScreenVideoAdWrapper2 implements FullScreenAdCallback {

    public FullScreenVideoAdListener listener;

    public FullScreenVideoAdWrapper2(FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoad(FullScreenAd ad) {
        if (listener != null) {
            listener.onFullScreenVideoAdLoad(new FullScreenAdAdapter(FullScreenVideoAdWrapper2.this, ad));
        }
    }

    @Override
    public void onError(int errorCode, int i2, String errorMessage) {
        if (listener != null) {
            listener.onError(errorCode, i2, errorMessage);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (listener != null) {
            listener.onFullScreenVideoCached();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoSkipped() {
        if (listener != null) {
            listener.onVideoSkipped();
        }
    }
}
