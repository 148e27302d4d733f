package cn.ad.code;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad: what it shows, where a click leads and its tracking URLs by event. interactionType 1 opens
 * (launchOrder 1: mini program first, else deep link first), 2 downloads; landingType 2 opens the
 * landing URL outside the host.
 */
public class AdData {
    public String title;
    public String imageUrl;
    public String videoUrl;
    public int interactionType;
    public int launchOrder;
    public String deepLink;
    public String backupDeepLink;
    public String packageName;
    public String miniProgramId;
    public String miniProgramPath;
    public String landingUrl;
    public int landingType;
    public String fallbackUrl;
    public String downloadUrl;
    public String appName;
    public String iconUrl;
    /** Clicks sampled per thousand. */
    public double sampleRate;
    public AdExtra extra = new AdExtra();
    public final Map<String, List<String>> trackers = new HashMap<>();
    /** The ad as the server answered it, its text, web page, price and the request it came in. */
    public org.json.JSONObject json = new org.json.JSONObject();
    public String desc;
    public String html;
    public int ecpm;
    public String requestId;
    public String slotId;

    public double getSampleRate() {
        return sampleRate;
    }
}
