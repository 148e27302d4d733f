/*
 * Global start flag, also SdkBootstrap's lock, plus a static int sids.
 */
package cn.ad.code;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static int sids;
}
