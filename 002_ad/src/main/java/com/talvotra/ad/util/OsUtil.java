/*
 * Detects a configured HTTP proxy, and shows a one-button message dialog from any thread.
 */
package com.talvotra.ad.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class OsUtil {
    /** Android writes the active network's HTTP proxy into these system properties. */
    public static boolean isWifiProxy(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static void alertShow(String msg, Activity activity) {
        // Dialogs must be built on the UI thread. The OK button has no listener, so it only
        // dismisses the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
