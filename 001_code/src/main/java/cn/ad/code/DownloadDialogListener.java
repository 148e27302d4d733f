/*
 * Relays a dialog-close event to the NativeAd download-dialog callback given at construction; the
 * owner argument is not stored.
 */
package cn.ad.code;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

public class DownloadDialogListener implements DialogCloseListener {
    public final NativeAd.DownloadDialogCallBack callback;

    public DownloadDialogListener(DialogOwner owner, NativeAd.DownloadDialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClose() {
        // With a null callback, onClose does nothing.
        if (callback != null) {
            callback.onDownloadDialogClose();
        }
    }
}
