// Stand-in for the We ad SDK (an ad service, not served): a reward video placeholder over the activity.
package com.talvotra.sdk.api.reward;

import android.app.Activity;

import com.talvotra.sdk.api.AdPlaceholder;

import java.util.UUID;

public class WeRewardVideoAd {
    public void loadAd(Activity activity, String posId, WeRewardVideoAdListener listener) {
        if (AdPlaceholder.cannotLoad(posId, listener)) {
            return;
        }
        listener.onLoaded();
        AdPlaceholder.show(activity, null, "Reward video", 0xFF6A1B9A, 0, listener::onClick, () -> {
            listener.onReward(UUID.randomUUID().toString());
            listener.onClose();
        });
        listener.onExposure();
    }
}
