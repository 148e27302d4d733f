/*
 * Callbacks for a video's error codes and its playback completion.
 */
package cn.ad.code;

public interface VideoEventListener {
    void onVideoError(int what, int extra);

    void onVideoComplete();
}
