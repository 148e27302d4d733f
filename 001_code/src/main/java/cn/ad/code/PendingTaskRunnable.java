/*
 * Runs a pending task by passing it to its holder, cast to PendingTaskHandler, and then clears the
 * holder.
 */
package cn.ad.code;

public class PendingTaskRunnable implements Runnable {

    public final PendingTask task;

    public PendingTaskRunnable(final PendingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.holder != null) {
            ((PendingTaskHandler) task.holder).handle(task);
        }
        // Clearing the holder even when it was already null means running this again does nothing.
        task.holder = null;
    }
}
