/*
 * Checks against DownloadTracker's shared record rather than a download of its own, so the only
 * task it ever reports is that record's owner.
 */
package cn.ad.code;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

/** On resume, tells the last completed download's task once its app is installed. */
public class InstallTracker {
    public void resume(Context context) {
        DownloadTask task = DownloadTracker.record.owner;
        // Only a task in state 2 is checked; a missing context or task returns at once.
        if (context == null || task == null || task.state != 2) {
            return;
        }
        Uri uri = FileUtils.getDownloadUri(context, task.downloadId);
        PackageInfo info = uri == null ? null : context.getPackageManager().getPackageArchiveInfo(uri.getPath(), 0);
        if (info != null && AdUtils.isInstalled(context, info.packageName)) {
            task.onInstalled(task.url);
        }
    }
}
