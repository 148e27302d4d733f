/*
 * Forwards start, pause, resume and stop to the host's video listener, and ignores them all when
 * that listener is null. Being a NativeAd.VideoListener itself, it can be handed on in place of
 * the host's listener.
 */
package cn.ad.code;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/** Tells the host's listener a feed ad's video events. */
public class VideoListenerAdapter implements NativeAd.VideoListener {
    /**
     * The feed ad whose video these events come from, kept beside the listener.
     */
    public final JyFeedWrapper feed;
    public final NativeAd.VideoListener listener;

    public VideoListenerAdapter(JyFeedWrapper feed, NativeAd.VideoListener listener) {
        this.feed = feed;
        this.listener = listener;
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStop() {
        if (listener != null) {
            listener.onVideoStop();
        }
    }
}
