/*
 * Callback for native ads. onAdLoaded delivers a list of ads from an AdSource. The other methods
 * report events of one AdInstance: show, close, a click with its view, render success with width
 * and height, render failure with code and message, and video start, pause, resume, progress,
 * error, completion and stop.
 */
package cn.ad.code;

import android.view.View;

import java.util.List;

public interface NativeAdCallback extends AdCallback {
    void onAdLoaded(AdSource source, List list);

    void onAdShow(AdInstance adData);

    void onAdClose(AdInstance adData);

    void onVideoStart(AdInstance adData);

    void onRenderSuccess(AdInstance adData, float width, float height);

    void onVideoPause(AdInstance adData);

    void onVideoResume(AdInstance adData);

    void onRenderFail(AdInstance adData, int code, String msg);

    void onVideoError(AdInstance adData, int code, String msg);

    void onVideoComplete(AdInstance adData);

    void onVideoProgress(AdInstance adData, long position, long duration);

    void onVideoStop(AdInstance adData);

    void onAdClicked(AdInstance adData, View view);
}
