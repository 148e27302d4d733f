/*
 * Builds a GET that is not yet connected, with equal connect and read timeouts, and adds the
 * shared user agent when one is known. The request goes out when the caller first reads.
 */
package cn.ad.code;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /** Opens a GET to the url; timeout in milliseconds, 0 for none. */
    public static HttpResponse openConnection(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        // A negative timeout makes this throw IllegalArgumentException.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (AdContext.userAgent != null) {
            connection.setRequestProperty("User-Agent", AdContext.userAgent);
        }
        return new HttpResponse(connection);
    }
}
