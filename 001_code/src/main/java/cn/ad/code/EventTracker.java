/*
 * Builds an ad's tracking requests: getUrls picks the ad's URLs for an event, and getMacros fills
 * in the timestamp and the touch coordinates. reportClick sends both through AdPluginRegistry.
 */
package cn.ad.code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tracking of one ad: its tracking URLs with their macros. */
public class EventTracker {
    public final AdData adData;
    public final TouchRecord touchRecord;

    public EventTracker(AdData adData, TouchRecord touchRecord) {
        this.adData = adData;
        this.touchRecord = touchRecord;
    }

    /** Hears the ad's events; nothing reads them, so none is kept. */
    public void report(String[] events) {
    }

    public List<String> getUrls(String event) {
        // A missing ad, or an event with no URLs, gives a new empty list rather than null.
        List<String> urls = adData == null ? null : adData.trackers.get(event);
        return urls == null ? new ArrayList<>() : urls;
    }

    public Map<String, Object> getMacros(Map<String, Object> extra) {
        Map<String, Object> macros = new HashMap<>();
        // Milliseconds since the epoch, taken when the macros are built.
        macros.put("__TS__", System.currentTimeMillis());
        if (touchRecord != null) {
            macros.put("__DOWN_X__", touchRecord.downX);
            macros.put("__DOWN_Y__", touchRecord.downY);
            macros.put("__UP_X__", touchRecord.upX);
            macros.put("__UP_Y__", touchRecord.upY);
        }
        if (extra != null) {
            // Added last, so a caller's extra with the same key overrides a built-in macro.
            macros.putAll(extra);
        }
        return macros;
    }

    public void reportClick() {
        AdPluginRegistry.sendTracking(getUrls("click"), getMacros(null));
        report(new String[]{"click"});
    }
}
