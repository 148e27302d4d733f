/*
 * Records the outcome on the click handler first. Only when the handler has an event tracker does
 * it go on to send the deeplink_result URLs, then the success or fail URLs, all with the same
 * macros. It then reports both events.
 */
package cn.ad.code;

import java.util.HashMap;

/** Sends a deep link's result to the ad's tracking URLs (__DP_RESULT__ 0 opened, 1 failed; __DP_REASON__ 1 the launch threw). */
public class DeepLinkCallback {
    public final AdClickHandler handler;

    public DeepLinkCallback(AdClickHandler handler) {
        this.handler = handler;
    }

    public void onResult(boolean opened) {
        AdClickHandler.setDeepLinkOpened(handler, opened);
        EventTracker tracker = handler.eventTracker;
        if (tracker == null) {
            return;
        }
        HashMap<String, Object> macros = new HashMap<>();
        macros.put("__DP_RESULT__", opened ? 0 : 1);
        if (!opened) {
            // A failed launch also gets a reason: false gives __DP_RESULT__ 1 and __DP_REASON__ 1.
            macros.put("__DP_REASON__", 1);
        }
        String event = opened ? "deeplink_success" : "deeplink_fail";
        AdPluginRegistry.sendTracking(tracker.getUrls("deeplink_result"), tracker.getMacros(macros));
        AdPluginRegistry.sendTracking(tracker.getUrls(event), tracker.getMacros(macros));
        tracker.report(new String[]{event, "deeplink_result"});
    }
}
