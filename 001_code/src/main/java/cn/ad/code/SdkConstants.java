package cn.ad.code;

public class SdkConstants {
    /** The public no-arg method that starts a plug-in class. */
    public static final String pluginInitMethod = "init";
}
