// Stand-in for the We ad SDK (an ad service, not served): a 60dp banner placeholder.
package com.talvotra.sdk.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.api.AdPlaceholder;

public class WeBannerAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, WeBannerAdListener listener) {
        if (AdPlaceholder.cannotLoad(posId, listener)) {
            return;
        }
        listener.onReceive();
        AdPlaceholder.show(activity, container, "Banner ad", 0xFFEF6C00, 60, listener::onClicked, listener::onClosed);
        listener.onExposure();
    }
}
