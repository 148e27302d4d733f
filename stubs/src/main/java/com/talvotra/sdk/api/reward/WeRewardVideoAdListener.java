// Stand-in for the We ad SDK (an ad service, not served): reward video ad events.
package com.talvotra.sdk.api.reward;

import com.talvotra.sdk.api.AdPlaceholder;

public interface WeRewardVideoAdListener extends AdPlaceholder.ErrorListener {
    void onLoaded();

    void onExposure();

    void onClick();

    /** The ad was watched to its close; orderId names this reward. */
    void onReward(String orderId);

    void onClose();
}
