/*
 * Logs each reported event code at info level through one shared instance.
 */
package cn.ad.code;

import android.util.Log;

/**
 * Reports ad-network events by code.
 */
public class StatReporter {
    public static final StatReporter instance = new StatReporter();

    public void report(int event) {
        Log.i("StatReporter", "event " + event);
    }
}
