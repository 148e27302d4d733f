package cn.ad.code;

/** Hears a slot's shows and clicks; nothing reads a count of them, so none is kept. */
public class AdTracker {
    public static final AdTracker instance = new AdTracker();

    public void onShow(String slotId) {
    }

    public void onClick(String slotId) {
    }
}
