package cn.ad.code;

import android.content.Context;

public class EnvironmentLoader {
    /** Takes the user agent kept by an earlier run until UserAgentFetcher finds the current one. */
    public static void load(Context context) {
        if (AdContext.userAgent == null) {
            AdContext.userAgent = AdPluginRegistry.readPreference(context, "dp");
        }
    }
}
