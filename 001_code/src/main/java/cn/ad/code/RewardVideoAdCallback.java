package cn.ad.code;

/**
 * The events of a reward video: those of a full-screen ad, and the reward.
 */
public interface RewardVideoAdCallback extends AdCallback, FullScreenAdListener {
    void onReward();
}
