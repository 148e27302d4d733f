/*
 * A process-wide singleton that maps each URL to one DownloadTask, made on the URL's first lookup.
 */
package cn.ad.code;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/** The download tasks by URL. */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    public ConcurrentHashMap<String, DownloadTask> tasks;
    public EventTracker eventTracker;

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two concurrent first calls make one map, not two.
     */
    public synchronized void prepare() {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
    }

    /** The URL's task, made when there is none. */
    public DownloadTask getTask(Context context, String url) {
        prepare();
        // ConcurrentHashMap rejects null keys, so a null url throws NullPointerException here.
        DownloadTask task = tasks.get(url);
        if (task == null) {
            task = new DownloadTask(context);
            tasks.put(url, task);
        }
        return task;
    }
}
