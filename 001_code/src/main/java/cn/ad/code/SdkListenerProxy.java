/*
 * Forwards the start result to the host's IJySDKListener: onSuccess as is, and a failure as
 * onError with the same code and message. A null listener turns both into no-ops.
 */
package cn.ad.code;

import cn.jy.ad.sdk.IJySDKListener;

/** Tells the host's listener how the start went. */
public class SdkListenerProxy implements InitListener {
    public final IJySDKListener listener;

    public SdkListenerProxy(IJySDKListener listener) {
        this.listener = listener;
    }

    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void onFail(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
