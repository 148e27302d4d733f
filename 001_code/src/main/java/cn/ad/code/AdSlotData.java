/*
 * Parses the ads array of a server answer into AdData objects, one per entry, and skips entries
 * that are not JSON objects. Each ad keeps its raw JSON and copies its fields. Optional strings
 * become null when they are absent. The trackers map each event name to its list of URLs.
 * getAdList returns a new list on each call, so callers can change it without touching ads.
 */
package cn.ad.code;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The ads of a slot in the server's answer, each field under its AdData name; trackers by event. */
public class AdSlotData {
    public final List<AdData> ads = new ArrayList<>();

    public AdSlotData(JSONObject json) {
        JSONArray array = json.optJSONArray("ads");
        // A missing or non-array ads value gives null, and the null check in the condition then
        // leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            AdData ad = new AdData();
            ad.json = o;
            ad.title = o.optString("title");
            ad.desc = o.optString("desc");
            ad.imageUrl = o.optString("imageUrl");
            ad.iconUrl = o.optString("iconUrl");
            ad.videoUrl = o.optString("videoUrl", null);
            ad.html = o.optString("html", null);
            ad.ecpm = o.optInt("ecpm");
            // interactionType falls back to 1 when absent, while the other ints fall back to 0.
            ad.interactionType = o.optInt("interactionType", 1);
            ad.landingUrl = o.optString("landingUrl", null);
            ad.deepLink = o.optString("deepLink", null);
            ad.downloadUrl = o.optString("downloadUrl", null);
            ad.packageName = o.optString("packageName", null);
            ad.appName = o.optString("appName", null);
            ad.launchOrder = o.optInt("launchOrder");
            ad.backupDeepLink = o.optString("backupDeepLink", null);
            ad.miniProgramId = o.optString("miniProgramId", null);
            ad.miniProgramPath = o.optString("miniProgramPath", null);
            ad.landingType = o.optInt("landingType");
            ad.fallbackUrl = o.optString("fallbackUrl", null);
            ad.sampleRate = o.optDouble("sampleRate", 0);
            ad.extra.effectType = o.optInt("effectType");
            ad.extra.deepLinkMode = o.optInt("deepLinkMode");
            ad.extra.downloadMode = o.optInt("downloadMode");
            JSONObject trackers = o.optJSONObject("trackers");
            // Without a trackers object, the empty iterator skips the loop and trackers stays as
            // built.
            Iterator<String> events = trackers == null ? Collections.<String>emptyIterator() : trackers.keys();
            while (events.hasNext()) {
                String event = events.next();
                JSONArray urls = trackers.optJSONArray(event);
                List<String> list = new ArrayList<>();
                // A value that is not an array still puts an empty list under its event: {"show":
                // "x"} maps show to an empty list.
                for (int j = 0; urls != null && j < urls.length(); j++) {
                    list.add(urls.optString(j));
                }
                ad.trackers.put(event, list);
            }
            ads.add(ad);
        }
    }

    public List getAdList() {
        return new ArrayList<>(ads);
    }
}
