// Stand-in for the We ad SDK (an ad service, not served): an interstitial placeholder over the activity.
package com.talvotra.sdk.api.interstitial;

import android.app.Activity;

import com.talvotra.sdk.api.AdPlaceholder;

public class WeInterstitialAd {
    public void loadAd(Activity activity, String posId, WeInterstitialAdListener listener) {
        if (AdPlaceholder.cannotLoad(posId, listener)) {
            return;
        }
        listener.onCached();
        AdPlaceholder.show(activity, null, "Interstitial ad", 0xFF2E7D32, 0, listener::onClick, listener::onClose);
        listener.onOpen();
        listener.onExposure();
    }
}
