/*
 * Implements every NativeAdCallback method with an empty body, covering load, render, show, click,
 * close and all video events, so it can be passed where a callback object is required and the
 * events should be ignored, or be subclassed to override only the few callbacks a caller needs.
 */
package cn.ad.code;

import android.view.View;

import java.util.List;

public class EmptyAdListener implements NativeAdCallback {
    @Override
    public void onAdLoaded(AdSource source, List list) {

    }

    @Override
    public void onLoadError(int type, int code, String msg) {

    }

    @Override
    public void onAdShow(AdInstance adData) {

    }

    @Override
    public void onAdClose(AdInstance adData) {

    }

    @Override
    public void onVideoStart(AdInstance adData) {

    }

    @Override
    public void onRenderSuccess(AdInstance adData, float width, float height) {

    }

    @Override
    public void onVideoPause(AdInstance adData) {

    }

    @Override
    public void onVideoResume(AdInstance adData) {

    }

    @Override
    public void onRenderFail(AdInstance adData, int code, String msg) {

    }

    @Override
    public void onVideoError(AdInstance adData, int code, String msg) {

    }

    @Override
    public void onVideoComplete(AdInstance adData) {

    }

    @Override
    public void onVideoProgress(AdInstance adData, long position, long duration) {

    }

    @Override
    public void onVideoStop(AdInstance adData) {

    }

    @Override
    public void onAdClicked(AdInstance adData, View view) {

    }
}
