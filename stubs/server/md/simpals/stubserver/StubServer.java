/*
 * Stand-in for every server the app talks to, on loopback, for tests and for a person exploring the
 * app (GUIDE "Host, start, servers"; URL layout in SERVER.md). One HTTP port serves, by path prefix:
 *   /site/api/v3/  the marketplace REST API (Catalog: categories, ad lists, filters, search, ads, the
 *                  add/edit form; Account: my ads, favorites, history, phones, subscriptions, boosters)
 *   /site/         the marketplace site (share links of ads)
 *   /id/api/apps/  the accounts/ID service (Account: user/login, register, forgot, settings,
 *                  settings-confirmation, notifications);  /id/  its site (wallet, the chat: Messenger,
 *                  the external web log-in pages)
 *   /numbers/      the "numbers" banner service (track, multi_output, view URLs)
 *   /media/        photo upload (ads, avatar, chat) and the uploaded photos
 *   /map/          map clusters and payment points; /map/tiles/ a placeholder PNG for any z/x/y
 *   /google/       Google's token endpoint: always refuses
 *   /pages/        the rules/pages service (page?path=rules|payment)
 * Under /site/ and /id/ a route is matched on the path after the prefix, so it answers on whichever
 * of those bases the app calls it. The chat/notification websocket is on port + 1 (ChatSocket).
 * State lives in memory (Store), seeded from stubs/server/seed.json. Billing (pay/color/republish,
 * booster budget, card top-up) answers unpaid (402) and stores nothing until a test calls
 * setBillingPaid(true).
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import md.simpals.stubserver.Http.Req;
import md.simpals.stubserver.Http.Resp;

import static md.simpals.stubserver.Http.json;
import static md.simpals.stubserver.Store.str;

public final class StubServer {
    static final String SEED = "stubs/server/seed.json";
    private static final String[] SERVICES = {"/site/api/v3/", "/site/", "/id/api/apps/", "/id/", "/numbers/",
            "/media/", "/map/tiles/", "/map/", "/google/", "/pages/"};
    static final Map<String, Double> TO_EUR = Map.of("eur", 1.0, "usd", 0.92, "mdl", 0.052);

    final Store store;
    final ChatSocket socket;
    final Random random = new Random();
    volatile boolean billingPaid;
    private final ServerSocket http;
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswered;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    final int port;
    final Catalog catalog;
    private final Account account;
    private final Messenger messenger;

    private StubServer(int port) throws IOException {
        this.port = port;
        store = new Store(Paths.get(SEED));
        catalog = new Catalog(this, store);
        account = new Account(this, store);
        messenger = new Messenger(this, store);
        http = new ServerSocket();
        http.setReuseAddress(true);
        http.bind(new InetSocketAddress("127.0.0.1", port));
        socket = new ChatSocket(port + 1, store);
    }

    /** Starts the HTTP server on 127.0.0.1:httpPort and the websocket on httpPort + 1. */
    public static StubServer start(int httpPort) throws IOException {
        StubServer s = new StubServer(httpPort);
        s.workers.execute(s::accept);
        s.socket.start();
        try {
            if (!s.socket.started.await(10, java.util.concurrent.TimeUnit.SECONDS)) {
                s.stop();
                throw new IOException("websocket did not start on port " + (httpPort + 1));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("listening on http://127.0.0.1:" + httpPort + "/ (websocket ws://127.0.0.1:" + (httpPort + 1) + "/)");
        return s;
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last phone-verification code sent (also printed to the log). */
    public String getLastVerificationCode() {
        synchronized (store) {
            return store.lastCode;
        }
    }

    /** The push registrations held: registration id -> user id. */
    public Map<String, String> getRegistrations() {
        synchronized (store) {
            return new HashMap<>(store.registrations);
        }
    }

    /** How often the ad's booster links were followed (booster/link with its token). */
    public int getBoosterClicks(String adId) {
        synchronized (store) {
            JsonObject ad = store.ad(adId);
            return ad != null && ad.has("booster_clicks") ? ad.get("booster_clicks").getAsInt() : 0;
        }
    }

    /** Closes the open websockets and, while refusing, every new one; returns the connections opened so far. */
    public int refuseSockets(boolean refuse) {
        socket.refusing = refuse;
        if (refuse) for (org.java_websocket.WebSocket c : socket.getConnections()) c.close(1001, "going away");
        return socket.opens.get();
    }

    /** True when no request is being answered and the last was answered the given time ago (tests wait for it between tests). */
    public boolean isQuiet(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    /** Billing answers unpaid until a test switches it. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** Sets an ad's state as the site's moderators do (e.g. "blocked"). */
    public void setAdState(String adId, String state) {
        synchronized (store) {
            store.ad(adId).addProperty("state", state);
        }
    }

    /** Sets the lowest Android version the site supports (the start's version check). */
    public void setMinAndroid(double version) {
        synchronized (store) {
            store.seed.getAsJsonObject("version").addProperty("min_android", version);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8999;
        for (int i = 0; i < args.length - 1; i++) if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        start(port);
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    // ================================================================== plumbing

    /**
     * A small HTTP/1.1 server of its own (one request a connection): the JDK's server rewrites
     * header names ("Set-cookie"), while the app's log-in looks for "Set-Cookie" as written.
     */
    private void accept() {
        while (!http.isClosed()) {
            try {
                Socket client = http.accept();
                answering.incrementAndGet();
                workers.execute(() -> {
                    try {
                        handle(client);
                    } finally {
                        lastAnswered = System.currentTimeMillis();
                        answering.decrementAndGet();
                    }
                });
            } catch (IOException e) {
                if (!http.isClosed()) e.printStackTrace();
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] requestLine = Http.line(in).split(" ");
            if (requestLine.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String line = Http.line(in); !line.isEmpty(); line = Http.line(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            byte[] body = Http.body(in, headers);
            URI uri = URI.create(requestLine[1]);
            Resp resp;
            try {
                Req r = Http.read(requestLine[0], uri, headers, body, SERVICES);
                synchronized (store) {
                    resp = route(r);
                }
                if (resp == null) resp = json(404, o("success", false, "message", "Not found", "status_code", 404));
                log(r.method + " " + uri + " -> " + resp.code);
            } catch (Exception e) {
                e.printStackTrace();
                resp = json(500, o("success", false, "message", String.valueOf(e)));
            }
            boolean empty = resp.code == 204 || requestLine[0].equals("HEAD");
            StringBuilder head = new StringBuilder("HTTP/1.1 " + resp.code + " " + Http.reason(resp.code) + "\r\n");
            for (Map.Entry<String, String> h : resp.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            head.append("Content-Type: ").append(resp.type).append("\r\n");
            if (!empty) head.append("Content-Length: ").append(resp.body.length).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            OutputStream out = c.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!empty) out.write(resp.body);
            out.flush();
        } catch (IOException e) {
            log("connection: " + e);
        }
    }

    /** Builds a JsonObject from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new com.google.gson.JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new com.google.gson.JsonPrimitive((Boolean) v);
        return new com.google.gson.JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    static Resp ok() {
        return json(o("success", true, "status_code", 200, "message", "OK"));
    }

    static Resp fail(int code, String message) {
        return json(code, o("success", false, "status_code", code, "message", message, "error_message", message,
                "message_i18n", i18n(message)));
    }

    static JsonObject i18n(String text) {
        return o("ru", text, "ro", text, "en", text);
    }

    static Resp forbidden() {
        return fail(403, "Authorization required");
    }

    static Resp unpaid() {
        return fail(402, "Not enough money in the wallet");
    }

    // ================================================================== routing

    private Resp route(Req r) {
        switch (r.service) {
            case "/map/tiles/":
                return new Resp(200, TILE, "image/png");
            case "/google/":
                return json(400, o("error", "invalid_grant", "error_description", "Google sign-in is not available here"));
            case "/pages/":
                return page(r);
            case "/numbers/":
                return numbers(r);
            case "/media/":
                return r.method.equals("POST") ? upload(r) : media(r);
            case "/map/":
                return map(r);
            case "/site/":
                return site(r);
            case "":
                return null;
            default:
                if (r.is("POST", "upload")) return upload(r);
                Resp resp = account.account(r);
                if (resp == null) resp = messenger.chat(r);
                if (resp == null) resp = catalog.catalog(r);
                if (resp == null) resp = account.userData(r);
                if (resp == null) resp = catalog.boosters(r);
                return resp;
        }
    }

    private Resp numbers(Req r) {
        if (r.is("GET", "track/(.+)")) return ok();
        if (r.is("GET", "multi_output")) {
            JsonArray mobile = new JsonArray();
            String page = r.p("subpage_id", "");
            mobile.add(o("visible", true, "html", arr(List.of("<div>Banner for page " + page + "</div>")),
                    "urls", arr(List.of("view/" + page))));
            return json(o("mobile", mobile));
        }
        if (r.method.equals("GET")) return ok();   // view URLs of the banners
        return null;
    }

    // ================================================================== media, pages, map, site

    private Resp upload(Req r) {
        if (r.files.isEmpty()) return json(400, o("success", false, "errors", arr(List.of(i18n("No file")))));
        byte[] data = r.files.values().iterator().next();
        if (data.length == 0) return json(400, o("success", false, "errors", arr(List.of(i18n("Empty file")))));
        String id = Long.toHexString(System.nanoTime()) + Integer.toHexString(random.nextInt(0xffff));
        store.uploads.put(id, data);
        log("upload " + id + " (" + data.length + " bytes, template " + r.p("template", "") + ")");
        return json(o("success", true, "id", id, "handler", "upload", "output_metadata",
                o("filename", id + ".jpg", "filename_with_metadata", id + ".jpg")));
    }

    private Resp media(Req r) {
        if (r.path.matches("(.*/)?(\\d+x\\d+|null)"))   // no name after the size, or "null": no picture, the app shows its own
            return new Resp(404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        String name = r.path.replaceAll(".*/", "").replaceAll("\\..*", "");
        byte[] data = store.uploads.get(name);
        return data == null ? new Resp(200, TILE, "image/png") : new Resp(200, data, "image/jpeg");
    }

    private Resp page(Req r) {
        String path = r.p("path", "rules");
        JsonArray parts = store.seed.getAsJsonObject("pages").getAsJsonArray(path);
        if (parts == null) return fail(404, "No such page");
        StringBuilder html = new StringBuilder();
        JsonArray children = new JsonArray();
        for (JsonElement e : parts) {
            JsonObject p = e.getAsJsonObject();
            html.append("<h3>").append(str(p, "title")).append("</h3>").append(str(p, "content"));
            children.add(o("title", i18n(str(p, "title")), "content", i18n(str(p, "content"))));
        }
        return json(o("success", true, "html", html.toString(), "children", children));
    }

    private Resp map(Req r) {
        if (r.is("GET", "get_objects_l")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("payment_points")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "cid").equals(r.p("cid", ""))) out.add(o("point", arr(List.of(p.get("lat"), p.get("lon")))));
            }
            return json(out);
        }
        // {categories/}cat/sub/map_clusters: the clusters of the box at the zoom; .../map_clusters/{id}: one cluster's ads
        if (!r.is("GET", "(?:categories/)?(?:(.*?)/)?map_clusters(?:/([^/]+))?")) return null;
        String subUrl = r.m[1];
        JsonObject sub = subUrl == null ? null : store.subcategory(subUrl);
        List<JsonObject> ads = catalog.filter(store.publicAds(sub == null ? null : subUrl), sub, r);
        String clusterId = r.m[2];
        int zoom = clusterId != null && clusterId.matches("-?\\d+_-?\\d+_\\d+")
                ? Integer.parseInt(clusterId.split("_")[2]) : r.i("zoom", 10);
        double latA = d(r, "lat_north"), latB = d(r, "lat_south"), lonA = d(r, "lon_west"), lonB = d(r, "lon_east");
        double latLo = Math.min(latA, latB), latHi = Math.max(latA, latB), lonLo = Math.min(lonA, lonB), lonHi = Math.max(lonA, lonB);
        if (Double.isNaN(latLo + latHi + lonLo + lonHi)) {
            latLo = -90;
            latHi = 90;
            lonLo = -180;
            lonHi = 180;
        }
        double cell = 360.0 / Math.pow(2, zoom) / 4;   // grid cell in degrees: 4 cells a tile width
        Map<String, List<JsonObject>> cells = new LinkedHashMap<>();
        for (JsonObject a : ads) {
            if (!a.has("lat")) continue;
            double lat = a.get("lat").getAsDouble(), lon = a.get("lon").getAsDouble();
            if (lat < latLo || lat > latHi || lon < lonLo || lon > lonHi) continue;
            cells.computeIfAbsent((long) Math.floor(lat / cell) + "_" + (long) Math.floor(lon / cell) + "_" + zoom,
                    k -> new ArrayList<>()).add(a);
        }
        if (clusterId != null) return json(catalog.page(cells.getOrDefault(clusterId, new ArrayList<>()), r));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> c : cells.entrySet()) {
            List<JsonObject> in = c.getValue();
            double lat = 0, lon = 0;
            for (JsonObject a : in) {
                lat += a.get("lat").getAsDouble() / in.size();
                lon += a.get("lon").getAsDouble() / in.size();
            }
            if (in.size() == 1)
                out.add(o("id", str(in.get(0), "id"), "type", "marker", "lat", in.get(0).get("lat"), "lon", in.get(0).get("lon")));
            else out.add(o("id", c.getKey(), "type", "cluster", "lat", lat, "lon", lon, "ads_counter", in.size()));
        }
        return json(o("success", true, "map_clusters", out));
    }

    private static double d(Req r, String... keys) {
        for (String k : keys)
            try {
                if (r.p(k) != null) return Double.parseDouble(r.p(k));
            } catch (NumberFormatException ignored) {
            }
        return Double.NaN;
    }

    /** The marketplace site: an ad's share link (site/{lang}/{id}) as a small HTML page. */
    private Resp site(Req r) {
        if (!r.is("GET", "(?:(?:ru|ro)/)?(\\d+)")) return null;
        JsonObject ad = store.ad(r.m[1]);
        if (ad == null || !"public".equals(str(ad, "state"))) return new Resp(404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        String html = "<html><body><h1>" + str(ad, "title") + "</h1><p>" + ad.get("price") + " " + str(ad, "currency")
                + "</p><p>" + str(ad, "body") + "</p></body></html>";
        return new Resp(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- shared by the route groups

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    static JsonArray phones(JsonObject u) {
        return u == null ? new JsonArray() : u.getAsJsonArray("phones");
    }

    static String image(JsonObject ad) {
        JsonArray imgs = ad.getAsJsonArray("images");
        return imgs.size() > 0 ? imgs.get(0).getAsString() : "";
    }

    static JsonObject autorepublish(JsonObject a) {
        if (a.has("autorepublish")) return a.getAsJsonObject("autorepublish");
        return o("enabled", false, "times", new JsonArray(), "weekdays", new JsonArray(), "from_hour", 8, "to_hour", 23,
                "interval", 1440, "price", 1, "daily_price", 1);
    }

    static JsonObject booster(JsonObject ad) {
        if (!ad.has("booster_settings"))
            ad.add("booster_settings", o("state", ad.has("booster") ? "running" : "stopped", "date_start", "", "date_end", "",
                    "budget", o("overall", "0", "spent_overall", "0", "spent_today", "0", "daily_limit", "0", "remaining", "0")));
        return ad.getAsJsonObject("booster_settings");
    }

    static JsonObject counter(int n) {
        return o("success", true, "counter", n);
    }

    static void addSearch(JsonObject user, String q) {
        JsonArray s = user.getAsJsonArray("searches");
        s.remove(el(q));
        s.add(q);
    }

    static JsonObject subscriptionFor(JsonObject user, String type, String key, String value) {
        for (JsonElement s : user.getAsJsonArray("subscriptions")) {
            JsonObject x = s.getAsJsonObject();
            if (str(x, "type").equals(type) && str(x, key).equals(value)) return x;
        }
        return null;
    }


    /** A plain light-grey 256x256 PNG: every map tile (and any named photo not uploaded here). */
    static final byte[] TILE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAIAAADTED8xAAACAElEQVR42u3TMQ0AAAgEsfevkoEBGcxooEkVXHKpHngrEmAA"
            + "MAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHA"
            + "AGAAMAAYAAwABgADgAHAAGAAMAAYAAOogAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHA"
            + "AGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAAMAAYAAwABgADgAHAAGAADAAGAAOAAcAAYAAwABgADAAGAAOAAcAA"
            + "YAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAANg"
            + "ABUwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOAAcAAYAAwABgADAAGAAOA"
            + "AcAAYAAwABgADAAGAAOAAcAAYAAwABgADIABwABgADAAGAAMAAYAA4ABwABgADAAGAAMAAYAA4ABwABgADAAGAAMAAYAA4AB"
            + "wABgADAAGAAMAAYAA4ABwABgADAAGAAMAAYAA4ABwABgADAAGAAMAAYAA8C1kdAoFf8+l7gAAAAASUVORK5CYII=");
}
