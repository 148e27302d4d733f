// Stand-in for the We ad SDK (an ad service, not served): keeps the config; ads load only after initSDK.
package com.talvotra.sdk;

import android.content.Context;

import com.talvotra.sdk.config.WeConfig;

public final class WeAdSDK {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_POS_ID = 1002;
    private static WeConfig config;

    private WeAdSDK() {
    }

    public static void initSDK(Context context, WeConfig config) {
        WeAdSDK.config = config;
    }

    public static WeConfig getConfig() {
        return config;
    }
}
