/*
 * Passes the analytics SDK's init arguments straight through to UMConfigure.init, adding no checks
 * or defaults.
 */
package com.talvotra.ad.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/** The app's analytics. */
public class UMHBAnalytics {
    public static class UMHBCommonSDK {
        public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
            UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
        }
    }
}
