// Stand-in for the We ad SDK (an ad service, not served): reward video ad events.
package com.talvotra.sdk.api.reward;

public interface WeRewardVideoAdListener {
    void onLoaded();

    void onExposure();

    void onClick();

    /** The ad was watched to its close; orderId names this reward. */
    void onReward(String orderId);

    void onClose();

    void onError(int code, String msg, String detail);
}
