package cn.ad.code;

/** What happens to an ad shown full screen, told to the one who asked for it. */
public interface FullScreenAdListener {
    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdClosed();

    void onError(int type, int code, String message);
}
