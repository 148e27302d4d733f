package cn.ad.code;

import android.view.View;

import java.util.List;

/** The events of a native ad shown by the plug-in; a load error is its code and message. */
public interface NativeAdListener extends AdCallback {
    void onNativeAdLoad(List ads);

    void onAdShow(AdData ad);

    void onAdClicked(AdData ad, View view);

    void onError(int code, String msg);

    default void onLoadError(int type, int code, String msg) {
        onError(code, msg);
    }
}
