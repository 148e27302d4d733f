// Stand-in for the We ad SDK (an ad service, not served): a splash placeholder filling the container.
package com.talvotra.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.api.AdPlaceholder;

public class WeSplashAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, WeSplashAdListener listener) {
        if (AdPlaceholder.cannotLoad(posId, listener)) {
            return;
        }
        listener.onLoaded();
        AdPlaceholder.show(activity, container, "Splash ad", 0xFF1565C0, 0, listener::onClick, listener::onClose);
        listener.onExposure();
    }
}
