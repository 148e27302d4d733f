// Stand-in for the We ad SDK (an ad service, not served): a reward video placeholder over the activity.
package com.talvotra.sdk.api.reward;

import android.app.Activity;

import com.talvotra.sdk.WeAdSDK;
import com.talvotra.sdk.api.AdPlaceholder;

import java.util.UUID;

public class WeRewardVideoAd {
    public void loadAd(Activity activity, String posId, WeRewardVideoAdListener listener) {
        if (WeAdSDK.getConfig() == null) {
            listener.onError(WeAdSDK.ERROR_NOT_INIT, "SDK not initialized", "WeAdSDK.initSDK was not called");
            return;
        }
        listener.onLoaded();
        AdPlaceholder.show(activity, null, "Reward video", 0xFF6A1B9A, 0, new AdPlaceholder.Events() {
            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onReward(UUID.randomUUID().toString());
                listener.onClose();
            }
        });
        listener.onExposure();
    }
}
