/*
 * Callback with an onAd hook for one cached ad and an onComplete hook.
 */
package cn.ad.code;

public interface ListenerCallback {
    void onAd(CachedAd ad);

    void onComplete();
}
