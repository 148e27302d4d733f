// Stand-in for the We ad SDK (an ad service, not served): interstitial ad events.
package com.talvotra.sdk.api.interstitial;

import com.talvotra.sdk.api.AdPlaceholder;

public interface WeInterstitialAdListener extends AdPlaceholder.ErrorListener {
    void onCached();

    void onOpen();

    void onExposure();

    void onClick();

    void onClose();
}
