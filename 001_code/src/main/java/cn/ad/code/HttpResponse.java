/*
 * Wraps a connection without connecting it. getResponseCode sends the request and may throw
 * IOException, while getConnection hands back the same connection for reading the body.
 */
package cn.ad.code;

import java.io.IOException;
import java.net.HttpURLConnection;

/** An opened HTTP connection. */
public class HttpResponse {
    private final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
