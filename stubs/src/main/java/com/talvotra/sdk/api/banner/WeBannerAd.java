// Stand-in for the We ad SDK (an ad service, not served): a 60dp banner placeholder.
package com.talvotra.sdk.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.WeAdSDK;
import com.talvotra.sdk.api.AdPlaceholder;

public class WeBannerAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, WeBannerAdListener listener) {
        if (WeAdSDK.getConfig() == null) {
            listener.onError(WeAdSDK.ERROR_NOT_INIT, "SDK not initialized", "WeAdSDK.initSDK was not called");
            return;
        }
        listener.onReceive();
        AdPlaceholder.show(activity, container, "Banner ad", 0xFFEF6C00, 60, new AdPlaceholder.Events() {
            @Override
            public void onClick() {
                listener.onClicked();
            }

            @Override
            public void onClose() {
                listener.onClosed();
            }
        });
        listener.onExposure();
    }
}
