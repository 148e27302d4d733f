/*
 * Plugin that sends download handling through one AdxAdExcFix instance when AdxFixSwitch is on.
 * doDownload or doAdxAdExcFixConstructor must create that instance first. Until then, the handler
 * methods return false and do nothing. A click can be handled right away with a URL, or in two
 * steps: the URL is stored first and proceed uses it later. doFix prunes stale tasks from the
 * shared DownloadTaskCache.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class AdxFixController extends AdPlugin {

    /**
     * Replaced on each doDownload or doAdxAdExcFixConstructor call; later handler calls act on the
     * newest instance.
     */
    private AdxAdExcFix adxAdExcFix;

    @Override
    public void init() {
        super.init();
        // Registers this instance on the shared registry once the base plugin has initialised.
        AdxFixRegistry.INSTANCE.controller = this;
    }

    /**
     * Returns true whenever the switch is on, even if the check was skipped by the time limit or
     * threw; returns false only when the switch is off.
     */
    public boolean doFix() {
        if (AdxFixSwitch.isEnabled()) {
            DownloadTaskCache taskCache = DownloadTaskCache.getInstance();
            try {
                // check at most every 10 minutes, drop tasks older than 18 minutes
                if (taskCache.lastCheckTime == -1 || System.currentTimeMillis() - taskCache.lastCheckTime > 600000) {
                    taskCache.lastCheckTime = System.currentTimeMillis();
                    taskCache.load();
                    if (taskCache.tasks.size() != 0) {
                        boolean hasRm = false;
                        Iterator it = taskCache.tasks.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            // Entries with an empty key are skipped entirely, even when their task
                            // is null.
                            if (!TextUtils.isEmpty((String) entry.getKey())) {
                                DownloadTask downloadTask = (DownloadTask) entry.getValue();
                                // A null task is dropped without a release call and does not set
                                // hasRm.
                                if (downloadTask == null) {
                                    it.remove();
                                } else if (System.currentTimeMillis() - downloadTask.startTime > 1080000) {
                                    downloadTask.release();
                                    it.remove();
                                    hasRm = true;
                                }
                            }
                        }
                        if (hasRm) {
                            taskCache.tasks.size();
                            for (Iterator keys = taskCache.tasks.keySet().iterator(); keys.hasNext(); ) {
                                String adurl = (String) keys.next();
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        } else {
            return false;
        }
        return true;
    }

    public void doDownload(Context context, AdClickHandler clickHandler, final AdRequestParams adParams) {
        // Builds a new instance from the handler's ad data and attaches a result callback that
        // holds this controller, the context and the request params.
        adxAdExcFix = new AdxAdExcFix(context, clickHandler.adData);
        adxAdExcFix.downloadCallback = new DownloadResultCallback(this, context, adParams);
    }

    public boolean doInstallMonitorResume() {
        InstallMonitor installMonitor = InstallMonitors.monitor;
        // getClass() throws NullPointerException if no monitor is set, and it does so before the
        // switch is checked.
        installMonitor.getClass();
        if (!AdxFixSwitch.isEnabled()) {
            return false;
        }
        InstallTracker tracker = installMonitor.tracker;
        if (tracker != null) {
            // Resumes with the context currently held by InstallContext; the method still returns
            // true when there is no tracker.
            tracker.resume(InstallContext.INSTANCE.current);
        }
        return true;
    }

    public boolean doAdxAdExcFixConstructor(final Context context, AdData adData) {
        adxAdExcFix = new AdxAdExcFix(context, adData);
        return true;
    }

    public boolean doAdxAdExcFixHandleDownload(AdClickHandler clickHandler, String adurl) {
        if (adxAdExcFix == null) {
            return false;
        }
        if (!AdxFixSwitch.isEnabled()) {
            return false;
        }
        // Handles the click before starting the download, because handleClick may produce the
        // downloadTask read on the next line.
        adxAdExcFix.handleClick(clickHandler, adurl);
        DownloadTask downloadTask = adxAdExcFix.downloadTask;
        if (downloadTask != null) {
            downloadTask.startDownload(adurl);
        }
        return true;
    }

    public boolean doAdxAdExcHandleDownloadPre(AdClickHandler clickHandler, String adurl) {
        if (adxAdExcFix == null) {
            return false;
        }
        if (!AdxFixSwitch.isEnabled()) {
            return false;
        }
        // Only stores the URL; proceed uses it later, so this call must come first or proceed runs
        // with whatever pendingUrl already holds.
        adxAdExcFix.pendingUrl = adurl;
        return true;
    }

    public boolean proceed(AdClickHandler clickHandler) {
        if (adxAdExcFix == null) {
            return false;
        }
        if (!AdxFixSwitch.isEnabled()) {
            return false;
        }
        adxAdExcFix.handleClick(clickHandler, adxAdExcFix.pendingUrl);
        DownloadTask downloadTask = adxAdExcFix.downloadTask;
        if (downloadTask != null) {
            downloadTask.startDownload(adxAdExcFix.pendingUrl);
        }
        return true;
    }
}
