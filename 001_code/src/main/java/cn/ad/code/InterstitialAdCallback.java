package cn.ad.code;

/** The host's listener of an interstitial ad; onLoadError comes with type 1. */
public interface InterstitialAdCallback extends AdCallback {
    void onAdLoaded(AdSession session);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
