package cn.ad.code;

/** Starts the download of a clicked app through its task, once the fix has dropped the old tasks. */
public class AdManagerSetup {
    public EventTracker eventTracker;
    public final DownloadTaskManager downloader = DownloadTaskManager.getInstance();

    public String getTaskKey(PendingTarget target) {
        return target.downloadUrl;
    }

    public void startDownload(PendingTarget target) {
        if (AdxFixRegistry.INSTANCE.controller != null) {
            AdxFixRegistry.INSTANCE.controller.doFix();
        }
        DownloadTask task = downloader.getTask(AdContext.getContext(), getTaskKey(target));
        task.title = target.appName;
        task.startDownload(target.downloadUrl);
    }
}
