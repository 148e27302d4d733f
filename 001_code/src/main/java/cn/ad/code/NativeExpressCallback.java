/*
 * Native express listener that also implements ExpressAdListener through default methods. Each
 * ExpressAd event is passed on as the matching NativeExpressAd event for the same ad. A load
 * becomes onNativeExpressAdLoad, render success measures the ad's view, a click passes that view,
 * and an error becomes onLoadError. Exposure and resize events are dropped.
 */
package cn.ad.code;

import android.view.View;

import java.util.List;

/** The native-express events, and the express listener's events told as them. */
public interface NativeExpressCallback extends ExpressAdListener, AdCallback {
    void onRenderFail(NativeExpressAd ad, int code, String msg);

    void onAdShow(NativeExpressAd ad);

    void onAdClose(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad, View view);

    void onRenderSuccess(NativeExpressAd ad, float width, float height);

    void onNativeExpressAdLoad(List ads);

    /**
     * The request is ignored; only the list is passed on.
     */
    default void onAdLoaded(AdRequest adRequest, List list) {
        onNativeExpressAdLoad(list);
    }

    default void onAdExposed(ExpressAd ad) {
    }

    default void onRenderSuccess(ExpressAd ad) {
        View view = ad.getNativeExpressView();
        // The size is the view's current size, so a view that has not been laid out yet reports 0
        // by 0.
        onRenderSuccess(ad, view.getWidth(), view.getHeight());
    }

    default void onRenderFail(ExpressAd ad) {
        // The render failure carries no details, so code -1 and a fixed message stand in for them.
        onRenderFail(ad, -1, "render fail");
    }

    default void onAdShow(ExpressAd ad, View adView) {
        onAdShow(ad);
    }

    default void onAdError(int what, int errorCode, String msg) {
        onLoadError(what, errorCode, msg);
    }

    default void onAdClicked(ExpressAd ad) {
        onAdClicked(ad, ad.getNativeExpressView());
    }

    /**
     * A failure is reported as a render failure, with what as the code and action as the message.
     */
    default void onAdFail(ExpressAd ad, int what, String action) {
        onRenderFail(ad, what, action);
    }

    default void onAdResize(ExpressAd ad, float width, float height) {
    }
}
