package cn.ad.code;

/** The events of a full-screen ad: its load, its cache, and those of the ad screen. */
public interface FullScreenAdCallback extends FullScreenAdListener {
    void onAdLoad(FullScreenAd ad);

    void onFullScreenVideoCached();
}
