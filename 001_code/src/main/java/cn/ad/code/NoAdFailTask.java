/*
 * Runnable that, when a callback is given, reports error 10020 with a message made of a fixed
 * no-ad text followed by the owner slot's id.
 */
package cn.ad.code;

public class NoAdFailTask implements Runnable {
    public final AdSlot owner;
    public final FailCallback callback;

    public NoAdFailTask(AdSlot owner, FailCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        if (callback != null) {
            callback.fail(10020, "无广告返回" + this.owner.slotId);
        }
    }
}
