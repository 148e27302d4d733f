/*
 * Runnable that sends one request to the url with /monitor appended and reports the outcome to an
 * optional callback.
 */
package cn.ad.code;

import java.net.HttpURLConnection;

public class MonitorPingTask implements Runnable {
    public final String url;
    public final PingCallback callback;

    public MonitorPingTask(String url, PingCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        // Stays -1 when opening the connection or reading the status fails, so the callback then
        // sees failure with status -1.
        int statusCode = -1;
        HttpResponse conn = null;
        try {
            conn = HttpUtils.openConnection(this.url + "/monitor", 0);
            statusCode = conn.getResponseCode();
        } catch (Exception ignore) {
        } finally {
            try {
                if (conn != null) {
                    conn.getConnection().disconnect();
                }
            } catch (Exception e) {
            }
            // The callback runs in the finally block after disconnecting, so it fires once per
            // run; only HTTP 200 counts as success, and any other code, such as 204 or a redirect,
            // is reported as failure.
            if (callback != null) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(this.url);
                } else {
                    callback.onFailure(this.url, statusCode);
                }
            }
        }
    }
}
