/*
 * Stand-in for every server the app talks to, on loopback, for tests and for a person exploring the
 * app (GUIDE "Host, start, servers"; URL layout in SERVER.md). One HTTP port serves, by path prefix:
 *   /site/api/v3/  the marketplace REST API (categories, ads, filters, search, my ads, favorites,
 *                  history, phones, subscriptions, boosters, profiles, messenger, pay/color/republish)
 *   /site/         the marketplace site (share links of ads)
 *   /id/api/apps/  the accounts/ID service (user/login, register, forgot, settings, settings-confirmation,
 *                  notifications);  /id/  its site (wallet, chat/ajax, messenger, external web log-in pages)
 *   /numbers/      the "numbers" banner service (track, multi_output, view URLs)
 *   /media/        photo upload (ads, avatar, chat)
 *   /map/          map clusters and payment points; /map/tiles/ a placeholder PNG for any z/x/y
 *   /google/       Google's token endpoint: always refuses
 *   /pages/        the rules/pages service (page?path=rules|payment)
 * and the chat/notification websocket on port + 1 (ChatSocket). State lives in memory (Store), seeded
 * from stubs/server/seed.json. Billing (pay/color/republish, booster budget, card top-up) answers
 * unpaid (402) and stores nothing until a test calls setBillingPaid(true).
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import md.simpals.stubserver.Http.Req;
import md.simpals.stubserver.Http.Resp;

import static md.simpals.stubserver.Http.json;
import static md.simpals.stubserver.Store.now;
import static md.simpals.stubserver.Store.str;

public final class StubServer {
    static final String SEED = "stubs/server/seed.json";
    private static final String[] SERVICES = {"/site/api/v3/", "/site/", "/id/api/apps/", "/id/", "/numbers/",
            "/media/", "/map/tiles/", "/map/", "/google/", "/pages/"};
    private static final Map<String, Double> TO_EUR = Map.of("eur", 1.0, "usd", 0.92, "mdl", 0.052);

    private final Store store;
    private final HttpServer http;
    private final ChatSocket socket;
    private final int port;
    private final Random random = new Random();
    private volatile boolean billingPaid;

    private StubServer(int port) throws IOException {
        this.port = port;
        store = new Store(Paths.get(SEED));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        socket = new ChatSocket(port + 1, store);
    }

    /** Starts the HTTP server on 127.0.0.1:httpPort and the websocket on httpPort + 1. */
    public static StubServer start(int httpPort) throws IOException {
        StubServer s = new StubServer(httpPort);
        s.http.start();
        s.socket.start();
        log("listening on http://127.0.0.1:" + httpPort + "/ (websocket ws://127.0.0.1:" + (httpPort + 1) + "/)");
        return s;
    }

    public void stop() {
        http.stop(0);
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

    /** Billing answers unpaid until a test switches it. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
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

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = Http.read(ex, SERVICES);
            synchronized (store) {
                resp = route(r);
            }
            if (resp == null) resp = json(404, o("success", false, "message", "Not found", "status_code", 404));
            log(r.method + " " + ex.getRequestURI() + " -> " + resp.code);
        } catch (Exception e) {
            e.printStackTrace();
            resp = json(500, o("success", false, "message", String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean empty = resp.code == 204 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(resp.code, empty ? -1 : resp.body.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
        ex.close();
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

    private static Resp forbidden() {
        return fail(403, "Authorization required");
    }

    private static Resp unpaid() {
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
                Resp resp = account(r);
                if (resp == null) resp = chat(r);
                if (resp == null) resp = catalog(r);
                if (resp == null) resp = userData(r);
                if (resp == null) resp = money(r);
                return resp;
        }
    }

    // ================================================================== accounts / ID service

    private Resp account(Req r) {
        if (r.is("POST", "user/login")) {
            JsonObject user = null;
            if (r.p("provider") != null)
                return json(400, o("success", false, "message_i18n", i18n("Social sign-in is not available here")));
            String login = r.p("user_identifier", "");
            JsonObject u = store.userByLogin(login);
            if (u != null && str(u, "password").equals(r.p("password"))) user = u;
            if (user == null)
                return json(400, o("success", false, "message_i18n", i18n("Wrong login or password")));
            String token = store.newSession(user);
            return json(o("success", true, "token", token)).header("Set-Cookie", "auth=" + token + "; Path=/");
        }
        if (r.is("POST", "user/register")) {
            JsonObject errors = new JsonObject();
            String email = r.p("email", ""), login = r.p("login", ""), password = r.p("password", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                errors.add("email", o("value", email, "message_i18n", i18n("is not a valid e-mail")));
            else if (store.userByLogin(email) != null)
                errors.add("email", o("value", email, "message_i18n", i18n("is already registered")));
            if (login.length() < 3) errors.add("login", o("value", login, "message_i18n", i18n("is too short")));
            else if (store.userByLogin(login) != null)
                errors.add("login", o("value", login, "message_i18n", i18n("is taken")));
            if (password.length() < 6) errors.add("password", o("value", "", "message_i18n", i18n("Password: at least 6 characters")));
            if (errors.size() > 0) return json(400, o("success", false, "errors_by_field", errors));
            String id = "u" + (store.users.size() + 1 + store.nextId++);
            JsonObject u = o("user_id", id, "login", login, "email", email, "password", password, "first_name", "",
                    "last_name", "", "sex", "u", "birthdate", 0, "created_date", now(), "avatar", "", "cash", 0);
            for (String l : new String[]{"favorites", "history", "searches", "subscriptions", "blacklist", "transactions", "phones"})
                u.add(l, new JsonArray());
            store.users.put(id, u);
            log("registered " + login + " <" + email + ">");
            return json(o("success", true));
        }
        if (r.is("POST", "user/forgot")) {
            JsonObject u = store.userByLogin(r.p("email", ""));
            if (u == null) return json(400, o("success", false, "message_i18n", i18n("No account with this e-mail")));
            log("password reset mail to " + str(u, "email"));
            return json(o("success", true));
        }
        if (r.is("GET", "user/settings")) {
            JsonObject u = store.userByToken(r.token());
            return u == null ? forbidden() : json(userSettings(u));
        }
        if (r.is("PATCH", "user/settings") || r.is("PATCH", "user/settings-confirmation")) {
            JsonObject u = store.userByToken(r.token());
            if (u == null) return forbidden();
            boolean confirm = r.path.endsWith("confirmation");
            String pass = r.field("password_confirmation");
            String newPass = r.field("password");
            if ((newPass != null || r.field("email") != null || r.field("login") != null)
                    && !str(u, "password").equals(pass))
                return json(400, o("success", false, "message_i18n", i18n("Wrong current password")));
            if (newPass != null && newPass.length() < 6)
                return json(400, o("success", false, "message_i18n", i18n("Password: at least 6 characters")));
            String login = r.field("login");
            if (login != null && store.userByLogin(login) != null && store.userByLogin(login) != u)
                return json(409, o("success", false, "message_i18n", i18n("This login is taken")));
            for (String k : new String[]{"first_name", "last_name", "sex", "birthdate", "avatar", "email", "login"})
                if (r.field(k) != null) u.addProperty(k, r.field(k));
            if (newPass != null) u.addProperty("password", newPass);
            if (confirm && r.field("email") != null) log("confirmation mail to " + r.field("email"));
            if (newPass == null) return json(userSettings(u));
            String token = store.newSession(u);   // a new password opens a new session: token in the body, cookie in the header
            JsonObject res = userSettings(u);
            res.addProperty("token", token);
            return json(res).header("Set-Cookie", "auth=" + token + "; Path=/");
        }
        if (r.is("GET", "user/(settings-confirmation|email)(/.*)?")) return ok();   // the activation links mailed
        if (r.is("(GET|POST)", "auth/external/(mail_ru|yandex)") || (r.path.startsWith("auth/external/") && (r.method.equals("GET") || r.method.equals("POST"))))
            return externalLogin(r);
        return null;
    }

    private JsonObject userSettings(JsonObject u) {
        JsonObject account = o("user_id", str(u, "user_id"), "_id", str(u, "user_id"), "login", str(u, "login"),
                "email", str(u, "email"), "avatar", str(u, "avatar"), "birthdate", str(u, "birthdate"),
                "sex", str(u, "sex"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                "created_date", str(u, "created_date"));
        return o("success", true, "account", account, "phones", phones(u));
    }

    /** The mail.ru / Yandex pages of the web log-in: a form; a right password sets the two cookies it waits for. */
    private Resp externalLogin(Req r) {
        String error = "";
        if (r.method.equals("POST")) {
            JsonObject u = store.userByLogin(r.p("login", ""));
            if (u != null && str(u, "password").equals(r.p("password"))) {
                String token = store.newSession(u);
                return new Resp(200, "<html><body>Signed in.</body></html>".getBytes(StandardCharsets.UTF_8), "text/html")
                        .header("Set-Cookie", "external_token=" + token + "; Path=/")
                        .header("Set-cookie", "auth=" + token + "; Path=/");
            }
            error = "<p>Wrong login or password</p>";
        }
        String html = "<html><body><h3>Sign in</h3>" + error + "<form method='post'>"
                + "<input name='login' placeholder='login'><input name='password' type='password'>"
                + "<button type='submit'>Sign in</button></form></body></html>";
        return new Resp(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ================================================================== catalog: categories, lists, filters, search, ads

    private Resp catalog(Req r) {
        String lang = r.p("lang", "ru");
        if (r.is("GET", "categories")) {
            JsonArray cats = new JsonArray();
            for (JsonObject c : store.categories) cats.add(categoryView(c, null));
            return json(o("success", true, "categories", cats));
        }
        if (r.is("GET", "categories/([^/]+)")) {
            JsonObject c = store.category(r.m[1]);
            if (c == null) return fail(404, "No such category");
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("subcategories")) subs.add(subView(s.getAsJsonObject(), null));
            return json(o("success", true, "category", subs, "categories", new JsonArray()));
        }
        if (r.is("GET", "categories/([^/]+/[^/]+)")) {
            JsonObject sub = store.subcategory(r.m[1]);
            if (sub == null) return fail(404, "No such subcategory");
            JsonObject user = store.userByToken(r.token());
            List<JsonObject> found = filter(store.publicAds(r.m[1]), sub, r);
            if (user != null && r.p("query") != null) addSearch(user, r.p("query"));
            JsonObject res = page(found, r);
            res.add("filters", filtersView(sub, r));
            res.add("subcategory", o("id", str(sub, "id"), "url", str(sub, "url"), "title", str(sub, "title")));
            res.add("categories", new JsonArray());
            res.add("view_types", arr(List.of("list", "gallery", "map")));
            res.addProperty("numbers_id", str(sub, "id"));
            JsonObject selected = store.filterById(sub, r.p("selected_id"));
            if (selected != null) res.add("selected_object", selectedObject(selected, r));
            return json(res);
        }
        if (r.is("GET", "search")) {
            String q = r.p("query", "");
            JsonObject user = store.userByToken(r.token());
            if (user != null && !q.isEmpty()) addSearch(user, q);
            List<JsonObject> found = filter(store.publicAds(null), null, r);
            JsonObject res = page(found, r);
            JsonArray cats = new JsonArray();
            for (JsonObject c : store.categories) {
                JsonObject v = categoryView(c, found);
                if (v.get("ads_counter").getAsInt() > 0) cats.add(v);
            }
            res.add("categories", cats);
            res.add("category", cats);
            res.add("view_types", arr(List.of("list", "gallery")));
            res.add("subcategory", o("id", "", "url", "", "title", ""));
            res.addProperty("numbers_id", "search");
            return json(res);
        }
        if (r.is("GET", "ads/autocomplete")) return autocomplete(r.p("query", ""));
        if (r.is("GET", "dependent_options")) {
            // the options of the fields that depend on parent_feature, for the parent's chosen option
            String subKey = r.p("subcategory_id", "");
            JsonObject sub = store.subcategory(subKey);
            for (JsonObject x : store.subcategories()) if (str(x, "id").equals(subKey)) sub = x;
            if (sub == null) return fail(404, "No such subcategory");
            JsonArray opts = new JsonArray();
            for (JsonElement fe : sub.getAsJsonArray("filters")) {
                JsonObject f = fe.getAsJsonObject();
                if (!str(f, "depends_on").equals(r.p("parent_feature", ""))) continue;
                for (JsonElement op : f.getAsJsonArray("options"))
                    if (str(op.getAsJsonObject(), "parent").equals(r.p("parent_option", "")))
                        opts.add(o("id", str(op.getAsJsonObject(), "id"), "title", str(op.getAsJsonObject(), "title")));
            }
            return json(o("success", true, "options", opts));
        }
        if (r.is("GET", "(?:user/)?(?:ads/)?(?:(\\d+)/)?(?:form|add_form|edit_form|ad_form)(?:/(\\d+))?")) {
            JsonObject user = store.userByToken(r.token());
            if (user == null) return forbidden();
            String id = r.m[1] != null ? r.m[1] : r.m[2] != null ? r.m[2] : r.p("ad_id");
            return json(o("success", true, "form", form(r, user, id == null ? null : store.ad(id))));
        }
        if (r.is("POST", "(?:user/)?ads(?:/publish)?") || r.is("PUT", "(?:user/)?ads/(\\d+)")) {
            JsonObject user = store.userByToken(r.token());
            if (user == null) return forbidden();
            return publish(r, user, r.method.equals("PUT") ? store.ad(r.m[1]) : null);
        }
        if (r.is("GET", "ads/(\\d+)")) {
            JsonObject ad = store.ad(r.m[1]);
            JsonObject user = store.userByToken(r.token());
            boolean mine = ad != null && user != null && str(ad, "user_id").equals(str(user, "user_id"));
            if (ad == null || "deleted".equals(str(ad, "state")) || (!"public".equals(str(ad, "state")) && !mine))
                return json(404, o("success", false, "status_code", 404, "message", "The ad is not available"));
            ad.addProperty("views", ad.get("views").getAsInt() + 1);
            JsonObject sub = null;
            if (user != null) {
                JsonArray h = user.getAsJsonArray("history");
                h.remove(el(str(ad, "id")));
                h.add(str(ad, "id"));
                sub = subscriptionFor(user, "ad_price_change", "ad_id", str(ad, "id"));
            }
            return json(o("success", true, "status_code", 200, "ad", fullAd(ad, lang),
                    "is_favorite", user != null && contains(user.getAsJsonArray("favorites"), str(ad, "id")),
                    "is_subscribed", sub != null, "subscription_id", sub == null ? null : str(sub, "_id"),
                    "views_count", ad.get("views").getAsInt()));
        }
        if (r.is("GET", "complaint_reasons")) {
            JsonArray reasons = store.seed.getAsJsonArray("complaint_reasons");
            return json(o("success", true, "status_code", 200, "complaint_reasons", reasons));
        }
        if (r.is("POST", "ads/(\\d+)/complaints") || r.is("POST", "complaints")) {
            String adId = r.m.length > 1 && r.m[1] != null ? r.m[1] : r.p("ad_id");
            if (store.userByToken(r.token()) == null) return forbidden();
            if (store.ad(adId) == null) return fail(404, "No such ad");
            String reason = r.p("reason_id", r.p("reason", ""));
            JsonObject def = null;
            for (JsonElement e : store.seed.getAsJsonArray("complaint_reasons"))
                if (str(e.getAsJsonObject(), "id").equals(reason)) def = e.getAsJsonObject();
            if (def == null) return fail(400, "Choose a reason");
            if (def.get("description_required").getAsBoolean() && r.p("description", "").trim().isEmpty())
                return fail(400, "Describe the problem");
            store.complaints.add(o("ad_id", adId, "reason", reason, "description", r.p("description", "")));
            return json(o("success", true, "status_code", 200, "message", "OK"));
        }
        if (r.is("GET", "country_calling_codes")) {
            JsonArray codes = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("country_codes")) {
                JsonObject c = e.getAsJsonObject();
                codes.add(o("country_code", str(c, "country_code"), "region_name", str(c, "region_name"),
                        "national_number", "", "phone_number", str(c, "country_code")));
            }
            return json(o("success", true, "country_calling_codes", codes));
        }
        if (r.is("GET", "users/([^/]+)")) {
            JsonObject u = store.users.get(r.m[1]);
            if (u == null) u = store.userByLogin(r.m[1]);
            if (u == null) return fail(404, "No such user");
            JsonObject me = store.userByToken(r.token());
            JsonObject sub = me == null ? null : subscriptionFor(me, "user_ads", "subject_user_id", str(u, "user_id"));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject a : store.publicAds(null)) if (str(a, "user_id").equals(str(u, "user_id"))) own.add(a);
            JsonObject res = page(own, r);
            JsonArray profileAds = new JsonArray();
            for (JsonElement a : res.getAsJsonArray("ads")) {
                JsonObject l = a.getAsJsonObject();
                profileAds.add(o("ad_id", str(l, "ad_id"), "title", str(l, "title"), "image", str(l, "image"),
                        "price", o("value", l.get("price"), "unit", str(l, "currency")), "body", o("value", str(l, "body"))));
            }
            JsonObject info = o("user_id", str(u, "user_id"), "_id", str(u, "user_id"), "login", str(u, "login"),
                    "avatar", str(u, "avatar"), "created_date", u.get("created_date"), "birthdate", u.get("birthdate"),
                    "sex", str(u, "sex"), "phones", phones(u), "ads_counter", own.size());
            return json(o("success", true, "status_code", 200, "user_info", info, "is_subscribed", sub != null,
                    "subscription_id", sub == null ? null : str(sub, "_id"), "ads", profileAds,
                    "total_counter", own.size()));
        }
        if (r.is("GET", "version")) {
            JsonObject v = store.seed.getAsJsonObject("version");
            JsonObject min = o("android", v.get("min_android"), "title", "Update the app",
                    "subtitle", "This version is no longer supported", "title_button", "Update");
            return json(o("version", o("android", v.get("android")), "min_supported_version", min));
        }
        return null;
    }

    // ---- filtering and paging

    private List<JsonObject> filter(List<JsonObject> ads, JsonObject sub, Req r) {
        String q = r.p("query", r.p("search_text", "")).toLowerCase(Locale.ROOT).trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : ads) {
            if (!q.isEmpty()) {
                JsonObject s = store.subcategory(str(a, "sub"));
                String text = (str(a, "title") + " " + str(a, "body") + " " + str(s, "title")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : q.split("\\s+")) all &= text.contains(w);
                if (!all) continue;
            }
            if (sub != null && !matchesFilters(a, sub, r)) continue;
            out.add(a);
        }
        return out;
    }

    private boolean matchesFilters(JsonObject ad, JsonObject sub, Req r) {
        JsonObject values = ad.getAsJsonObject("values");
        for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            String name = str(f, "name");
            JsonElement v = values.get(name);
            switch (str(f, "type")) {
                case "options": {
                    List<String> wanted = r.all(name);
                    if (!wanted.isEmpty() && (v == null || !wanted.contains(v.getAsString()))) return false;
                    break;
                }
                case "features": {
                    for (String id : r.all(name))
                        if (v == null || !contains(v.getAsJsonArray(), id)) return false;
                    break;
                }
                case "range": {
                    String from = r.p(name + "_from"), to = r.p(name + "_to");
                    if (empty(from) && empty(to) || (!empty(from) && from.equals("0") && empty(to))) break;
                    if (v == null) return false;
                    String unit = r.p(name + "_unit", str(f, "unit"));
                    String adUnit = name.equals("r_2") ? str(ad, "currency") : str(f, "unit");
                    double value = convert(v.getAsDouble(), adUnit, unit);
                    if (!empty(from) && value < Double.parseDouble(from)) return false;
                    if (!empty(to) && value > Double.parseDouble(to)) return false;
                    break;
                }
                default:
            }
        }
        return true;
    }

    private static double convert(double value, String from, String to) {
        Double a = TO_EUR.get(from), b = TO_EUR.get(to);
        return a == null || b == null ? value : value * a / b;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    /** One page of list views: page/page_size, or skip/limit. */
    private JsonObject page(List<JsonObject> ads, Req r) {
        int size = r.i("page_size", r.i("limit", 30)), pageNo = Math.max(1, r.i("page", 1));
        int from = r.p("skip") != null ? r.i("skip", 0) : (pageNo - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(ads.size(), from + size); i++) list.add(listAd(ads.get(i)));
        return o("success", true, "status_code", 200, "ads", list, "page", pageNo, "page_size", size,
                "total_counter", ads.size());
    }

    private JsonArray filtersView(JsonObject sub, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            String name = str(f, "name"), type = str(f, "type");
            JsonObject v = o("id", str(f, "id"), "name", name, "title", str(f, "title"), "type", type,
                    "collapsed", false, "category_id", str(sub, "id"), "all_options", false, "all_options_available", false,
                    "units", f.has("units") ? f.get("units") : new JsonArray(), "feature_ids", arr(List.of(str(f, "id"))));
            int applied = 0;
            if (type.equals("options")) {
                JsonArray opts = new JsonArray();
                for (JsonElement oe : f.getAsJsonArray("options")) {
                    JsonObject op = oe.getAsJsonObject();
                    boolean on = r.all(name).contains(str(op, "id"));
                    if (on) applied++;
                    opts.add(o("id", str(op, "id"), "title", str(op, "title"), "name", name,
                            "state", on ? "checked" : "unchecked", "has_children", false, "children", new JsonArray()));
                }
                v.add("options", opts);
            } else if (type.equals("features")) {
                JsonArray feats = new JsonArray();
                for (JsonElement oe : f.getAsJsonArray("features")) {
                    JsonObject ft = oe.getAsJsonObject();
                    boolean on = r.all(name).contains(str(ft, "id"));
                    if (on) applied++;
                    feats.add(o("id", str(ft, "id"), "name", name, "title", str(ft, "title"), "checked", on));
                }
                v.add("features", feats);
            } else if (type.equals("range")) {
                String from = r.p(name + "_from"), to = r.p(name + "_to");
                if (!empty(from) || !empty(to)) applied = 1;
                v.add("range", o("id", str(f, "id"), "name", name, "from", empty(from) ? null : from,
                        "to", empty(to) ? null : to, "unit", r.p(name + "_unit", str(f, "unit"))));
            }
            v.addProperty("applied", applied > 0);
            v.addProperty("applied_count", applied);
            out.add(v);
        }
        return out;
    }

    private JsonObject selectedObject(JsonObject f, Req r) {
        JsonArray items = new JsonArray();
        String name = str(f, "name");
        JsonArray src = f.has("options") ? f.getAsJsonArray("options") : f.has("features") ? f.getAsJsonArray("features") : new JsonArray();
        int order = 0;
        for (JsonElement oe : src) {
            JsonObject op = oe.getAsJsonObject();
            items.add(o("id", str(op, "id"), "title", str(op, "title"), "name", name,
                    "state", r.all(name).contains(str(op, "id")) ? "checked" : "unchecked", "has_children", false,
                    "children", new JsonArray(), "collapsed", false, "order", order++, "tree_level", 0));
        }
        return o("id", str(f, "id"), "name", name, "title", str(f, "title"), "items", items);
    }

    private Resp autocomplete(String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        List<String> suggestions = new ArrayList<>();
        Map<String, Integer> hits = new LinkedHashMap<>();
        for (JsonObject a : store.publicAds(null)) {
            String t = str(a, "title");
            if (!q.isEmpty() && t.toLowerCase(Locale.ROOT).contains(q)) {
                if (!suggestions.contains(t)) suggestions.add(t);
                hits.merge(str(a, "sub"), 1, Integer::sum);
            }
        }
        JsonArray subs = new JsonArray(), inSubs = new JsonArray();
        for (JsonObject s : store.subcategories()) {
            JsonObject cat = store.category(str(s, "url").split("/")[0]);
            JsonObject v = o("url", str(s, "url"), "title", str(s, "title"), "category_title", str(cat, "title"), "query", query);
            if (!q.isEmpty() && (str(s, "title").toLowerCase(Locale.ROOT).contains(q) || str(cat, "title").toLowerCase(Locale.ROOT).contains(q)))
                subs.add(v);
            if (hits.containsKey(str(s, "url"))) inSubs.add(v);
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : store.users.values())
            if (!q.isEmpty() && str(u, "login").toLowerCase(Locale.ROOT).startsWith(q)) users.add(str(u, "login"));
        String mostPopular = hits.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
        JsonObject results = o("total_count", suggestions.size() + subs.size(), "most_popular", mostPopular,
                "users", users, "suggestions", arr(suggestions), "phone_numbers", new JsonArray(),
                "subcategories", subs, "in_subcategories", inSubs,
                "fallback_suggestion", suggestions.isEmpty() && subs.size() == 0 ? o("title", query) : null);
        return json(o("query", query, "results", results));
    }

    // ---- views

    private JsonObject categoryView(JsonObject c, List<JsonObject> among) {
        JsonArray subs = new JsonArray();
        int total = 0;
        for (JsonElement s : c.getAsJsonArray("subcategories")) {
            JsonObject v = subView(s.getAsJsonObject(), among);
            total += v.get("ads_counter").getAsInt();
            if (among == null || v.get("ads_counter").getAsInt() > 0) subs.add(v);
        }
        return o("id", str(c, "id"), "_id", str(c, "id"), "title", str(c, "title"), "url", str(c, "url"),
                "type", "category", "ads_counter", total, "subcategories", subs, "children", new JsonArray());
    }

    private JsonObject subView(JsonObject s, List<JsonObject> among) {
        int n = 0;
        if (among == null) n = store.countPublic(str(s, "url"));
        else for (JsonObject a : among) if (str(a, "sub").equals(str(s, "url"))) n++;
        return o("id", str(s, "id"), "_id", str(s, "id"), "title", str(s, "title"), "url", str(s, "url"),
                "type", "subcategory", "ads_counter", n, "children", new JsonArray());
    }

    private static String image(JsonObject ad) {
        JsonArray imgs = ad.getAsJsonArray("images");
        return imgs.size() > 0 ? imgs.get(0).getAsString() : "";
    }

    JsonObject listAd(JsonObject a) {
        return o("_id", str(a, "id"), "ad_id", str(a, "id"), "title", str(a, "title"), "body", str(a, "body"),
                "price", a.get("price"), "currency", str(a, "currency"), "image", image(a),
                "is_vip", false, "type", a.has("colored") ? "colored" : "standard", "token", "none",
                "user_id", str(a, "user_id"), "reseted", a.get("posted"), "state", str(a, "state"));
    }

    private JsonObject fullAd(JsonObject a, String lang) {
        JsonObject sub = store.subcategory(str(a, "sub"));
        JsonObject cat = store.category(str(a, "sub").split("/")[0]);
        JsonObject owner = store.users.get(str(a, "user_id"));
        JsonObject title = o("ru", str(a, "title"), "ro", str(a, "title"));
        JsonObject price = o("title", "Price", "value", a.get("price"), "unit", str(a, "currency"), "currencies",
                currencies(a));
        JsonArray contactList = new JsonArray();
        for (JsonElement p : a.has("phones") ? a.getAsJsonArray("phones") : phones(owner))
            contactList.add(phoneView(p));
        JsonObject features = o("1", o("title", "Title", "value", str(a, "title")),
                "2", price, "5", o("title", "Address", "value", str(a, "address")),
                "13", o("title", "Description", "value", str(a, "body")),
                "14", o("title", "Photos", "value", a.getAsJsonArray("images")),
                "15", o("title", "Videos", "value", new JsonArray()),
                "16", o("title", "Contacts", "value", contactList));
        JsonArray groupFeatures = new JsonArray();
        JsonObject values = a.getAsJsonObject("values");
        for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            JsonElement v = values.get(str(f, "name"));
            if (v == null || str(f, "name").equals("r_2")) continue;
            String shown = v.isJsonArray() ? titles(f.getAsJsonArray("features"), v.getAsJsonArray())
                    : f.has("options") ? titles(f.getAsJsonArray("options"), arr(List.of(v.getAsString()))) : v.getAsString();
            groupFeatures.add(o("id", str(f, "id"), "name", str(f, "name"), "title", str(f, "title"), "value", shown,
                    "unit", f.has("unit") ? str(f, "unit") : null));
        }
        JsonArray groups = new JsonArray();
        groups.add(o("title", str(sub, "title"), "collapsable", false, "collapsed", false, "category_id", str(sub, "id"),
                "use_in_view", true, "columns", 1, "features", groupFeatures));
        JsonObject categories = o("category", o("id", str(cat, "id"), "title", str(cat, "title"), "url", str(cat, "url")),
                "subcategory", o("id", str(sub, "id"), "title", str(sub, "title"), "url", str(sub, "url")));
        JsonObject res = o("_id", str(a, "id"), "id", str(a, "id"), "user_id", str(a, "user_id"), "login", str(owner, "login"),
                "state", str(a, "state"), "type", a.has("colored") ? "colored" : "standard", "reseted", a.get("posted"),
                "updated", a.get("posted"), "title", title, "price", price, "body", o("value", str(a, "body")),
                "images", o("value", a.getAsJsonArray("images")), "offer_type", o("value", str(a, "offer_type"), "title", "Sell"),
                "categories", categories, "contacts", o("title", "Contacts", "value", contactList),
                "features", features, "groups", groups, "autorepublish", autorepublish(a));
        if (a.has("lat")) {
            res.add("location_coordinates", o("value", o("lat", a.get("lat"), "lon", a.get("lon"))));
            res.add("location_country", o("value", "Moldova"));
        }
        return res;
    }

    private static String titles(JsonArray defs, JsonArray ids) {
        List<String> out = new ArrayList<>();
        for (JsonElement d : defs) if (contains(ids, str(d.getAsJsonObject(), "id"))) out.add(str(d.getAsJsonObject(), "title"));
        return String.join(", ", out);
    }

    private static JsonArray currencies(JsonObject a) {
        JsonArray out = new JsonArray();
        for (String c : new String[]{"eur", "usd", "mdl"})
            out.add(o("unit", c, "value", Math.round(convert(a.get("price").getAsDouble(), str(a, "currency"), c))));
        return out;
    }

    private static JsonObject phoneView(JsonElement p) {
        JsonObject ph = p.getAsJsonObject();
        return o("country_code", str(ph, "country_code"), "national_number", str(ph, "national_number"),
                "phone_number", str(ph, "phone_number"), "region_name", "Moldova");
    }

    private JsonObject autorepublish(JsonObject a) {
        if (a.has("autorepublish")) return a.getAsJsonObject("autorepublish");
        return o("enabled", false, "times", new JsonArray(), "weekdays", new JsonArray(), "from_hour", 8, "to_hour", 23,
                "interval", 1440, "price", 1, "daily_price", 1);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    private static JsonArray phones(JsonObject u) {
        return u == null ? new JsonArray() : u.getAsJsonArray("phones");
    }

    // ---- the add/edit form and publishing

    private JsonObject form(Req r, JsonObject user, JsonObject ad) {
        String subUrl = r.p("subcategory_url", ad == null ? "" : str(ad, "sub"));
        JsonObject sub = store.subcategory(subUrl);
        String catUrl = sub != null ? subUrl.split("/")[0] : r.p("category_url", "");
        JsonArray cats = new JsonArray(), subs = new JsonArray();
        for (JsonObject c : store.categories) {
            cats.add(o("url", str(c, "url"), "title", str(c, "title")));
            if (str(c, "url").equals(catUrl))
                for (JsonElement s : c.getAsJsonArray("subcategories"))
                    subs.add(o("url", str(s.getAsJsonObject(), "url"), "title", str(s.getAsJsonObject(), "title")));
        }
        JsonArray offerTypes = new JsonArray();
        offerTypes.add(o("option_id", "776", "title", "Sell"));
        offerTypes.add(o("option_id", "777", "title", "Buy"));
        String offer = r.p("offer_type", ad == null ? "776" : str(ad, "offer_type"));
        JsonArray userPhones = new JsonArray();
        for (JsonElement p : phones(user)) {
            JsonObject ph = p.getAsJsonObject().deepCopy();
            ph.addProperty("verification_required", !ph.has("is_verified") || !ph.get("is_verified").getAsBoolean());
            userPhones.add(ph);
        }
        JsonObject form = o("form_id", sub == null ? "" : "form-" + str(sub, "id"), "category_url", catUrl,
                "subcategory_url", sub == null ? null : subUrl, "offer_type", offer, "categories", cats,
                "subcategories", subs, "offer_types", offerTypes, "user_phones", userPhones);
        if (sub == null) return form;
        JsonArray req = arr(List.of("776", "777"));
        JsonArray controls = new JsonArray();
        controls.add(o("type", "textbox_text", "feature_id", "12", "title", "Title", "required_for", req,
                "user_value", ad == null ? r.p("12") : str(ad, "title")));
        controls.add(o("type", "textarea_text", "feature_id", "13", "title", "Description", "required_for", req,
                "user_value", ad == null ? r.p("13") : str(ad, "body")));
        JsonArray checkBoxes = new JsonArray();
        for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            JsonElement v = ad == null ? null : ad.getAsJsonObject("values").get(str(f, "name"));
            switch (str(f, "type")) {
                case "options": {
                    JsonArray opts = new JsonArray();
                    JsonObject parent = store.filterById(sub, str(f, "depends_on"));
                    JsonElement parentValue = parent == null || ad == null ? null : ad.getAsJsonObject("values").get(str(parent, "name"));
                    String chosenParent = parentValue != null ? parentValue.getAsString() : parent == null ? null : r.p(str(parent, "id"));
                    for (JsonElement op : f.getAsJsonArray("options"))
                        if (parent == null || str(op.getAsJsonObject(), "parent").equals(chosenParent))
                            opts.add(o("id", str(op.getAsJsonObject(), "id"), "title", str(op.getAsJsonObject(), "title")));
                    JsonObject control = o("type", "drop_down_options", "feature_id", str(f, "id"), "title", str(f, "title"),
                            "required_for", arr(List.of("776")), "options", opts, "user_value", v == null ? r.p(str(f, "id")) : v.getAsString());
                    if (parent != null) control.addProperty("depends_on", str(parent, "id"));
                    controls.add(control);
                    break;
                }
                case "range":
                    controls.add(o("type", "textbox_numeric_measurement", "feature_id", Integer.parseInt(str(f, "id")),
                            "alias", "price", "title", str(f, "title"), "required_for", req, "units", f.get("units"),
                            "user_value", ad == null ? -2 : ad.get("price").getAsInt(), "user_unit", ad == null ? null : str(ad, "currency")));
                    break;
                case "features":
                    for (JsonElement ft : f.getAsJsonArray("features"))
                        checkBoxes.add(o("type", "check_box", "feature_id", str(f, "id") + "_" + str(ft.getAsJsonObject(), "id"),
                                "title", str(ft.getAsJsonObject(), "title"),
                                "user_value", v != null && contains(v.getAsJsonArray(), str(ft.getAsJsonObject(), "id"))));
                    break;
                default:
            }
        }
        JsonArray images = new JsonArray();
        if (ad != null) for (JsonElement i : ad.getAsJsonArray("images")) images.add(i.getAsString());
        controls.add(o("type", "upload_images", "feature_id", "14", "title", "Photos", "required_for", new JsonArray(), "user_value", images));
        controls.add(o("type", "location_map_marker", "feature_id", "20", "title", "Location", "required_for", new JsonArray(),
                "user_value", ad != null && ad.has("lat") ? o("lat", ad.get("lat"), "lon", ad.get("lon")) : null));
        JsonArray adPhones = new JsonArray();
        if (ad != null) for (JsonElement p : ad.has("phones") ? ad.getAsJsonArray("phones") : phones(user))
            adPhones.add(str(p.getAsJsonObject(), "phone_number"));
        controls.add(o("type", "contacts", "feature_id", "16", "title", "Contacts", "required_for", req, "user_value", adPhones));
        JsonArray groups = new JsonArray();
        groups.add(o("title", str(sub, "title"), "controls", controls));
        if (checkBoxes.size() > 0) groups.add(o("title", "Extras", "type", "check_boxes", "controls", checkBoxes));
        form.add("groups", groups);
        return form;
    }

    private Resp publish(Req r, JsonObject user, JsonObject ad) {
        String subUrl = r.p("subcategory_url", ad == null ? "" : str(ad, "sub"));
        JsonObject sub = store.subcategory(subUrl);
        JsonObject errors = new JsonObject();
        if (sub == null) errors.addProperty("subcategory_url", "Choose a subcategory");
        if (r.p("12", "").trim().length() < 3) errors.addProperty("12", "Required field");
        if (r.p("13", "").trim().isEmpty()) errors.addProperty("13", "Required field");
        if (r.p("agree") == null && ad == null) errors.addProperty("agree", "Accept the terms");
        String priceKey = "2";
        if (sub != null) for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            if (str(f, "type").equals("range")) priceKey = str(f, "id");
            if (str(f, "type").equals("range") && (r.p(priceKey) == null || !r.p(priceKey).matches("-?\\d+")))
                errors.addProperty(priceKey, "Required field");
            if (str(f, "type").equals("options") && r.p(str(f, "id")) == null && "776".equals(r.p("offer_type", "776")))
                errors.addProperty(str(f, "id"), "Required field");
        }
        List<String> phones = r.all("16");
        if (phones.isEmpty()) errors.addProperty("16", "Add a phone number");
        if (errors.size() == 0 && ad == null)
            for (JsonObject other : store.ads)
                if (str(other, "user_id").equals(str(user, "user_id")) && "public".equals(str(other, "state"))
                        && str(other, "sub").equals(subUrl) && str(other, "title").equalsIgnoreCase(r.p("12", "").trim()))
                    errors.addProperty("first_duplicate_ad_id", str(other, "id"));
        if (errors.size() > 0)
            return json(400, o("success", false, "status_code", 400, "message", "Bad Request", "errors", errors));
        boolean created = ad == null;
        if (created) {
            ad = o("id", String.valueOf(store.nextAdId++), "user_id", str(user, "user_id"), "posted", now(), "views", 0,
                    "state", "public");
            store.ads.add(ad);
        }
        ad.addProperty("sub", subUrl);
        ad.addProperty("title", r.p("12").trim());
        ad.addProperty("body", r.p("13").trim());
        ad.addProperty("offer_type", r.p("offer_type", "776"));
        ad.addProperty("price", Integer.parseInt(r.p(priceKey)));
        ad.addProperty("currency", r.p(priceKey + "_unit", "eur"));
        ad.add("images", arr(r.all("14")));
        JsonObject values = new JsonObject();
        for (JsonElement fe : sub.getAsJsonArray("filters")) {
            JsonObject f = fe.getAsJsonObject();
            String id = str(f, "id");
            if (str(f, "type").equals("options") && r.p(id) != null) values.addProperty(str(f, "name"), r.p(id));
            if (str(f, "type").equals("range")) values.addProperty(str(f, "name"), ad.get("price").getAsInt());
            if (str(f, "type").equals("features")) {
                JsonArray on = new JsonArray();
                for (JsonElement ft : f.getAsJsonArray("features"))
                    if ("1".equals(r.p(id + "_" + str(ft.getAsJsonObject(), "id")))) on.add(str(ft.getAsJsonObject(), "id"));
                values.add(str(f, "name"), on);
            }
        }
        ad.add("values", values);
        String location = r.p("20");
        if (location != null) try {
            JsonObject loc = JsonParser.parseString(location).getAsJsonObject();
            ad.add("lat", loc.get("lat"));
            ad.add("lon", loc.has("lng") ? loc.get("lng") : loc.get("lon"));
        } catch (RuntimeException ignored) {
        }
        JsonArray adPhones = new JsonArray();
        for (String p : phones) {
            JsonObject known = null;
            for (JsonElement up : phones(user)) if (str(up.getAsJsonObject(), "phone_number").equals(p)) known = up.getAsJsonObject();
            adPhones.add(known != null ? known : o("phone_number", p, "country_code", "", "national_number", p));
        }
        ad.add("phones", adPhones);
        log((created ? "published ad " : "edited ad ") + str(ad, "id") + " in " + subUrl);
        return json(created ? 201 : 200, o("success", true, "message", created ? "Created" : "OK",
                "ad", o("id", str(ad, "id"), "_id", str(ad, "id"), "state", str(ad, "state"))));
    }

    // ================================================================== the user's own data

    private Resp userData(Req r) {
        JsonObject user = store.userByToken(r.token());
        boolean needsUser = r.path.startsWith("user/") || r.path.startsWith("booster/") || r.path.startsWith("wallet/")
                || r.path.startsWith("notifications") || r.path.startsWith("api/v3/user/");
        if (!needsUser && !r.path.startsWith("api/apps/notifications")) return null;
        if (r.is("POST", "(?:api/apps/)?notifications/registrations(/revoke)?")) {
            String device = r.p("registration_id", r.p("gcm_id", r.p("registration_token", "")));
            if (r.m[1] != null) store.registrations.remove(device);
            else if (store.userByToken(r.token()) == null) return forbidden();
            else store.registrations.put(device, str(store.userByToken(r.token()), "user_id"));
            return ok();
        }
        if (user == null && !r.is("GET", "booster/link") && !r.is("POST", "booster/impressions")) return forbidden();
        String uid = str(user, "user_id");
        String lang = r.p("lang", "ru");

        // ---- my ads and actions on them
        if (r.is("GET", "user/ads")) {
            List<String> states = r.all("ad_states");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : store.ads)
                if (str(a, "user_id").equals(uid) && !"deleted".equals(str(a, "state"))
                        && (states.isEmpty() || states.contains(str(a, "state")))) mine.add(a);
            mine.sort((x, y) -> Long.compare(y.get("posted").getAsLong(), x.get("posted").getAsLong()));
            int size = r.i("page_size", 30), pageNo = Math.max(1, r.i("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(mine.size(), pageNo * size); i++) list.add(myAd(mine.get(i)));
            return json(o("success", true, "message", "OK", "page", pageNo, "ads", list, "total_counter", mine.size()));
        }
        if (r.is("GET", "user/ads/(\\d+)/events")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            JsonArray events = ad.has("events") ? ad.getAsJsonArray("events") : new JsonArray();
            JsonArray out = new JsonArray();
            out.add(o("title", "Published", "date", ad.get("posted"), "type", "publish"));
            out.addAll(events);
            return json(o("success", true, "events", out));
        }
        if (r.is("GET", "user/ads/(\\d+)/autorepublisher")) {
            JsonObject ad = ownAd(r.m[1], uid);
            return ad == null ? fail(404, "No such ad") : json(o("success", true, "autorepublish", autorepublish(ad)));
        }
        if (r.is("PUT", "user/ads/(\\d+)/autorepublisher")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            JsonObject ar = autorepublish(ad).deepCopy();
            ar.addProperty("enabled", !"false".equals(r.p("enabled", "true")) && !"0".equals(r.p("enabled")));
            for (String k : new String[]{"from_hour", "to_hour", "interval"})
                if (r.p(k) != null) ar.addProperty(k, r.i(k, 0));
            ar.add("weekdays", arr(r.all("weekday")));
            ar.add("times", arr(r.all("times")));
            ad.add("autorepublish", ar);
            return ok();
        }
        if (r.is("(GET|POST)", "(?:user/)?ads/(\\d+)/(pay|color|republish)")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            if (r.method.equals("GET")) {
                JsonObject cash = o("cash", user.get("cash"));
                return json(o("success", true, "ad", o("id", str(ad, "id"), "title", str(ad, "title"), "state", str(ad, "state")),
                        "price", o("value", price(r.m[2]), "unit", "mdl"), "wallet", cash));
            }
            return pay(user, ad, r.m[2]);
        }
        if (r.is("POST", "user/ads/(\\d+)/(hide|unhide)")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            if (r.m[2].equals("unhide")) {
                for (JsonObject other : store.ads)
                    if (other != ad && str(other, "user_id").equals(uid) && "public".equals(str(other, "state"))
                            && str(other, "sub").equals(str(ad, "sub")) && str(other, "title").equalsIgnoreCase(str(ad, "title")))
                        return json(403, o("success", false, "duplicate_ad_id", str(other, "id"), "message", "Duplicate ad"));
            }
            ad.addProperty("state", r.m[2].equals("hide") ? "hidden" : "public");
            event(ad, r.m[2].equals("hide") ? "Hidden" : "Shown again", r.m[2]);
            return ok();
        }
        if (r.is("DELETE", "(?:user/)?ads/(\\d+)")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            ad.addProperty("state", "deleted");
            return ok();
        }

        // ---- favorites and history
        if (r.is("GET", "user/favorite_ads")) {
            List<JsonObject> favs = new ArrayList<>();
            for (JsonElement id : user.getAsJsonArray("favorites")) {
                JsonObject a = store.ad(id.getAsString());
                if (a != null && !"deleted".equals(str(a, "state"))) favs.add(a);
            }
            JsonObject res = page(favs, r);
            JsonArray favorites = new JsonArray();
            for (JsonObject a : favs)
                favorites.add(o("id", str(a, "id"), "ad_id", str(a, "id"), "title", str(a, "title"), "image", image(a),
                        "price", o("value", a.get("price"), "unit", str(a, "currency")), "date", a.get("posted"),
                        "state", str(a, "state")));
            res.add("favorites", favorites);
            return json(res);
        }
        if (r.is("PUT", "user/favorites?_ads/(\\d+)")) {
            if (store.ad(r.m[1]) == null) return fail(404, "No such ad");
            if (!contains(user.getAsJsonArray("favorites"), r.m[1])) user.getAsJsonArray("favorites").add(r.m[1]);
            return ok();
        }
        if (r.is("DELETE", "user/favorites?_ads/(\\d+)")) {
            user.getAsJsonArray("favorites").remove(el(r.m[1]));
            return ok();
        }
        if (r.is("GET", "user/(viewed_ads|search_queries|history)")) {
            JsonArray viewed = new JsonArray(), searches = new JsonArray();
            JsonArray h = user.getAsJsonArray("history");
            for (int i = h.size() - 1; i >= 0; i--) {
                JsonObject a = store.ad(h.get(i).getAsString());
                if (a != null) viewed.add(o("ad_id", str(a, "id"), "title", str(a, "title"), "price", a.get("price"),
                        "currency", str(a, "currency"), "body", str(a, "body"), "image", image(a)));
            }
            JsonArray s = user.getAsJsonArray("searches");
            for (int i = s.size() - 1; i >= 0; i--) searches.add(o("search_query", s.get(i).getAsString()));
            return json(o("success", true, "viewed_ads", pageOf(viewed, r), "search_queries", pageOf(searches, r)));
        }
        if (r.is("DELETE", "user/(viewed_ads|search_queries|history)")) {
            if (!r.m[1].equals("search_queries")) user.add("history", new JsonArray());
            if (!r.m[1].equals("viewed_ads")) user.add("searches", new JsonArray());
            return ok();
        }

        // ---- phones and their verification
        if (r.is("GET", "user/phones")) return json(o("success", true, "phones", phones(user)));
        if (r.is("POST", "user/phones")) {
            String cc = r.p("country_code", "").replace("+", ""), nat = r.p("national_number", "").replaceAll("\\D", "");
            if (cc.isEmpty() || nat.length() < 6)
                return json(400, o("success", false, "message", "Bad Request", "error_message", "Invalid phone number"));
            String number = cc + nat;
            for (JsonObject u : store.users.values())
                for (JsonElement p : phones(u))
                    if (str(p.getAsJsonObject(), "phone_number").equals(number))
                        return json(409, o("success", false, "message", "Conflict", "error_message",
                                u == user ? "You already have this number" : "This number belongs to another account"));
            phones(user).add(o("phone_number", number, "country_code", Integer.parseInt(cc), "national_number", nat,
                    "phone_id", number, "is_verified", false, "region", o("code", "md", "ru", "Moldova", "ro", "Moldova")));
            return json(201, o("success", true, "message", "Created"));
        }
        if (r.is("DELETE", "user/phones/(\\d+)")) {
            JsonElement found = phone(user, r.m[1]);
            if (found == null) return fail(404, "No such phone");
            phones(user).remove(found);
            return ok();
        }
        if (r.is("GET", "user/phones/(\\d+)/ads")) {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.ads)
                if (str(a, "user_id").equals(uid) && !"deleted".equals(str(a, "state")) && a.has("phones"))
                    for (JsonElement p : a.getAsJsonArray("phones"))
                        if (str(p.getAsJsonObject(), "phone_number").equals(r.m[1])) {
                            JsonObject sub = store.subcategory(str(a, "sub"));
                            list.add(o("title", str(a, "title"), "features", o("2", o("value", a.get("price"), "unit", str(a, "currency")),
                                    "14", o("value", a.getAsJsonArray("images")), "1", o("value", str(a, "title")),
                                    "13", o("value", str(a, "body"))), "categories",
                                    o("category", o("title", str(store.category(str(a, "sub").split("/")[0]), "title")),
                                            "subcategory", o("title", str(sub, "title")))));
                        }
            return json(o("success", true, "total_counter", list.size(), "ads", list));
        }
        if (r.is("(GET|POST)", "(?:api/v3/)?user/phones/(\\d+)/verification_with_feedback/request")) {
            JsonElement p = phone(user, r.m[1]);
            if (p == null) return fail(404, "No such phone");
            boolean verified = p.getAsJsonObject().has("is_verified") && p.getAsJsonObject().get("is_verified").getAsBoolean();
            if (r.method.equals("GET"))
                return json(o("success", true, "verification", o("verification_available", !verified,
                        "verification_methods", o("sms", true, "voice_call", false), "limit_timestamp", 0,
                        "phone", o("is_verified", verified))));
            String code = String.format("%04d", random.nextInt(10000));
            store.phoneCodes.put(r.m[1], code);
            store.lastCode = code;
            log("verification code for +" + r.m[1] + " (" + r.p("verification_method", "sms") + "): " + code);
            return json(o("success", true, "status_code", 200, "message", "Code sent"));
        }
        if (r.is("POST", "(?:api/v3/)?user/phones/(\\d+)/verification_with_feedback")) {
            JsonElement p = phone(user, r.m[1]);
            String code = store.phoneCodes.get(r.m[1]);
            if (p == null || code == null || !code.equals(r.p("verification_code")))
                return json(400, o("success", false, "status_code", 400, "message", "Wrong code",
                        "message_i18n", i18n("Wrong code")));
            store.phoneCodes.remove(r.m[1]);
            p.getAsJsonObject().addProperty("is_verified", true);
            p.getAsJsonObject().addProperty("verification_date", (double) now());
            return ok();
        }

        // ---- subscriptions
        if (r.is("GET", "user/subscriptions")) {
            JsonArray out = new JsonArray();
            for (JsonElement s : user.getAsJsonArray("subscriptions")) out.add(subscriptionView(s.getAsJsonObject()));
            return json(o("success", true, "subscriptions", out));
        }
        if (r.is("POST", "user/subscriptions")) {
            String type = r.p("subscription_type", r.p("type", ""));
            if (!List.of("user_ads", "search_query", "ad_price_change").contains(type)) return fail(400, "Unknown subscription type");
            JsonObject s = o("_id", "s" + (store.nextId++), "type", type, "created", now());
            for (Map.Entry<String, List<String>> e : r.params.entrySet())
                if (!e.getKey().equals("token") && !e.getKey().equals("subscription_type")) s.addProperty(e.getKey(), e.getValue().get(0));
            if (type.equals("ad_price_change")) {
                JsonObject ad = store.ad(r.p("ad_id", ""));
                if (ad == null) return fail(404, "No such ad");
                s.addProperty("title", str(ad, "title"));
            } else if (type.equals("user_ads")) {
                JsonObject who = store.users.get(r.p("subject_user_id", ""));
                if (who == null) who = store.userByLogin(r.p("login", ""));
                if (who == null) return fail(404, "No such user");
                s.addProperty("subject_user_id", str(who, "user_id"));
                s.addProperty("title", str(who, "login"));
            }
            user.getAsJsonArray("subscriptions").add(s);
            return json(201, o("success", true, "status_code", 201, "message", "Created", "subscription_id", str(s, "_id")));
        }
        if (r.is("PUT", "user/subscriptions/([^/]+)")) {
            JsonObject s = subscription(user, r.m[1]);
            if (s == null) return fail(404, "No such subscription");
            for (Map.Entry<String, List<String>> e : r.params.entrySet())
                if (!e.getKey().equals("token")) s.addProperty(e.getKey(), e.getValue().get(0));
            return ok();
        }
        if (r.is("DELETE", "user/subscriptions/([^/]+)")) {
            JsonObject s = subscription(user, r.m[1]);
            if (s == null) return fail(404, "No such subscription");
            user.getAsJsonArray("subscriptions").remove(s);
            return ok();
        }

        // ---- notifications (id service)
        if (r.is("GET", "notifications")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : store.notifications) if (str(n, "user_id").equals(uid)) mine.add(n);
            mine.sort((x, y) -> Long.compare(y.get("date").getAsLong(), x.get("date").getAsLong()));
            int skip = r.i("skip", 0), limit = r.i("limit", 30);
            JsonArray out = new JsonArray();
            for (int i = skip; i < Math.min(mine.size(), skip + limit); i++) {
                out.add(mine.get(i).deepCopy());
                mine.get(i).addProperty("unread", false);
            }
            return json(o("success", true, "notifications", out));
        }
        if (r.is("GET", "notifications/unread_counter")) {
            int n = 0;
            for (JsonObject x : store.notifications) if (str(x, "user_id").equals(uid) && x.get("unread").getAsBoolean()) n++;
            return json(counter(n));
        }
        return boosterAndWallet(r, user);
    }

    private Resp boosterAndWallet(Req r, JsonObject user) {
        if (r.is("GET", "booster/link") || r.is("POST", "booster/impressions")) {
            String t = r.p("booster_token", "");
            JsonObject ad = t.startsWith("b-") ? store.ad(t.split("-")[1]) : null;
            if (ad == null) return fail(404, "No such booster");
            ad.addProperty(r.path.endsWith("link") ? "booster_clicks" : "booster_views",
                    (ad.has(r.path.endsWith("link") ? "booster_clicks" : "booster_views") ? ad.get(r.path.endsWith("link") ? "booster_clicks" : "booster_views").getAsInt() : 0) + 1);
            return ok();
        }
        String uid = str(user, "user_id");
        if (r.is("GET", "booster/(\\d+)/setup")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            JsonObject b = booster(ad);
            return json(o("success", true, "status_code", 200, "ad_id", str(ad, "id"), "state", str(b, "state"),
                    "date_start", str(b, "date_start"), "date_end", str(b, "date_end"), "min_date", String.valueOf(now()),
                    "budget", budgetView(b)));
        }
        if (r.is("POST", "booster/(\\d+)/setup")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            JsonObject b = booster(ad);
            for (String k : new String[]{"date_start", "date_end", "state"}) if (r.p(k) != null) b.addProperty(k, r.p(k));
            if (r.p("daily_limit") != null) b.getAsJsonObject("budget").addProperty("daily_limit", r.p("daily_limit"));
            if (!"paused".equals(str(b, "state"))) b.addProperty("state", "active");
            return ok();
        }
        if (r.is("POST", "booster/(\\d+)/pause")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            booster(ad).addProperty("state", "paused");
            return ok();
        }
        if (r.is("POST", "booster/(\\d+)/budget/overall")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            double add;
            try {
                add = Double.parseDouble(r.p("add_budget", ""));
            } catch (NumberFormatException e) {
                return fail(400, "Enter an amount");
            }
            if (!billingPaid) return unpaid();
            JsonObject budget = booster(ad).getAsJsonObject("budget");
            budget.addProperty("overall", String.valueOf(Double.parseDouble(str(budget, "overall")) + add));
            budget.addProperty("remaining", String.valueOf(Double.parseDouble(str(budget, "remaining")) + add));
            return json(budgetView(booster(ad)));
        }

        if (r.is("GET", "wallet/cash")) return json(o("success", true, "response", walletView(user, null)));
        if (r.is("GET", "wallet/get_transactions")) return json(o("success", true, "response", walletView(user, r)));
        if (r.is("POST", "wallet/billing/card")) {
            if (!billingPaid) return unpaid();
            double amount = Double.parseDouble(r.p("amount", "0"));
            user.addProperty("cash", user.get("cash").getAsDouble() + amount);
            user.getAsJsonArray("transactions").add(o("text", "Card top-up", "amount", amount, "time", now(), "products", new JsonArray()));
            return ok();
        }
        return null;
    }

    private JsonObject walletView(JsonObject user, Req r) {
        JsonArray tx = new JsonArray();
        String type = r == null ? null : r.p("type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement t : user.getAsJsonArray("transactions")) {
            JsonObject x = t.getAsJsonObject();
            double amount = x.get("amount").getAsDouble();
            if (type == null || (type.equals("income") ? amount > 0 : amount < 0)) all.add(x);
        }
        Collections.reverse(all);
        int skip = r == null ? 0 : r.i("skip", 0), take = r == null ? all.size() : r.i("take", 200);
        for (int i = skip; i < Math.min(all.size(), skip + take); i++) tx.add(all.get(i));
        return o("cash", user.get("cash"), "transactions", tx);
    }

    private static double price(String service) {
        return service.equals("color") ? 15 : service.equals("republish") ? 5 : 20;
    }

    /** pay / color / republish: the billing service. Unpaid unless a test switched it, and then it charges the wallet. */
    private Resp pay(JsonObject user, JsonObject ad, String service) {
        double cost = price(service);
        if (!billingPaid || user.get("cash").getAsDouble() < cost) return unpaid();
        user.addProperty("cash", user.get("cash").getAsDouble() - cost);
        user.getAsJsonArray("transactions").add(o("text", "Ad " + service, "amount", -cost, "time", now(),
                "products", arr(List.of()), "ad_id", str(ad, "id")));
        if (service.equals("color")) ad.addProperty("colored", true);
        if (service.equals("republish")) ad.addProperty("posted", now());
        if (service.equals("pay")) ad.addProperty("state", "public");
        event(ad, "Paid: " + service, service);
        return ok();
    }

    private static void event(JsonObject ad, String title, String type) {
        if (!ad.has("events")) ad.add("events", new JsonArray());
        ad.getAsJsonArray("events").add(o("title", title, "date", now(), "type", type));
    }

    private static JsonObject booster(JsonObject ad) {
        if (!ad.has("booster_settings"))
            ad.add("booster_settings", o("state", ad.has("booster") ? "active" : "inactive", "date_start", "", "date_end", "",
                    "budget", o("overall", "0", "spent_overall", "0", "spent_today", "0", "daily_limit", "0", "remaining", "0")));
        return ad.getAsJsonObject("booster_settings");
    }

    private static JsonObject budgetView(JsonObject b) {
        return b.getAsJsonObject("budget").deepCopy();
    }

    private JsonObject ownAd(String id, String uid) {
        JsonObject ad = store.ad(id);
        return ad != null && str(ad, "user_id").equals(uid) && !"deleted".equals(str(ad, "state")) ? ad : null;
    }

    private JsonObject myAd(JsonObject a) {
        JsonObject sub = store.subcategory(str(a, "sub"));
        JsonObject cat = store.category(str(a, "sub").split("/")[0]);
        JsonObject b = booster(a);
        return o("_id", str(a, "id"), "title", str(a, "title"), "state", str(a, "state"), "type",
                a.has("colored") ? "colored" : "standard", "reseted", a.get("posted"), "user_id", str(a, "user_id"),
                "visible", "public".equals(str(a, "state")), "views_counter", a.get("views"), "product_id", str(a, "id"),
                "days_until_expire_text", "30 days", "moderation", o("reasons", new JsonArray()),
                "autorepublish", autorepublish(a),
                "booster", o("ad_id", str(a, "id"), "settings", o("state", str(b, "state")), "available", true),
                "categories", o("category", o("id", str(cat, "id"), "title", str(cat, "title"), "url", str(cat, "url")),
                        "subcategory", o("id", str(sub, "id"), "title", str(sub, "title"), "url", str(sub, "url"))),
                "features", o("2", o("title", "Price", "value", a.get("price"), "unit", str(a, "currency")),
                        "14", o("value", a.getAsJsonArray("images"))));
    }

    private JsonElement phone(JsonObject user, String number) {
        for (JsonElement p : phones(user)) if (str(p.getAsJsonObject(), "phone_number").equals(number)) return p;
        return null;
    }

    private void addSearch(JsonObject user, String q) {
        JsonArray s = user.getAsJsonArray("searches");
        s.remove(el(q));
        s.add(q);
    }

    private static JsonArray pageOf(JsonArray items, Req r) {
        int size = r.i("page_size", 100), pageNo = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) out.add(items.get(i));
        return out;
    }

    private static JsonObject counter(int n) {
        return o("success", true, "counter", n);
    }

    private JsonObject subscription(JsonObject user, String id) {
        for (JsonElement s : user.getAsJsonArray("subscriptions"))
            if (str(s.getAsJsonObject(), "_id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    private JsonObject subscriptionFor(JsonObject user, String type, String key, String value) {
        for (JsonElement s : user.getAsJsonArray("subscriptions")) {
            JsonObject x = s.getAsJsonObject();
            if (str(x, "type").equals(type) && str(x, key).equals(value)) return x;
        }
        return null;
    }

    private JsonObject subscriptionView(JsonObject s) {
        JsonObject v = s.deepCopy();
        JsonArray ads = new JsonArray();
        for (JsonObject a : store.publicAds(null)) {
            boolean match = s.has("subject_user_id") ? str(a, "user_id").equals(str(s, "subject_user_id"))
                    : s.has("ad_id") ? str(a, "id").equals(str(s, "ad_id"))
                    : s.has("subcategory_url") && str(a, "sub").equals(str(s, "subcategory_url"));
            if (match && ads.size() < 4) ads.add(listAd(a));
        }
        v.add("ads", ads);
        if (s.has("ad_id") && store.ad(str(s, "ad_id")) != null) {
            JsonObject ad = store.ad(str(s, "ad_id"));
            v.add("ad_price_history", arr(List.of()));
            v.getAsJsonArray("ad_price_history").add(o("date", ad.get("posted"), "price", ad.get("price"),
                    "price_diff", 0, "unit", str(ad, "currency")));
        }
        return v;
    }

    // ================================================================== boosters, numbers, money lists without a user

    private Resp money(Req r) {
        if (r.is("GET", "boosters")) {
            String subId = r.p("subcategory_id", "");
            JsonObject sub = null;
            for (JsonObject s : store.subcategories()) if (str(s, "id").equals(subId)) sub = s;
            List<JsonObject> boosted = new ArrayList<>();
            for (JsonObject a : store.publicAds(sub == null ? null : str(sub, "url")))
                if (a.has("booster") && !"paused".equals(str(booster(a), "state"))) boosted.add(a);
            List<JsonObject> matched = filter(boosted, null, r);
            int size = r.i("size", 4);
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(size, matched.size()); i++) {
                JsonObject a = matched.get(i);
                JsonObject v = listAd(a);
                v.addProperty("token", "b-" + str(a, "id") + "-" + Integer.toHexString(random.nextInt()));
                v.addProperty("available", true);
                v.add("settings", o("state", "active"));
                out.add(v);
            }
            return json(o("success", true, "boosters", out, "token", "p-" + r.p("placement", "")));
        }
        return null;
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

    // ================================================================== chat (messenger/ajax and chat/ajax)

    private Resp chat(Req r) {
        if (!r.path.startsWith("messenger/ajax/") && !r.path.startsWith("chat/ajax/")) return null;
        JsonObject user = store.userByToken(r.token());
        if (user == null) return forbidden();
        String uid = str(user, "user_id");

        if (r.is("GET", "messenger/ajax/unread_counter")) {
            int n = 0;
            for (JsonObject m : store.messages) if (str(m, "to").equals(uid) && !m.get("read").getAsBoolean()) n++;
            return json(counter(n));
        }
        if (r.is("GET", "(?:messenger|chat)/ajax/contacts")) {
            JsonArray contacts = new JsonArray();
            List<String> seen = new ArrayList<>();
            List<JsonObject> msgs = new ArrayList<>(store.messages);
            Collections.reverse(msgs);
            for (JsonObject m : msgs) {
                String other = str(m, "from").equals(uid) ? str(m, "to") : str(m, "to").equals(uid) ? str(m, "from") : null;
                if (other == null || seen.contains(other) || deletedFor(m, uid)) continue;
                seen.add(other);
                contacts.add(contactView(uid, other));
            }
            int skip = r.i("skip", 0), limit = r.i("limit", 1000);
            JsonArray page = new JsonArray();
            for (int i = skip; i < Math.min(contacts.size(), skip + limit); i++) page.add(contacts.get(i));
            return json(o("success", true, "contacts", page, "messages", new JsonArray()));
        }
        if (r.is("GET", "chat/ajax/messages/search")) {
            String q = r.p("query", "").toLowerCase(Locale.ROOT);
            int before = r.i("before_msg_id", Integer.MAX_VALUE);
            JsonArray found = new JsonArray();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                JsonObject m = store.messages.get(i);
                if (involves(m, uid) && !deletedFor(m, uid) && m.get("msg_id").getAsInt() < before
                        && str(m, "text").toLowerCase(Locale.ROOT).contains(q)) found.add(messageView(m, uid));
            }
            return json(o("success", true, "messages", found, "contacts", new JsonArray()));
        }
        if (r.is("GET", "chat/ajax/contacts/([^/]+)")) {
            if (!store.users.containsKey(r.m[1])) return fail(404, "No such user");
            return json(o("success", true, "contact", contactView(uid, r.m[1]), "messages", new JsonArray(),
                    "is_blocked", blocked(user, r.m[1])));
        }
        if (r.is("GET", "chat/ajax/messages") || r.is("GET", "messenger/ajax/conversation")) {
            String other = r.p("contact_user_id", r.p("user_id", ""));
            List<JsonObject> conv = new ArrayList<>();
            for (JsonObject m : store.messages)
                if (involves(m, uid) && involves(m, other) && !deletedFor(m, uid)) conv.add(m);
            int limit = r.i("limit", r.i("take", 30));
            int from, to;
            if (r.p("before_msg_id") != null) {
                to = indexOf(conv, r.i("before_msg_id", 0));
                from = Math.max(0, to - limit);
            } else if (r.p("after_msg_id") != null) {
                from = indexOf(conv, r.i("after_msg_id", 0)) + 1;
                to = Math.min(conv.size(), from + limit);
            } else if (r.p("around_msg_id") != null) {
                int at = indexOf(conv, r.i("around_msg_id", 0));
                from = Math.max(0, at - limit / 2);
                to = Math.min(conv.size(), from + limit);
            } else if (r.p("skip") != null) {
                to = Math.max(0, conv.size() - r.i("skip", 0));
                from = Math.max(0, to - limit);
            } else {
                to = conv.size();
                from = Math.max(0, to - limit);
            }
            JsonArray out = new JsonArray();
            for (int i = from; i < to; i++) out.add(messageView(conv.get(i), uid));
            return json(o("success", true, "contact", contactView(uid, other), "messages", out,
                    "is_blocked", blocked(user, other)));
        }
        if (r.is("POST", "(?:messenger|chat)/ajax/messages")) {
            String to = r.p("receiver_user_id", r.p("user_id", r.p("receiver_id", "")));
            String text = r.p("text", r.p("body", r.p("message", "")));
            JsonObject other = store.users.get(to);
            if (other == null) return fail(404, "No such user");
            if (blocked(other, uid) || blocked(user, to))
                return json(403, o("success", false, "reason", "blocked", "message", i18n("You cannot write to this user")));
            if (text.trim().isEmpty() && r.p("file") == null)
                return json(400, o("success", false, "reason", "empty", "message", i18n("Empty message")));
            JsonObject m = o("msg_id", store.nextMsgId++, "from", uid, "to", to, "text", text, "sent_at", now(), "read", false,
                    "topic_id", r.p("topic_id", r.p("ad_id")), "topic_title", r.p("topic_title", r.p("ad_title")), "file", r.p("file"));
            store.messages.add(m);
            socket.push(to, o("cmd", "incoming_message", "data", messageView(m, to)));
            JsonObject mine = messageView(m, uid);
            return json(o("success", true, "message", mine));
        }
        if (r.is("POST", "chat/ajax/messages/(\\d+)/read") || r.is("POST", "messenger/ajax/messages/mark_as_read")) {
            // chat/ajax: everything up to this message of its sender; messenger/ajax: the listed message_id values
            JsonObject anchor = null;
            if (r.path.startsWith("chat/")) {
                for (JsonObject m : store.messages) if (str(m, "msg_id").equals(r.m[1])) anchor = m;
                if (anchor == null || !str(anchor, "to").equals(uid)) return fail(404, "No such message");
            }
            List<String> ids = r.all("message_id");
            java.util.Set<String> senders = new java.util.LinkedHashSet<>();
            for (JsonObject m : store.messages) {
                if (!str(m, "to").equals(uid)) continue;
                boolean hit = anchor != null ? str(m, "from").equals(str(anchor, "from"))
                        && m.get("msg_id").getAsInt() <= anchor.get("msg_id").getAsInt() : ids.contains(str(m, "msg_id"));
                if (!hit) continue;
                m.addProperty("read", true);
                senders.add(str(m, "from"));
            }
            for (String from : senders)
                socket.push(from, o("cmd", arr(List.of("contact_last_seen_msg_id_update")), "data", contactView(from, uid)));
            return ok();
        }
        if (r.is("POST", "chat/ajax/contacts/([^/]+)/typing")) {
            socket.push(r.m[1], o("cmd", arr(List.of("typing_notification")), "data", contactView(r.m[1], uid)));
            return ok();
        }
        if (r.is("DELETE", "chat/ajax/contacts/([^/]+)") || r.is("POST", "messenger/ajax/conversation/delete")) {
            String other = r.m.length > 1 && r.m[1] != null ? r.m[1] : r.p("user_id", "");
            for (JsonObject m : store.messages)
                if (involves(m, uid) && involves(m, other)) {
                    if (!m.has("deleted_for")) m.add("deleted_for", new JsonArray());
                    m.getAsJsonArray("deleted_for").add(uid);
                }
            return ok();
        }
        if (r.is("GET", "messenger/ajax/blacklist")) {
            JsonArray out = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("blacklist")) {
                JsonObject u = store.users.get(id.getAsString());
                if (u != null) out.add(o("user_id", str(u, "user_id"), "login", str(u, "login"), "avatar", str(u, "avatar")));
            }
            return json(o("success", true, "list", out));
        }
        if (r.is("POST", "(?:messenger|chat)/ajax/blacklist")) {
            String other = r.p("user_id", "");
            if (!store.users.containsKey(other)) return fail(404, "No such user");
            if (!contains(user.getAsJsonArray("blacklist"), other)) user.getAsJsonArray("blacklist").add(other);
            return ok();
        }
        if (r.is("DELETE", "(?:messenger|chat)/ajax/blacklist")) {
            user.getAsJsonArray("blacklist").remove(el(r.p("user_id", "")));
            return ok();
        }
        return null;
    }

    private static boolean involves(JsonObject m, String uid) {
        return str(m, "from").equals(uid) || str(m, "to").equals(uid);
    }

    private static boolean deletedFor(JsonObject m, String uid) {
        return m.has("deleted_for") && contains(m.getAsJsonArray("deleted_for"), uid);
    }

    private static boolean blocked(JsonObject user, String other) {
        return user != null && contains(user.getAsJsonArray("blacklist"), other);
    }

    private static int indexOf(List<JsonObject> conv, int msgId) {
        for (int i = 0; i < conv.size(); i++) if (conv.get(i).get("msg_id").getAsInt() == msgId) return i;
        return conv.size();
    }

    /** A message as user `me` sees it (MessageContact / LastMessageChat / DataMessage names). */
    private JsonObject messageView(JsonObject m, String me) {
        JsonObject from = store.users.get(str(m, "from")), to = store.users.get(str(m, "to"));
        boolean out = str(m, "from").equals(me);
        JsonObject other = out ? to : from;
        JsonObject topic = m.has("topic_id") && !m.get("topic_id").isJsonNull() && store.ad(str(m, "topic_id")) != null
                ? o("id", str(m, "topic_id"), "title", str(store.ad(str(m, "topic_id")), "title"), "type", "ad", "url", "")
                : null;
        JsonArray files = new JsonArray();
        if (m.has("file") && !m.get("file").isJsonNull())
            files.add(o("url", str(m, "file"), "thumbnail_url", str(m, "file")));
        return o("msg_id", m.get("msg_id"), "id", str(m, "msg_id"), "channel_id", channel(str(m, "from"), str(m, "to")),
                "content_type", files.size() > 0 ? "image" : "text", "text", str(m, "text"), "body", str(m, "text"),
                "files", files, "direction", out ? "out" : "in", "sent_at", m.get("sent_at"),
                "sender_user_id", str(m, "from"), "sender_id", str(m, "from"), "sender_login", str(from, "login"),
                "sender_avatar", str(from, "avatar"), "receiver_user_id", str(m, "to"), "receiver_id", str(m, "to"),
                "receiver_login", str(to, "login"), "contact_user_id", str(other, "user_id"), "contact_login", str(other, "login"),
                "avatar", str(other, "avatar"), "is_read", m.get("read").getAsBoolean() || out,
                "is_read_by_contact", m.get("read").getAsBoolean(), "topic", topic,
                "date", o("sent", m.get("sent_at"), "read", m.get("read").getAsBoolean() ? m.get("sent_at") : null));
    }

    /** `other` as a contact in the chat list of `me` (ContactChat names). */
    private JsonObject contactView(String me, String other) {
        JsonObject u = store.users.get(other);
        JsonObject last = null;
        int unread = 0, lastSeenByContact = 0, lastSeenByMe = 0, first = 0;
        for (JsonObject m : store.messages) {
            if (!involves(m, me) || !involves(m, other) || deletedFor(m, me)) continue;
            if (first == 0) first = m.get("msg_id").getAsInt();
            last = m;
            boolean read = m.get("read").getAsBoolean();
            if (str(m, "to").equals(me) && !read) unread++;
            if (str(m, "to").equals(me) && read) lastSeenByMe = m.get("msg_id").getAsInt();
            if (str(m, "from").equals(me) && read) lastSeenByContact = m.get("msg_id").getAsInt();
        }
        return o("user_id", me, "contact_user_id", other, "contact_login", str(u, "login"), "login", str(u, "login"),
                "username", str(u, "login"), "avatar", str(u, "avatar"), "channel_id", channel(me, other),
                "is_blocked", blocked(store.users.get(me), other), "is_online", false, "last_seen_at", now(),
                "last_message", last == null ? null : messageView(last, me), "unread_counter", unread,
                "last_seen_msg_id", lastSeenByMe, "contact_last_seen_msg_id", lastSeenByContact, "first_msg_id", first);
    }

    private static String channel(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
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
        List<JsonObject> ads = filter(store.publicAds(sub == null ? null : subUrl), sub, r);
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
        if (clusterId != null) return json(page(cells.getOrDefault(clusterId, new ArrayList<>()), r));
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

    /** A 1x1 grey PNG: the map tile (and any image not uploaded here). */
    static final byte[] TILE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGO4BwAA3gDd/TLLzQAAAABJRU5ErkJggg==");
}
