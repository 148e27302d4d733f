// Stand-in for the We ad SDK (an ad service, not served): splash ad events.
package com.talvotra.sdk.api.splash;

import com.talvotra.sdk.api.AdPlaceholder;

public interface WeSplashAdListener extends AdPlaceholder.ErrorListener {
    void onLoaded();

    void onExposure();

    void onClick();

    void onClose();
}
