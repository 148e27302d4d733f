/*
 * Keeps the plug-in's context and the host's ids in static fields shared across the process;
 * getContext returns null until init runs.
 */
package cn.ad.code;

import android.content.Context;

/**
 * The plug-in's process-wide context and the host's ids.
 */
public class AdContext {
    public static Context appContext;
    public static Context context;
    public static String appId;
    public static String userId;
    public static String userAgent;
    public static String wxAppId;

    public static void init(Context ctx) {
        // The application context is preferred so that a static field does not pin an Activity; a
        // context without one is kept as given.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
