/*
 * Only completion and install do anything: completion stores the context for the install check and
 * gives the shared monitor a fresh tracker, and install clears that tracker. The controller and
 * params passed to the constructor are only kept.
 */
package cn.ad.code;

import android.content.Context;
import android.net.Uri;

/** Hears a download for the fix: once complete, the install monitor watches for its install. */
public class DownloadResultCallback implements DownloadListener {
    public final AdxFixController controller;
    public final Context context;
    public final AdRequestParams params;

    public DownloadResultCallback(AdxFixController controller, Context context, AdRequestParams params) {
        this.controller = controller;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onDownloadStart(String path) {
    }

    @Override
    public void onDownloadComplete(String url, Uri uri) {
        InstallContext.INSTANCE.current = context;
        InstallMonitors.monitor.tracker = new InstallTracker();
    }

    @Override
    public void onInstalled(String url) {
        InstallMonitors.monitor.tracker = null;
    }
}
