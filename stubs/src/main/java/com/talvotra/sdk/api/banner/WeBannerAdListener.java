// Stand-in for the We ad SDK (an ad service, not served): banner ad events.
package com.talvotra.sdk.api.banner;

public interface WeBannerAdListener {
    void onReceive();

    void onExposure();

    void onClicked();

    void onClosed();

    void onError(int code, String msg, String detail);
}
