/*
 * Shows a short toast from any thread, without the caller having to pass a context.
 */
package com.talvotra.ad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /** Shows text briefly, from any thread, through the running application. */
    public void show(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(application(), text, Toast.LENGTH_SHORT).show());
    }

    private static Context application() {
        try {
            // ActivityThread.currentApplication is read by reflection. Any reflective failure
            // becomes an IllegalStateException, thrown when the posted toast runs.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
