// Stand-in for the ad host (cn.jy.ad.sdk, not served): the host's notification helper; the plug-in uses its Builder's name.
package cn.jy.ad.sdk.ads.notice;

public class JyNotificationCompat {
    public static class Builder {
    }
}
