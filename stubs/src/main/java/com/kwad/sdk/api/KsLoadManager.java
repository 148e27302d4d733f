// Stand-in for the Kuaishou ad SDK (not served): answers a started SDK's request with one placeholder reward video.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (KsAdSDK.getAppId() == null || scene.posId <= 0) {
            listener.onError(40003, "no ad for " + scene.posId);
        } else {
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
