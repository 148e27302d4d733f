/*
 * Events of an interstitial ad, as reported to the code that asked for it.
 */
package com.talvotra.ad.advertising.defaultAd.interstitialAd;

public interface InterstitialAdListener {
    void onLoad();

    void onLoaded();

    void onClosed();

    void onError(Integer code, String message, String extra);

    void onClick();
}
