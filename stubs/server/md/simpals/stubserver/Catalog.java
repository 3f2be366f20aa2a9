/*
 * Answers the marketplace's catalog and ad requests from the in-memory Store: each handler tests
 * method and path patterns in turn and returns null when none matches. Ad lists pass through
 * filter, which keeps ads whose title, body and subcategory title hold every query word and,
 * inside a subcategory, every requested option, feature and range, with prices converted through
 * TO_EUR before the range test. page then cuts the list by page and page_size, or by skip, and
 * builds each row with listAd. Opening an ad adds one view and moves its id to the end of the
 * viewer's history. publish checks fields keyed by form feature ids (12 title, 13 description, 16
 * phones, plus the subcategory's range id for the price) and answers 400 with an errors object, or
 * else stores a new ad or rewrites the edited one in place. boosters returns up to size (default
 * 4) public ads whose booster state is running.
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import md.simpals.stubserver.Http.Req;
import md.simpals.stubserver.Http.Resp;

import static md.simpals.stubserver.Http.json;
import static md.simpals.stubserver.StubServer.*;
import static md.simpals.stubserver.Store.now;
import static md.simpals.stubserver.Store.str;

/** The marketplace catalog: categories, ad lists with filters and paging, search, autocomplete, one ad,
 * complaints, profiles, the add/edit form, publishing, boosters shown in lists. */
final class Catalog {
    private final StubServer server;
    private final Store store;

    Catalog(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    // ================================================================== catalog: categories, lists, filters, search, ads

    Resp catalog(Req r) {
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
            return json(201, o("success", true, "status_code", 201, "message", "Created"));   // FragmentComplaint reads 201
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

    List<JsonObject> filter(List<JsonObject> ads, JsonObject sub, Req r) {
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

    boolean matchesFilters(JsonObject ad, JsonObject sub, Req r) {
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

    static double convert(double value, String from, String to) {
        Double a = TO_EUR.get(from), b = TO_EUR.get(to);
        return a == null || b == null ? value : value * a / b;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    /** One page of list views: page/page_size, or skip/limit. */
    JsonObject page(List<JsonObject> ads, Req r) {
        int size = r.i("page_size", r.i("limit", 30)), pageNo = Math.max(1, r.i("page", 1));
        int from = r.p("skip") != null ? r.i("skip", 0) : (pageNo - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(ads.size(), from + size); i++) list.add(listAd(ads.get(i)));
        return o("success", true, "status_code", 200, "ads", list, "page", pageNo, "page_size", size,
                "total_counter", ads.size());
    }

    JsonArray filtersView(JsonObject sub, Req r) {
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

    JsonObject selectedObject(JsonObject f, Req r) {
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

    Resp autocomplete(String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        List<String> suggestions = new ArrayList<>();
        Map<String, Integer> hits = new LinkedHashMap<>();
        // the search phrase most asked for: the title of the most viewed matching ad
        String mostPopular = "";
        int mostViews = -1;
        for (JsonObject a : store.publicAds(null)) {
            String t = str(a, "title");
            if (!q.isEmpty() && t.toLowerCase(Locale.ROOT).contains(q)) {
                if (!suggestions.contains(t)) suggestions.add(t);
                if (a.get("views").getAsInt() > mostViews) {
                    mostViews = a.get("views").getAsInt();
                    mostPopular = t;
                }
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
        JsonObject results = o("total_count", suggestions.size() + subs.size(), "most_popular", mostPopular,
                "users", users, "suggestions", arr(suggestions), "phone_numbers", new JsonArray(),
                "subcategories", subs, "in_subcategories", inSubs,
                "fallback_suggestion", suggestions.isEmpty() && subs.size() == 0 ? o("title", query) : null);
        return json(o("query", query, "results", results));
    }

    // ---- views

    JsonObject categoryView(JsonObject c, List<JsonObject> among) {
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

    JsonObject subView(JsonObject s, List<JsonObject> among) {
        int n = 0;
        if (among == null) n = store.countPublic(str(s, "url"));
        else for (JsonObject a : among) if (str(a, "sub").equals(str(s, "url"))) n++;
        return o("id", str(s, "id"), "_id", str(s, "id"), "title", str(s, "title"), "url", str(s, "url"),
                "type", "subcategory", "ads_counter", n, "children", new JsonArray());
    }

    JsonObject listAd(JsonObject a) {
        return o("_id", str(a, "id"), "ad_id", str(a, "id"), "title", str(a, "title"), "body", str(a, "body"),
                "price", a.get("price"), "currency", str(a, "currency"), "image", image(a),
                "is_vip", false, "type", a.has("colored") ? "colored" : "standard", "token", "none",
                "user_id", str(a, "user_id"), "reseted", a.get("posted"), "state", str(a, "state"));
    }

    JsonObject fullAd(JsonObject a, String lang) {
        JsonObject sub = store.subcategory(str(a, "sub"));
        JsonObject cat = store.category(str(a, "sub").split("/")[0]);
        JsonObject owner = store.users.get(str(a, "user_id"));
        JsonObject title = o("ru", str(a, "title"), "ro", str(a, "title"));
        JsonObject price = o("title", "Price", "value", a.get("price"), "unit", str(a, "currency"), "currencies",
                currencies(a));
        JsonArray contactList = new JsonArray();
        for (JsonElement p : a.has("phones") ? a.getAsJsonArray("phones") : phones(owner))
            contactList.add(phoneView(p));
        // features by id: 1 offer type, 2 price, 5 address, 13 description, 14 photos, 15 videos (each left out when empty), 16 contacts
        JsonObject features = o("1", o("title", "Offer type", "value", "777".equals(str(a, "offer_type")) ? "Buy" : "Sell"),
                "2", price, "13", o("title", "Description", "value", str(a, "body")),
                "16", o("title", "Contacts", "value", contactList));
        if (a.has("address")) features.add("5", o("title", "Address", "value", str(a, "address")));
        if (a.getAsJsonArray("images").size() > 0) features.add("14", o("title", "Photos", "value", a.getAsJsonArray("images")));
        JsonArray videos = new JsonArray();
        if (a.has("videos")) for (JsonElement v : a.getAsJsonArray("videos")) videos.add(o("video_url", v.getAsString()));
        if (videos.size() > 0) features.add("15", o("title", "Videos", "value", videos));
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

    static String titles(JsonArray defs, JsonArray ids) {
        List<String> out = new ArrayList<>();
        for (JsonElement d : defs) if (contains(ids, str(d.getAsJsonObject(), "id"))) out.add(str(d.getAsJsonObject(), "title"));
        return String.join(", ", out);
    }

    static JsonArray currencies(JsonObject a) {
        JsonArray out = new JsonArray();
        for (String c : new String[]{"eur", "usd", "mdl"})
            out.add(o("unit", c, "value", Math.round(convert(a.get("price").getAsDouble(), str(a, "currency"), c))));
        return out;
    }

    static JsonObject phoneView(JsonElement p) {
        JsonObject ph = p.getAsJsonObject();
        return o("country_code", str(ph, "country_code"), "national_number", str(ph, "national_number"),
                "phone_number", str(ph, "phone_number"), "region_name", "Moldova");
    }

    // ---- the add/edit form and publishing

    JsonObject form(Req r, JsonObject user, JsonObject ad) {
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
        String offer = r.p("offer_type", ad == null ? null : str(ad, "offer_type"));
        JsonArray userPhones = new JsonArray();
        for (JsonElement p : phones(user)) {
            JsonObject ph = p.getAsJsonObject().deepCopy();
            ph.addProperty("verification_required", !ph.has("is_verified") || !ph.get("is_verified").getAsBoolean());
            userPhones.add(ph);
        }
        JsonObject form = o("form_id", sub == null ? "" : "form-" + str(sub, "id"), "category_url", catUrl,
                "subcategory_url", sub == null ? null : subUrl, "offer_type", offer, "categories", cats,
                "subcategories", subs, "offer_types", offerTypes, "user_phones", userPhones);
        if (offer == null) form.remove("offer_type");
        // A new ad's controls depend on the offer type: they come once the user has chosen one.
        if (sub == null || offer == null) return form;
        JsonArray req = arr(List.of("776", "777"));
        JsonArray controls = new JsonArray();
        controls.add(o("type", "textbox_text", "feature_id", "12", "title", "Title", "required_for", req,
                "user_value", ad == null ? r.p("12", "") : str(ad, "title")));
        controls.add(o("type", "textarea_text", "feature_id", "13", "title", "Description", "required_for", req,
                "user_value", ad == null ? r.p("13", "") : str(ad, "body")));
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
                            "required_for", arr(List.of("776")), "options", opts);
                    String chosen = v == null ? r.p(str(f, "id")) : v.getAsString();
                    if (chosen != null) control.addProperty("user_value", chosen);
                    if (parent != null) control.addProperty("depends_on", str(parent, "id"));
                    controls.add(control);
                    break;
                }
                case "range":
                    controls.add(o("type", "textbox_numeric_measurement", "feature_id", Integer.parseInt(str(f, "id")),
                            "alias", "price", "title", str(f, "title"), "required_for", req, "units", f.get("units"),
                            "user_value", ad == null ? r.i(str(f, "id"), -2) : ad.get("price").getAsInt(),
                            "user_unit", ad == null ? r.p(str(f, "id") + "_unit") : str(ad, "currency")));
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
        JsonArray videos = new JsonArray();
        if (ad != null && ad.has("videos")) for (JsonElement v : ad.getAsJsonArray("videos")) videos.add(o("video_url", v.getAsString()));
        controls.add(o("type", "upload_videos", "feature_id", "15", "title", "Videos", "required_for", new JsonArray(), "user_value", videos));
        controls.add(o("type", "location_map_marker", "feature_id", "20", "title", "Location", "required_for", new JsonArray(),
                "user_value", ad != null && ad.has("lat") ? o("lat", ad.get("lat"), "lon", ad.get("lon")) : null));
        // a subcategory marked "polygon" also asks for the plot's outline, read back as [lon, lat] pairs
        if (sub.has("polygon"))
            controls.add(o("type", "location_map_polygon", "feature_id", "21", "title", "Plot", "required_for", new JsonArray(),
                    "user_value", ad != null && ad.has("polygon") ? o("coordinates", ad.get("polygon")) : null));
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

    Resp publish(Req r, JsonObject user, JsonObject ad) {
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
        ad.add("videos", arr(r.all("15")));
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
        String polygon = r.p("21");
        if (polygon != null) try {
            JsonArray ring = new JsonArray();
            for (JsonElement p : JsonParser.parseString(polygon).getAsJsonArray()) {
                JsonObject point = p.getAsJsonObject();
                ring.add(arr(List.of(point.get("lng"), point.get("lat"))));
            }
            ad.add("polygon", ring);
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

    // ================================================================== boosters shown in ad lists

    Resp boosters(Req r) {
        if (r.is("GET", "boosters")) {
            String subId = r.p("subcategory_id", "");
            JsonObject sub = null;
            for (JsonObject s : store.subcategories()) if (str(s, "id").equals(subId)) sub = s;
            List<JsonObject> boosted = new ArrayList<>();
            for (JsonObject a : store.publicAds(sub == null ? null : str(sub, "url")))
                if ("running".equals(str(booster(a), "state"))) boosted.add(a);
            List<JsonObject> matched = filter(boosted, null, r);
            int size = r.i("size", 4);
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(size, matched.size()); i++) {
                JsonObject a = matched.get(i);
                JsonObject v = listAd(a);
                v.addProperty("token", "b-" + str(a, "id") + "-" + Integer.toHexString(server.random.nextInt()));
                v.addProperty("available", true);
                v.add("settings", o("state", "running"));
                out.add(v);
            }
            // the list's own token names the boosters it shows, so its impression counts on each of them
            StringBuilder shown = new StringBuilder();
            for (JsonElement b : out) shown.append('-').append(str(b.getAsJsonObject(), "ad_id"));
            return json(o("success", true, "boosters", out, "token", "p-" + r.p("placement", "") + shown));
        }
        return null;
    }
}
