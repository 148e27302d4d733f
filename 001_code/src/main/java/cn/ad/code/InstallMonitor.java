/*
 * Holds the tracker that is set on completion and cleared on install.
 */
package cn.ad.code;

public class InstallMonitor {
    public InstallTracker tracker;
}
