package cn.ad.code;

import android.content.Context;

/** The fix's own download of a clicked ad's app, told to its callback. */
public class AdxAdExcFix {
    public final Context context;
    public final AdData adData;
    public DownloadResultCallback downloadCallback;
    public String pendingUrl;
    public DownloadTask downloadTask;

    public AdxAdExcFix(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    /** Takes the URL's task (made when there is none) for the click, listened to by the callback. */
    public void handleClick(AdClickHandler clickHandler, String url) {
        downloadTask = DownloadTaskManager.getInstance().getTask(context, url);
        downloadTask.title = adData == null ? null : adData.appName;
        downloadTask.listener = downloadCallback;
    }
}
