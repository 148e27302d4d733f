package cn.ad.code;

/** A task waiting for its holder, a PendingTaskHandler, which handles it once. */
public class PendingTask {
    public Object holder;

    public PendingTask(PendingTaskHandler holder) {
        this.holder = holder;
    }
}
