package cn.ad.code;

public class MonitorPingTask implements Runnable {
    public final String url;
    public final PingCallback callback;

    public MonitorPingTask(String url, PingCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        // Stays -1 when opening the connection or reading the status throws, so such failures
        // report -1.
        int statusCode = -1;
        HttpResponse conn = null;
        try {
            conn = HttpUtils.openConnection(this.url + "/monitor", 0);
            statusCode = conn.getResponseCode();
        } catch (Exception point) {
        } finally {
            try {
                if (conn != null) {
                    conn.getConnection().disconnect();
                }
            } catch (Exception e) {
            }
            // Runs in finally, so the callback always gets exactly one result, and only a 200
            // counts as success.
            PingCallback cb = this.callback;
            if (cb != null) {
                if (statusCode == 200) {
                    cb.onSuccess(this.url);
                } else {
                    cb.onFailure(this.url, statusCode);
                }
            }
        }
    }
}
