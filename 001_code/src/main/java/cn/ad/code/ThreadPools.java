/*
 * Creates one cached thread pool on first use and returns it ever after; the lock stops two first
 * callers from each making one.
 */
package cn.ad.code;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The plug-in's worker pool. */
public class ThreadPools {
    private static ExecutorService executor;

    public static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
