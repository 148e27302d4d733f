package cn.ad.code;

/** Turns AdxFixController's fixes on; on unless set off. */
public class AdxFixSwitch {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
