package cn.ad.code;

import java.lang.ref.WeakReference;

/** A download that waits on the user: its state, and the callback waiting for the answer. */
public class DownloadHolder {
    public final DownloadRecord.Info info = new DownloadRecord.Info();
    public WeakReference<Object> callbackRef;
}
