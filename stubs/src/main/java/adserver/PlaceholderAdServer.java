// Stand-in for the plug-in's ad server (an ad service, not served): answers each slot it serves
// with plain placeholder ads and the fields given for the slot, and notes the tracking calls it
// gets. Listens on 127.0.0.1 only; the plug-in's AdLoaderBase.serverUrl (or the system property
// cn.ad.code.server) points a run at it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class PlaceholderAdServer {
    private final HttpServer server;
    /** The slots that have ads; any other slot answers none. */
    public final Set<String> slots = ConcurrentHashMap.newKeySet();
    /** Slots that GDT serves, with the network's code id: answered as union 2 without ads. */
    public final Map<String, String> gdtSlots = new ConcurrentHashMap<>();
    /** Slots that Kuaishou serves, with the network's app id and code id: answered as union 3 without ads. */
    public final Map<String, String[]> ksSlots = new ConcurrentHashMap<>();
    /** More fields for each ad of a slot, as JSON text (click settings, links, "trackers" by event). */
    public final Map<String, String> fields = new ConcurrentHashMap<>();
    /** The paths and queries of the tracking calls (GET /track...) that reached the server, in order. */
    public final List<String> tracked = new CopyOnWriteArrayList<>();

    public PlaceholderAdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads", this::ads);
        server.createContext("/image.png", this::image);
        server.createContext("/track", exchange -> {
            tracked.add(exchange.getRequestURI().toString());
            send(exchange, "text/plain", new byte[0]);
        });
        server.createContext("/monitor", exchange -> send(exchange, "text/plain", new byte[0]));
        server.createContext("/landing", exchange -> send(exchange, "text/html", "<html><body>landing</body></html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** GET /ads?slot=S&type=K&count=N: N ads for a served slot; kinds 3 and 6 are web ads (type 2), 4 video (type 4), others native (type 1). */
    private void ads(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String slot = query.get("slot");
        int kind = Integer.parseInt(query.getOrDefault("type", "1"));
        int count = slots.contains(slot) ? Integer.parseInt(query.getOrDefault("count", "1")) : 0;
        JSONObject answer = new JSONObject();
        try {
            answer.put("type", kind == 3 || kind == 6 ? 2 : kind == 4 ? 4 : 1);
            answer.put("requestId", UUID.randomUUID().toString());
            answer.put("slot", slot);
            if (gdtSlots.containsKey(slot)) {
                answer.put("union", 2);
                answer.put("codeId", gdtSlots.get(slot));
            }
            if (ksSlots.containsKey(slot)) {
                answer.put("union", 3);
                answer.put("appId", ksSlots.get(slot)[0]);
                answer.put("codeId", ksSlots.get(slot)[1]);
            }
            JSONArray ads = new JSONArray();
            for (int i = 0; i < count; i++) {
                String title = "Ad " + (i + 1) + " of " + slot;
                JSONObject ad = new JSONObject();
                ad.put("title", title);
                ad.put("desc", "A placeholder ad");
                ad.put("imageUrl", url() + "/image.png");
                ad.put("iconUrl", url() + "/image.png");
                ad.put("landingUrl", url() + "/landing?slot=" + slot + "&i=" + i);
                ad.put("buttonText", "Open");
                ad.put("ecpm", 100 - i);
                ad.put("interactionType", 1);
                ad.put("html", "<html><body style=\"background:#dde\" onclick=\"console.log('onAdClicked')\">" + title
                        + "<script>console.log('onRenderSuccess')</script></body></html>");
                JSONObject more = new JSONObject(fields.getOrDefault(slot, "{}"));
                for (Iterator<String> keys = more.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    ad.put(key, more.get(key));
                }
                ads.put(ad);
            }
            answer.put("ads", ads);
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A solid grey 320x180 placeholder. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
