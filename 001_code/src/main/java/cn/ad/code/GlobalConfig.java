/*
 * Process-wide static settings whose defaults are disabled, null identifiers and keys, and
 * coordinates of 0.0.
 */
package cn.ad.code;

public class GlobalConfig {
    public static boolean enabled = false;
    public static String channel = null;
    public static String userId = null;
    public static double longitude = 0.0;
    public static double latitude = 0.0;
    public static String appId;
    public static String appKey = null;
}
