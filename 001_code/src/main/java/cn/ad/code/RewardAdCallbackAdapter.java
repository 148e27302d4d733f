/*
 * Relays KsRewardVideoAd interaction events to the RewardAd's callback cast to
 * RewardVideoAdCallback: click, page dismissal as close, play start as show, play end as complete,
 * reward verification as reward, and play error as an error. Skip, extra reward and step reward
 * events are ignored.
 */
package cn.ad.code;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardAdCallbackAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    public final RewardAd ad;

    public RewardAdCallbackAdapter(RewardAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The callback is read again on each event, so it can be set or replaced after this
        // adapter is created.
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onAdClosed();
        }
    }

    @Override
    public void onVideoSkipToEnd(long skipTime) {
    }

    @Override
    public void onVideoPlayEnd() {
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The SDK's code and extra are not passed on; the callback always receives type 10, code
        // -1 and a null message.
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onError(10, -1, null);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onAdShow();
        }
    }

    @Override
    public void onRewardVerify() {
        if (ad.callback != null) {
            ((RewardVideoAdCallback) ad.callback).onReward();
        }
    }

    @Override
    public void onExtraRewardVerify(int extraType) {

    }

    @Override
    public void onRewardStepVerify(int taskType, int step) {

    }
}
