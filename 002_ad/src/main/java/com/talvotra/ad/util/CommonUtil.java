package com.talvotra.ad.util;

import android.content.Context;

public class CommonUtil {
    /** The app's kept values (VApplication's "init" flag among them). */
    static final String PREFS = "XMAPI";

    /** The kept value under key, or null. */
    public static String ReadInfo(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
