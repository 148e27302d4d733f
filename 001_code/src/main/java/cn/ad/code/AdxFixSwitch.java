package cn.ad.code;

/** Turns AdxFixController's fixes on; off until set. */
public class AdxFixSwitch {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
