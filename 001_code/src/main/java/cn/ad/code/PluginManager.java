/*
 * Process-wide singleton that holds the ad plug-in and the reporter. Both fields are public and
 * start null, so getReporter returns null until one is assigned.
 */
package cn.ad.code;

public class PluginManager {
    public static final PluginManager INSTANCE = new PluginManager();

    public AdPlugin plugin;
    public ReportStub reporter;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public ReportStub getReporter() {
        return reporter;
    }
}
