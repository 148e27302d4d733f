package cn.ad.code;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Forwards reward-video SDK events to the callback held by the given RewardAd.
 */
public class RewardAdCallbackAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    public final RewardAd ad;

    public RewardAdCallbackAdapter(RewardAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The callback is read again at each event and must be a RewardVideoAdCallback, or the
        // cast throws.
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onAdClosed();
        }
    }

    /**
     * Skip, extra-reward and reward-step events are not forwarded.
     */
    @Override
    public void onVideoSkipToEnd(long skipTime) {
    }

    @Override
    public void onVideoPlayEnd() {
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The SDK's code and extra are dropped, so callers always get error 10, -1 and a null
        // message.
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onError(10, -1, null);
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onAdShow();
        }
    }

    @Override
    public void onRewardVerify() {
        AdCallback listener = ad.callback;
        if (listener != null) {
            ((RewardVideoAdCallback) listener).onReward();
        }
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }
}
