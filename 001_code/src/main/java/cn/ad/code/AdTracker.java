package cn.ad.code;

import java.util.HashMap;
import java.util.Map;

/** Counts the shows and clicks of each slot. */
public class AdTracker {
    public static final AdTracker instance = new AdTracker();
    public final Map<String, Integer> shows = new HashMap<>();
    public final Map<String, Integer> clicks = new HashMap<>();

    public synchronized void onShow(String slotId) {
        shows.put(slotId, count(shows, slotId) + 1);
    }

    public synchronized void onClick(String slotId) {
        clicks.put(slotId, count(clicks, slotId) + 1);
    }

    private static int count(Map<String, Integer> counts, String slotId) {
        Integer n = counts.get(slotId);
        return n == null ? 0 : n;
    }
}
