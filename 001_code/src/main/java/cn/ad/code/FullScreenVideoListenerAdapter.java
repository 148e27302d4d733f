/*
 * Forwards each full-screen event to the host's listener and drops every event while that listener
 * is null. A load is first wrapped as a FullScreenAdAdapter, so the host receives its own ad type.
 */
package cn.ad.code;

import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;

public class FullScreenVideoListenerAdapter implements FullScreenAdCallback {

    public FullScreenVideoAdListener listener;

    public FullScreenVideoListenerAdapter(FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoad(FullScreenAd ad) {
        if (listener != null) {
            // The adapter is built on the ad's own listener holder, which FullScreenAd reads on
            // show, click and close.
            listener.onFullScreenVideoAdLoad(new FullScreenAdAdapter(this, ad));
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        if (listener != null) {
            // The type is passed on unchanged; HostAdResultListener gives 1 for an empty load.
            listener.onError(type, code, message);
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
