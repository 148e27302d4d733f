/*
 * Handles a PendingTask that names this handler as its holder.
 */
package cn.ad.code;

public interface PendingTaskHandler {
    void handle(PendingTask task);
}
