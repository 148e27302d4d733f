package cn.ad.code;

/** The app that a click is about to download. */
public class PendingTarget {
    public String downloadUrl;
    public String packageName;
    public String appName;
    public String iconUrl;
}
