// Stand-in for the Kuaishou ad SDK (not served): keeps the configuration; start answers success on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * This stub always reports success at once on the main thread. The real SDK contacts its
     * service first and can fail.
     */
    public static void start() {
        final KsInitCallback callback = config == null ? null : config.startCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
