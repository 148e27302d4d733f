package cn.ad.code;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hears DownloadManager's completion of one download, tells its listener where the file is and has
 * the fix's install monitor watch for its install.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public long downloadId;
    public final String filePath;
    public final DownloadListener listener;
    /** Set once the receiver has been unregistered. */
    public boolean unregistered;

    public DownloadReceiver(long downloadId, String filePath, DownloadListener listener) {
        this.downloadId = downloadId;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Uri uri = FileUtils.getDownloadUri(context, downloadId);
        if (uri != null) {
            listener.onDownloadComplete(filePath, uri);
            new DownloadResultCallback(AdxFixRegistry.INSTANCE.controller, context, null)
                    .onDownloadComplete(filePath, uri);
        }
    }
}
