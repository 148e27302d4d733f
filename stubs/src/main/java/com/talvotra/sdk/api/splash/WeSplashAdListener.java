// Stand-in for the We ad SDK (an ad service, not served): splash ad events.
package com.talvotra.sdk.api.splash;

public interface WeSplashAdListener {
    void onLoaded();

    void onExposure();

    void onClick();

    void onClose();

    void onError(int code, String msg, String detail);
}
