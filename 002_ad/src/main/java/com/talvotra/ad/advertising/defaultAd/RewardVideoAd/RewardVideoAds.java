/*
 * Loads a reward video ad for a position id on the activity's UI thread and relays each SDK
 * callback to a RewardListener. Some events are renamed on the way: the SDK's exposure becomes
 * onExpose and its close becomes onClosed. One shared instance serves every caller. It keeps no
 * per-ad state, so each load creates a new SDK ad object.
 */
package com.talvotra.ad.advertising.defaultAd.RewardVideoAd;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.api.reward.WeRewardVideoAd;
import com.talvotra.sdk.api.reward.WeRewardVideoAdListener;

/** Shared instance that loads a WeRewardVideoAd for a position id and forwards its events. */
public class RewardVideoAds {
    /**
     * Created by the first getInstance call and then held in this static field for the rest of the
     * process.
     */
    private static RewardVideoAds instance;

    public static RewardVideoAds getInstance() {
        if (instance == null) {
            instance = new RewardVideoAds();
        }
        return instance;
    }

    private RewardVideoAds() {
    }

    /** The page's argument (codeId) is not needed by the ad; posId names the ad's position. */
    public void loadAd(Activity activity, Object codeId, String posId, ViewGroup container, RewardListener listener) {
        activity.runOnUiThread(() -> {
            // onLoad fires before the SDK request starts, so the listener learns of the attempt
            // before any SDK event arrives.
            listener.onLoad();
            new WeRewardVideoAd().loadAd(activity, posId, new WeRewardVideoAdListener() {
                @Override
                public void onLoaded() {
                    listener.onLoaded();
                }

                @Override
                public void onExposure() {
                    listener.onExpose();
                }

                @Override
                public void onClick() {
                    listener.onClick();
                }

                @Override
                public void onReward(String orderId) {
                    listener.onReward(orderId);
                }

                @Override
                public void onClose() {
                    listener.onClosed();
                }

                @Override
                public void onError(int code, String msg, String detail) {
                    listener.onError(code, msg, detail);
                }
            });
        });
    }
}
