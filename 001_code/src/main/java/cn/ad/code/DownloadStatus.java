package cn.ad.code;

import android.app.DownloadManager;

/** DownloadManager's statuses as AdPluginRegistry.getDownloadStatus answers them. */
public class DownloadStatus {
    public static final int RUNNING = DownloadManager.STATUS_RUNNING;
}
