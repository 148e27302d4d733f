// Stand-in for the Kuaishou ad SDK (not served): a placeholder reward video that plays through at once.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** 2: a landing-page ad. */
    public int getInteractionType() {
        return 2;
    }

    /**
     * No video screen opens here. The callbacks fire at once, in order (start, end, reward,
     * dismiss), as if the whole video were watched.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoSkipToEnd(long skipTime);

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraType);

        void onRewardStepVerify(int taskType, int step);
    }
}
