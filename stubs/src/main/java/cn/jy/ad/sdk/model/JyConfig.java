// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's start config.
package cn.jy.ad.sdk.model;

public class JyConfig {
    private final String appId;
    private final String userId;
    private final int sids;
    private final boolean customPrivacy;

    public JyConfig(String appId, String userId, int sids, boolean customPrivacy) {
        this.appId = appId;
        this.userId = userId;
        this.sids = sids;
        this.customPrivacy = customPrivacy;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getSids() {
        return sids;
    }

    /** True when the host decides itself what private data the ad networks may read. */
    public boolean isCustomPrivacy() {
        return customPrivacy;
    }
}
