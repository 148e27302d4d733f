/*
 * Mutable holder of SDK-wide state. Only started and extras are built for use across threads; the
 * plain fields carry no synchronization.
 */
package cn.ad.code;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The state that AdSdkCore.init sets once. */
public class SdkContext {
    public boolean disabled;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public Context context;
    public String appId;
    public boolean testMode;
    public AdRequestParams requestParams;
    public Object payload;
    /**
     * ConcurrentHashMap rejects null keys and values, so putting either throws.
     */
    public final Map<String, Object> extras = new ConcurrentHashMap<>();
}
