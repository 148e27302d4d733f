// Stand-in for the app's certify-id server at RealNameAuthApi's REQUEST_URL (not to be had): on 127.0.0.1 only,
// it answers a form post of certName and certNo with a new certify id, as that server answers.
package stubs.certify;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CertifyIdServer {
    public static final String PATH = "/faceVerify";
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port given (0: any free one). */
    public CertifyIdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The address for the app's "certify.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** {"code":1000,"message":…,"data":{"certify_id":…}} for a name and a number; code 1001 and a reason else. */
    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String json;
        if (isBlank(form.get("certName")) || isBlank(form.get("certNo"))) {
            json = "{\"code\":1001,\"message\":\"certName and certNo are required\",\"data\":\"\"}";
        } else {
            String id = UUID.randomUUID().toString().replace("-", "");
            json = "{\"code\":1000,\"message\":\"success\",\"data\":{\"certify_id\":\"" + id + "\"}}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
