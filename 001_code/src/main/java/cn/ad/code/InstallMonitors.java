/*
 * The one shared InstallMonitor that DownloadResultCallback sets and clears.
 */
package cn.ad.code;

public class InstallMonitors {
    public static final InstallMonitor monitor = new InstallMonitor();
}
