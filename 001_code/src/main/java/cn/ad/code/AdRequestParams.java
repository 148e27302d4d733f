/*
 * Keeps one ad request as public fields that the loading, showing and click code read and write
 * directly. AdUtils.shouldNotify tests and sets showState while holding this object's lock, so the
 * show is told once. The price is written through updateValue, and canUpdateValue tells whether
 * one is still unknown.
 */
package cn.ad.code;

import java.util.Map;

/**
 * One ad request: what is asked for, and the state of its load and show.
 */
public class AdRequestParams {
    public static Object globalExtra;

    public int adCount;
    public int requestMode;
    public String appId;
    public String appName;
    public int retryCount;
    public boolean enabled;
    public String slotId;
    public String placementId;
    public AdData adData;
    public int protocolVersion;
    public String extra;
    public Map<String, Object> extras;
    public int adWidth;
    public int adHeight;
    public String title;
    public String description;
    public String iconUrl;
    public String requestId;
    public int loadState;
    /**
     * Zero until the show is first told; AdUtils.shouldNotify then sets it to 1.
     */
    public int showState;
    public long requestTime;
    public long responseTime;
    public AdCallback callback;
    public String sessionId;
    public double price;
    public int status;
    public long expireTime;
    public String reportUrl;
    public int source;
    public int adType;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getCodeId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** A price is taken only while none is known. */
    public boolean canUpdateValue() {
        // Zero or a negative price counts as none: 0 gives true, 1.5 gives false.
        return price <= 0;
    }

    public void updateValue(double price) {
        this.price = price;
    }
}
