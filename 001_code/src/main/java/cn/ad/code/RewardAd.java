package cn.ad.code;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Kuaishou reward video; its events reach the callback, a RewardVideoAdCallback.
 */
public class RewardAd {
    public AdCallback callback;
    public final KsRewardVideoAd ad;

    public RewardAd(KsRewardVideoAd ad) {
        this.ad = ad;
        ad.setRewardAdInteractionListener(new RewardAdCallbackAdapter(this));
    }

    /** Starts the Kuaishou SDK for the app id, then loads the slot's reward videos for the loader. */
    public static void load(final Context context, String appId, final String posId, final AbstractAdLoader loader) {
        String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        KsSdkHelper.init(context, appId, appName, new InitCallback() {
            @Override
            public void onSuccess() {
                KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(Long.parseLong(posId)).build(), new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        loader.callback.onLoadError(1, code, msg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                        List rewardAds = new ArrayList();
                        for (KsRewardVideoAd ad : ads) {
                            rewardAds.add(new RewardAd(ad));
                        }
                        loader.onAdsLoaded(rewardAds);
                    }
                });
            }
        });
    }

    /** The Kuaishou plug-in's entry: loads the slot's reward videos with the network's app id, for the loader in the extras. */
    public static class Loader {
        public Loader(Context context, String requestId, String posId, Map<String, Object> extras) {
            load(context, (String) extras.get(AdKeys.APP_ID), posId, (AbstractAdLoader) extras.get(AdKeys.LOADER));
        }
    }

    /** The full-screen ad that the host is handed: it shows this video and hears its events. */
    public FullScreenAd toFullScreenAd(AdRequestParams params, FullScreenAdCallback fullScreenCallback) {
        AdData data = new AdData();
        data.interactionType = KsSdkHelper.mapInteractionType(ad);
        FullScreenAd fullScreenAd = new FullScreenAd(data, params, fullScreenCallback);
        fullScreenAd.rewardAd = this;
        callback = fullScreenAd;
        return fullScreenAd;
    }

    public void showAd(Activity activity) {
        ad.showRewardVideoAd(activity);
    }
}
