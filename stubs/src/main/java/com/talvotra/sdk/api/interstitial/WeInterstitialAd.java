// Stand-in for the We ad SDK (an ad service, not served): an interstitial placeholder over the activity.
package com.talvotra.sdk.api.interstitial;

import android.app.Activity;

import com.talvotra.sdk.WeAdSDK;
import com.talvotra.sdk.api.AdPlaceholder;

public class WeInterstitialAd {
    public void loadAd(Activity activity, String posId, WeInterstitialAdListener listener) {
        if (WeAdSDK.getConfig() == null) {
            listener.onError(WeAdSDK.ERROR_NOT_INIT, "SDK not initialized", "WeAdSDK.initSDK was not called");
            return;
        }
        listener.onCached();
        AdPlaceholder.show(activity, null, "Interstitial ad", 0xFF2E7D32, 0, new AdPlaceholder.Events() {
            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }
        });
        listener.onOpen();
        listener.onExposure();
    }
}
