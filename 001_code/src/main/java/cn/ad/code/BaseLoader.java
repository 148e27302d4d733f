/*
 * Subclasses prepare in setup and shape the parsed JSON in getResult, which fetch calls after
 * storing the JSON in result.
 */
package cn.ad.code;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/** One GET to the ad server; the JSON object it answers is the result. */
public abstract class BaseLoader {
    /** The protocol version asked of the server. */
    public int mode;
    public Object result;

    public abstract void setup();

    public abstract Object getResult();

    public Object fetch(String url) throws Exception {
        setup();
        // mode is appended as &v=, so url must already carry a query, and 10000 is passed to
        // HttpUtils with it.
        HttpURLConnection connection = HttpUtils.openConnection(url + "&v=" + mode, 10000).getConnection();
        try {
            // Any status other than 200 throws, so result keeps its earlier value and getResult is
            // not reached.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            result = new JSONObject(out.toString("UTF-8"));
        } finally {
            // The finally block disconnects on every path, including the throws above.
            connection.disconnect();
        }
        return getResult();
    }
}
