package cn.ad.code;

import android.os.SystemClock;

/**
 * A callback waiting for the SDK start; one that has waited longer than its timeout is no longer
 * told.
 */
public class PendingInitCallback {
    public final String appId;
    public final InitCallback callback;
    public final long deadline;

    public PendingInitCallback(String appId, InitCallback callback, long timeout) {
        this.appId = appId;
        this.callback = callback;
        this.deadline = SystemClock.elapsedRealtime() + timeout;
    }

    public void onSuccess() {
        if (SystemClock.elapsedRealtime() <= deadline) {
            callback.onSuccess();
        }
    }
}
