/*
 * Runnable that, when run, tells a download confirmation callback that the user cancelled, if the
 * owner's holder and the callback it references still exist.
 */
package cn.ad.code;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class DownloadCancelTask implements Runnable {
    public final DownloadOwner owner;

    public DownloadCancelTask(DownloadOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DownloadHolder holder = owner.holder;
        if (holder != null) {
            // The reference is read only at run time; if it yields null, the cancel is skipped.
            DownloadConfirmCallBack callback = (DownloadConfirmCallBack) holder.callbackRef.get();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
