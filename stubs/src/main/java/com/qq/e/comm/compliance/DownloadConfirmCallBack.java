// Stand-in for the GDT ad SDK (not served): the SDK waits on it while the app asks to confirm a download.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
