// Stand-in for the We ad SDK (an ad service, not served): a splash placeholder filling the container.
package com.talvotra.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.WeAdSDK;
import com.talvotra.sdk.api.AdPlaceholder;

public class WeSplashAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, WeSplashAdListener listener) {
        if (WeAdSDK.getConfig() == null) {
            listener.onError(WeAdSDK.ERROR_NOT_INIT, "SDK not initialized", "WeAdSDK.initSDK was not called");
            return;
        }
        listener.onLoaded();
        AdPlaceholder.show(activity, container, "Splash ad", 0xFF1565C0, 0, new AdPlaceholder.Events() {
            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }
        });
        listener.onExposure();
    }
}
