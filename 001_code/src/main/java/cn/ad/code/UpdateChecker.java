package cn.ad.code;

import android.content.Context;

/** Asks the plug-in's server whether it answers; the answer is kept in reachable. */
public class UpdateChecker {
    public static volatile Boolean reachable;

    public static void check(Context context) {
        ThreadPools.executor().execute(new MonitorPingTask(AdLoaderBase.serverUrl, new PingCallback() {
            public void onSuccess(String url) {
                reachable = true;
            }

            public void onFailure(String url, int statusCode) {
                reachable = false;
            }
        }));
    }
}
