package cn.ad.code;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The ads of a slot in the server's answer. */
public class AdSlotData {
    public final List<AdData> ads = new ArrayList<>();

    public AdSlotData(JSONObject json) {
        JSONArray array = json.optJSONArray("ads");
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
            ad.interactionType = o.optInt("interactionType", 1);
            ad.landingUrl = o.optString("landingUrl", null);
            ad.deepLink = o.optString("deepLink", null);
            ad.downloadUrl = o.optString("downloadUrl", null);
            ad.packageName = o.optString("packageName", null);
            ad.appName = o.optString("appName", null);
            ads.add(ad);
        }
    }

    public List getAdList() {
        return new ArrayList<>(ads);
    }
}
