// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's listener of a full-screen video ad.
package cn.jy.ad.sdk.ads.video;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

public interface FullScreenVideoAdListener {
    void onFullScreenVideoAdLoad(JyFullScreenVideo ad);

    void onFullScreenVideoCached();

    void onError(int type, int code, String message);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdClosed();
}
