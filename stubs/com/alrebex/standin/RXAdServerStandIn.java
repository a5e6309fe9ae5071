package com.alrebex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RX ad SDK's servers (settings, ad offers, event tracking and statistics), which
 * are an outside ad service. Class com.alrebex.standin.RXAdServerStandIn, a JDK HTTP server on
 * 127.0.0.1 only.
 *
 * Start it from code: {@code RXAdServerStandIn server = RXAdServerStandIn.start(0);} (0 = any free
 * port), then point the SDK at it: {@code System.setProperty("rxsdk.server", server.baseUrl());}
 * (Const.Config.SERVER_PROPERTY). From a shell: {@code java -cp <classes> com.alrebex.standin.RXAdServerStandIn 8089}.
 *
 * Everything it answers comes from one data file, stubs/com/alrebex/standin/rx-ad-server.json
 * (another file: system property rx.standin.data):
 * - GET /ad/v1 (settings): {"status":1,"data":<"settings" of the file>}
 * - GET /sdk/v1 (offers, params unit_id and ad_type): {"status":1,"data":[...]} with the offers of
 *   "offers"."<unit_id>", else "offers"."type_<ad_type>"; none: {"status":0,"data":[]}
 * - POST /sdk_analytics (events and log uploads): "ok"
 * - GET /media/<name> (offer images and videos): a small placeholder body
 * - GET /click/<offer id> (offer click URLs): 302 to market://details?id=<package_name of the offer>
 * "{server}" in the file becomes this server's base URL. Every request is kept (path, method,
 * params, User-Agent) for received().
 */
public final class RXAdServerStandIn {

    public static final String DATA_PROPERTY = "rx.standin.data";
    public static final String DEFAULT_DATA = "stubs/com/alrebex/standin/rx-ad-server.json";

    /** A 1x1 PNG, the body of every /media/ request. */
    private static final byte[] PLACEHOLDER = {
            (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1,
            8, 2, 0, 0, 0, (byte) 0x90, 0x77, 0x53, (byte) 0xde, 0, 0, 0, 12, 'I', 'D', 'A', 'T', 0x78,
            (byte) 0x9c, 0x63, (byte) 0xe8, (byte) 0xe8, (byte) 0xe8, 0, 0, 3, 0x34, 1, (byte) 0x99, (byte) 0xc1,
            (byte) 0xac, (byte) 0xc0, (byte) 0xb1, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String userAgent;

        Received(String method, String path, Map<String, String> params, String userAgent) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.userAgent = userAgent;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final HttpServer server;
    private final JSONObject data;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private RXAdServerStandIn(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static RXAdServerStandIn start(int port) throws IOException {
        String file = System.getProperty(DATA_PROPERTY, DEFAULT_DATA);
        String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        RXAdServerStandIn ready;
        try {
            ready = new RXAdServerStandIn(http, new JSONObject(text.replace("{server}", base)));
        } catch (JSONException e) {
            throw new IOException("bad data file " + file, e);
        }
        http.createContext("/", ready::handle);
        http.start();
        return ready;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests whose path starts with the given one. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received()) {
            if (r.path.startsWith(path)) list.add(r);
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        received.add(new Received(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("User-Agent")));
        try {
            answer(exchange, path, params);
        } catch (JSONException e) {
            reply(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException, JSONException {
        if (path.equals("/ad/v1")) {
            reply(exchange, 200, new JSONObject().put("status", 1).put("data", data.getJSONObject("settings")).toString());
        } else if (path.equals("/sdk/v1")) {
            JSONObject offers = data.getJSONObject("offers");
            JSONArray list = offers.optJSONArray(String.valueOf(params.get("unit_id")));
            if (list == null) list = offers.optJSONArray("type_" + params.get("ad_type"));
            JSONObject answer = list == null || list.length() == 0
                    ? new JSONObject().put("status", 0).put("data", new JSONArray())
                    : new JSONObject().put("status", 1).put("data", list);
            reply(exchange, 200, answer.toString());
        } else if (path.equals("/sdk_analytics")) {
            reply(exchange, 200, "ok");
        } else if (path.startsWith("/media/")) {
            exchange.sendResponseHeaders(200, PLACEHOLDER.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PLACEHOLDER);
            }
        } else if (path.startsWith("/click/")) {
            exchange.getResponseHeaders().add("Location", "market://details?id=" + packageOf(path.substring(7)));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else {
            reply(exchange, 404, "not found");
        }
    }

    private String packageOf(String offerId) throws JSONException {
        JSONObject offers = data.getJSONObject("offers");
        for (java.util.Iterator<String> keys = offers.keys(); keys.hasNext(); ) {
            JSONArray list = offers.getJSONArray(keys.next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject offer = list.getJSONObject(i);
                if (offerId.equals(offer.optString("id"))) return offer.optString("package_name");
            }
        }
        return "";
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        RXAdServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("RX ad server stand-in on " + standIn.baseUrl()
                + " (run the SDK with -Drxsdk.server=" + standIn.baseUrl() + ")");
    }
}
