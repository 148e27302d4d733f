/*
 * Callbacks a reward video ad sends to its caller, from the start of loading through the reward
 * and close, or an error.
 */
package com.talvotra.ad.advertising.defaultAd.RewardVideoAd;

public interface RewardListener {
    void onLoad();

    void onLoaded();

    void onReward(String orderId);

    void onExpose();

    void onClosed();

    void onError(int code, String message, String extra);

    void onClick();
}
