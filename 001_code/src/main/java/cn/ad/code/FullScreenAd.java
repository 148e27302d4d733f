package cn.ad.code;

import android.app.Activity;
import android.content.Intent;

/**
 * A full-screen ad: showAd opens the host's ad screen on it, under its request's id, once. The
 * screen's events reach the callback and the interaction listener set on it.
 */
public class FullScreenAd implements RewardVideoAdCallback {
    public final AdData ad;
    public final AdRequestParams params;
    public final FullScreenAdCallback callback;
    public final FullScreenListenerHolder holder = new FullScreenListenerHolder();
    public boolean shown;
    /** A Kuaishou reward video that this ad shows instead of the host's ad screen. */
    public RewardAd rewardAd;

    public FullScreenAd(AdData ad, AdRequestParams params, FullScreenAdCallback callback) {
        this.ad = ad;
        this.params = params;
        this.callback = callback;
    }

    public void showAd(Activity activity) {
        shown = true;
        if (rewardAd != null) {
            rewardAd.showAd(activity);
            return;
        }
        AdPluginRegistry.attachParams(ad, params);
        AdPluginRegistry.listenerCache.put(params.requestId, this);
        activity.startActivity(new Intent().setClassName(activity, AdPluginRegistry.adActivityClass)
                .putExtra(IntentKeys.EXTRA_REQUEST_ID, params.requestId));
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    public int getEcpm() {
        return ad.ecpm;
    }

    public boolean isValid() {
        return !shown;
    }

    @Override
    public void onAdShow() {
        callback.onAdShow();
        if (holder.listener != null) {
            holder.listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        callback.onAdClicked();
        if (holder.listener != null) {
            holder.listener.onAdClicked();
        }
    }

    @Override
    public void onVideoComplete() {
        callback.onVideoComplete();
    }

    @Override
    public void onVideoSkipped() {
        callback.onVideoSkipped();
    }

    @Override
    public void onAdClosed() {
        callback.onAdClosed();
        if (holder.listener != null) {
            holder.listener.onAdClosed();
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        callback.onError(type, code, message);
    }

    @Override
    public void onLoadError(int type, int code, String msg) {
        callback.onError(type, code, msg);
    }

    /** The host's full-screen listener has no reward event. */
    @Override
    public void onReward() {
    }
}
