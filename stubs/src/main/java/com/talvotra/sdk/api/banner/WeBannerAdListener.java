// Stand-in for the We ad SDK (an ad service, not served): banner ad events.
package com.talvotra.sdk.api.banner;

import com.talvotra.sdk.api.AdPlaceholder;

public interface WeBannerAdListener extends AdPlaceholder.ErrorListener {
    void onReceive();

    void onExposure();

    void onClicked();

    void onClosed();
}
