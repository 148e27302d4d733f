package cn.ad.code;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/** Tells the host's listener a feed ad's download status and progress. */
public class StatusChangeAdapter {
    public final JyFeedWrapper feed;
    public final NativeAd.StatusChangeListener listener;

    public StatusChangeAdapter(JyFeedWrapper feed, NativeAd.StatusChangeListener listener) {
        this.feed = feed;
        this.listener = listener;
    }

    public void onStatusChanged() {
        if (listener != null) {
            listener.onStatusChanged(feed.getDownloadStatus(), feed.getProgress());
        }
    }
}
