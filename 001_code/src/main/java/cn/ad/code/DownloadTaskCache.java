/*
 * A process-wide singleton. load() makes the manager create its map if it is absent and then keeps
 * a reference to that same map, so the manager's later additions show here.
 */
package cn.ad.code;

import java.util.Map;

/** The download tasks as AdxFixController checks them: load() reads DownloadTaskManager's. */
public class DownloadTaskCache {
    private static final DownloadTaskCache INSTANCE = new DownloadTaskCache();
    public long lastCheckTime = -1;
    public Map<String, DownloadTask> tasks;

    public static DownloadTaskCache getInstance() {
        return INSTANCE;
    }

    public void load() {
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        manager.prepare();
        tasks = manager.tasks;
    }
}
