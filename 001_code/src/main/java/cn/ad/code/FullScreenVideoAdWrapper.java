/*
 * Adapts a FullScreenAd to the JyFullScreenVideo API. Each call is forwarded when the ad is
 * present; otherwise it returns 0, false or does nothing. The listener goes into the shared
 * holder, not onto the ad.
 */
package cn.ad.code;

import android.app.Activity;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

public class FullScreenVideoAdWrapper implements JyFullScreenVideo {

    public FullScreenAd ad;

    /**
     * The listener is stored on this shared holder, so whatever else reads the holder sees the
     * listener set through this wrapper.
     */
    public final FullScreenListenerHolder listenerHolder;

    public FullScreenVideoAdWrapper(FullScreenListenerHolder listenerHolder, FullScreenAd ad) {
        this.listenerHolder = listenerHolder;
        this.ad = ad;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listenerHolder.listener = listener;
    }

    public void showAd(Activity activity) {
        // With no ad, showAd does nothing and the getters below report 0 or false.
        if (ad != null) {
            this.ad.showAd(activity);
        }
    }

    public int getInteractionType() {
        if (ad != null) {
            return ad.getInteractionType();
        }
        return 0;
    }

    public int getEcpm() {
        if (ad != null) {
            return ad.getEcpm();
        }
        return 0;
    }

    public boolean isValid() {
        if (ad != null) {
            return ad.isValid();
        }
        return false;
    }

    public void destroy() {

    }
}
