// Stand-in for the ad host (cn.jy.ad.sdk, not served): the load listeners of native ads.
package cn.jy.ad.sdk.jyapi;

import cn.jy.ad.sdk.ads.video.NativeExpressVideoAd;

import java.util.List;

public interface JyAdNative {
    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<JyFeed> ads);
    }

    interface NativeExpressAdLoadListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<JyNativeExpress> ads);
    }

    interface NativeExpressVideoAdListener {
        void onError(int code, String message);

        void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads);
    }
}
