package cn.ad.code;

import org.json.JSONObject;

/**
 * The ad server's answer for a slot: its type (1 native, 2 web, 4 video), ids and ads, or the
 * network that serves the slot (union 2: GDT, with its code id; union 3: Kuaishou, with its app id and code id).
 */
public class AdResponse {
    public final int type;
    public final String requestId;
    public final String slotId;
    public final AdSlotData slotData;
    public final int union;
    public final String codeId;
    public final String appId;

    public AdResponse(JSONObject json) {
        this.type = json.optInt("type");
        this.requestId = json.optString("requestId");
        this.slotId = json.optString("slot");
        this.slotData = new AdSlotData(json);
        this.union = json.optInt("union");
        this.codeId = json.optString("codeId");
        this.appId = json.optString("appId");
    }
}
