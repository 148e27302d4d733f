/*
 * The one process-wide DownloadRecord; InstallTracker.resume reads its owner task.
 */
package cn.ad.code;

public class DownloadTracker {
    public static final DownloadRecord record = new DownloadRecord();
}
