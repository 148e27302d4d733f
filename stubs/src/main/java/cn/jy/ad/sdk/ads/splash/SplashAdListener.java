// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's listener of a splash load.
package cn.jy.ad.sdk.ads.splash;

public interface SplashAdListener {
    void onError(int code, String message);

    void onSplashAdLoad(SplashAd2 ad);
}
