// Stand-in for the We ad SDK (an ad service, not served): interstitial ad events.
package com.talvotra.sdk.api.interstitial;

public interface WeInterstitialAdListener {
    void onCached();

    void onOpen();

    void onExposure();

    void onClick();

    void onClose();

    void onError(int code, String msg, String detail);
}
