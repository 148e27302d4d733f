/*
 * Events SplashAd relays from the splash SDK: load, close, exposure, click and error.
 */
package com.talvotra.ad.advertising.defaultAd.SplashAd;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdShow();

    void onAdClick();

    void onAdError(int code, String msg);
}
