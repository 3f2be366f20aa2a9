/*
 * Answers the account and user-data routes of the stub server, reading and changing in place the
 * JSON objects kept in the shared Store: users, ads, notifications, device registrations and phone
 * codes. account() covers log-in, registration, password reset, settings and the external web
 * log-in form. userData() covers the routes that need the caller's token and passes what it does
 * not match to boosterAndWallet(). Each route is picked by r.is(method, pattern), whose capture
 * groups are read afterwards from r.m, and a handler returns null when none of its routes matches.
 * The routes that move money (pay, booster budget, card top-up) answer unpaid while
 * server.billingPaid is off; when they go through, they change the user's cash and add a
 * transaction.
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import md.simpals.stubserver.Http.Req;
import md.simpals.stubserver.Http.Resp;

import static md.simpals.stubserver.Http.json;
import static md.simpals.stubserver.StubServer.*;
import static md.simpals.stubserver.Store.now;
import static md.simpals.stubserver.Store.str;

/** The accounts/ID service (log-in, register, settings, web log-in pages) and the user's own data: my ads and
 * actions on them, favorites, history, phones and their verification, subscriptions, notifications, boosters,
 * wallet; the billing among them answers unpaid until a test switches it. */
final class Account {
    /**
     * The running server, read for its catalog (paging, filtering and list views of ads), its
     * random source, its port and the billingPaid switch.
     */
    private final StubServer server;
    private final Store store;

    Account(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    // ================================================================== accounts / ID service

    Resp account(Req r) {
        // A provider parameter marks social sign-in, which is refused before any password check.
        if (r.is("POST", "user/login")) {
            JsonObject user = null;
            if (r.p("provider") != null)
                return json(400, o("success", false, "message_i18n", i18n("Social sign-in is not available here")));
            String login = r.p("user_identifier", "");
            JsonObject u = store.userByLogin(login);
            // An unknown login and a wrong password get the same 400 reply, and a request without
            // a password never matches, because equals(null) is false.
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
            // A login shorter than three characters fails. Both the e-mail and the login are
            // checked for being taken through the same userByLogin lookup.
            if (login.length() < 3) errors.add("login", o("value", login, "message_i18n", i18n("is too short")));
            else if (store.userByLogin(login) != null)
                errors.add("login", o("value", login, "message_i18n", i18n("is taken")));
            // The password error sends back an empty value, not the password that was posted.
            if (password.length() < 6) errors.add("password", o("value", "", "message_i18n", i18n("Password: at least 6 characters")));
            // The app reads the register reply's body only when it comes with a success status.
            if (errors.size() > 0) return json(o("success", false, "errors_by_field", errors));
            // The id adds the user count, one and the shared counter, and then the counter goes
            // up: with 5 users and nextId 2 the id is "u8" and nextId becomes 3. Subscription ids
            // come from the same counter.
            String id = "u" + (store.users.size() + 1 + store.nextId++);
            JsonObject u = o("user_id", id, "login", login, "email", email, "password", password, "first_name", "",
                    "last_name", "", "sex", "u", "birthdate", 0, "created_date", now(), "avatar", "", "cash", 0);
            // The handlers below read favorites, history, searches, subscriptions and transactions
            // with getAsJsonArray without checking that the list exists, so every list is created
            // empty here.
            for (String l : new String[]{"favorites", "history", "searches", "subscriptions", "blacklist", "transactions", "phones"})
                u.add(l, new JsonArray());
            store.users.put(id, u);
            log("registered " + login + " <" + email + ">");
            return json(o("success", true));
        }
        // A password reset only logs the mail, and no password or session changes. The e-mail is
        // looked up with the same userByLogin call as a login.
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
            // Both PATCH paths change the same fields. The confirmation path differs only in
            // logging a confirmation mail when an e-mail is posted.
            boolean confirm = r.path.endsWith("confirmation");
            String pass = r.field("password_confirmation");
            String newPass = r.field("password");
            // Changing the password, e-mail or login needs the current password in
            // password_confirmation, while names, sex, birthdate and avatar change without it. All
            // checks run before any write, so a refused request leaves the user as it was.
            if ((newPass != null || r.field("email") != null || r.field("login") != null)
                    && !str(u, "password").equals(pass))
                return json(400, o("success", false, "message_i18n", i18n("Wrong current password")));
            if (newPass != null && newPass.length() < 6)
                return json(400, o("success", false, "message_i18n", i18n("Password: at least 6 characters")));
            String login = r.field("login");
            // A login counts as taken only when another user holds it, so posting your own login
            // again passes.
            if (login != null && store.userByLogin(login) != null && store.userByLogin(login) != u)
                return json(409, o("success", false, "message_i18n", i18n("This login is taken")));
            // Each posted field is stored as a string, birthdate included, and replaces the old
            // value. Fields that are not posted keep their values.
            for (String k : new String[]{"first_name", "last_name", "sex", "birthdate", "avatar", "email", "login"})
                if (r.field(k) != null) u.addProperty(k, r.field(k));
            if (newPass != null) u.addProperty("password", newPass);
            if (confirm && r.field("email") != null) log("confirmation mail to " + r.field("email"));
            // Without a new password the old session stays and no token is returned.
            if (newPass == null) return json(userSettings(u));
            String token = store.newSession(u);   // a new password opens a new session: token in the body, cookie in the header
            JsonObject res = userSettings(u);
            res.addProperty("token", token);
            return json(res).header("Set-Cookie", "auth=" + token + "; Path=/");
        }
        if (r.is("GET", "user/(settings-confirmation|email)(/.*)?")) return ok();   // the activation links mailed
        // Any GET or POST whose path starts with auth/external/ gets the form page, whatever
        // provider name follows.
        if (r.is("(GET|POST)", "auth/external/(mail_ru|yandex)") || (r.path.startsWith("auth/external/") && (r.method.equals("GET") || r.method.equals("POST"))))
            return externalLogin(r);
        return null;
    }

    JsonObject userSettings(JsonObject u) {
        // str returns Strings here (its results are split and compared as such), so every field
        // goes out as text, and the same id goes out as both user_id and _id.
        JsonObject account = o("user_id", str(u, "user_id"), "_id", str(u, "user_id"), "login", str(u, "login"),
                "email", str(u, "email"), "avatar", str(u, "avatar"), "birthdate", str(u, "birthdate"),
                "sex", str(u, "sex"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                "created_date", str(u, "created_date"));
        return o("success", true, "account", account, "phones", phones(u));
    }

    /** The mail.ru / Yandex pages of the web log-in: a form; a right password sets the two cookies it waits for. */
    Resp externalLogin(Req r) {
        // On a GET the error stays empty and the form shows without a message. A wrong login or
        // password on a POST shows the form again with the message, still with status 200.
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

    // ================================================================== the user's own data

    Resp userData(Req r) {
        // user is null when the token is missing or unknown; each route below decides whether that
        // is allowed.
        JsonObject user = store.userByToken(r.token());
        boolean needsUser = r.path.startsWith("user/") || r.path.startsWith("booster/") || r.path.startsWith("wallet/")
                || r.path.startsWith("notifications") || r.path.startsWith("api/v3/user/");
        // Paths outside these prefixes, and outside api/apps/notifications, get null from this
        // handler.
        if (!needsUser && !r.path.startsWith("api/apps/notifications")) return null;
        // The api/apps/ prefix is a non-capturing group, so r.m[1] is the "/revoke" suffix or
        // null. The device id is the first of registration_id, gcm_id and registration_token that
        // was posted. Revoking needs no token. Registering does need one, and it maps the device
        // to the user's id.
        if (r.is("POST", "(?:api/apps/)?notifications/registrations(/revoke)?")) {
            String device = r.p("registration_id", r.p("gcm_id", r.p("registration_token", "")));
            if (r.m[1] != null) store.registrations.remove(device);
            else if (store.userByToken(r.token()) == null) return forbidden();
            else store.registrations.put(device, str(store.userByToken(r.token()), "user_id"));
            return ok();
        }
        // Only these two booster routes go on with user null. None of the routes in this method
        // matches their paths, so they end up in boosterAndWallet.
        if (user == null && !r.is("GET", "booster/link") && !r.is("POST", "booster/impressions")) return forbidden();
        String uid = str(user, "user_id");
        String lang = r.p("lang", "ru");

        // ---- my ads and actions on them
        if (r.is("GET", "user/ads")) {
            // My ads are the user's ads that are not deleted, limited to the ad_states given (none
            // given means every state), newest posted first.
            List<String> states = r.all("ad_states");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : store.ads)
                if (str(a, "user_id").equals(uid) && !"deleted".equals(str(a, "state"))
                        && (states.isEmpty() || states.contains(str(a, "state")))) mine.add(a);
            mine.sort((x, y) -> Long.compare(y.get("posted").getAsLong(), x.get("posted").getAsLong()));
            // Pages count from 1, and a page below 1 is read as 1. With page_size 30 and page 2
            // the indices run from 30 to 59, cut at the end of the list. total_counter is the
            // count before paging.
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
            // A Published entry dated when the ad was posted always comes first, ahead of the
            // stored events in the order they were added.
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
            // The setting is changed on a deep copy and then stored back as the ad's
            // autorepublish.
            JsonObject ar = autorepublish(ad).deepCopy();
            // Enabled unless the posted value is "false" or "0"; a request without the parameter
            // enables it.
            ar.addProperty("enabled", !"false".equals(r.p("enabled", "true")) && !"0".equals(r.p("enabled")));
            for (String k : new String[]{"from_hour", "to_hour", "interval"})
                if (r.p(k) != null) ar.addProperty(k, r.i(k, 0));
            // Weekdays and times are replaced on every PUT by what was posted, so leaving them out
            // clears them. The hours and the interval change only when they are posted.
            ar.add("weekdays", arr(r.all("weekday")));
            ar.add("times", arr(r.all("times")));
            ad.add("autorepublish", ar);
            return ok();
        }
        // The route works with or without the user/ prefix; r.m[1] is the ad id and r.m[2] the
        // service. A GET shows the product and its price, and a POST charges it through pay().
        if (r.is("(GET|POST)", "(?:user/)?ads/(\\d+)/(pay|color|republish)")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            if (r.method.equals("GET"))
                return json(o("success", true, "ad", o("id", str(ad, "id"), "title", str(ad, "title"), "state", str(ad, "state")),
                        "product", o("title", r.m[2].equals("color") ? "Colour the ad" : r.m[2].equals("republish") ? "Republish the ad"
                                : "Publish the ad", "note", "Paid from your wallet", "price", price(r.m[2]))));
            return pay(user, ad, r.m[2]);
        }
        if (r.is("POST", "user/ads/(\\d+)/(hide|unhide)")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            // Showing a hidden ad again is refused with 403 and the other ad's id when the same
            // user already has a public ad in the same subcategory with the same title, ignoring
            // case. Hiding is never refused.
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
            // Deleting only marks the ad. It stays in store.ads, and from then on ownAd and the
            // listings here skip it.
            ad.addProperty("state", "deleted");
            return ok();
        }

        // ---- favorites and history
        if (r.is("GET", "user/favorite_ads")) {
            List<JsonObject> favs = new ArrayList<>();
            // Ids whose ad is gone or deleted are dropped before paging, so catalog.page sees only
            // ads still there.
            for (JsonElement id : user.getAsJsonArray("favorites")) {
                JsonObject a = store.ad(id.getAsString());
                if (a != null && !"deleted".equals(str(a, "state"))) favs.add(a);
            }
            JsonObject res = server.catalog.page(favs, r);
            JsonArray favorites = new JsonArray();
            // only the page asked for, as the list of ads beside it
            int from = res.get("page_size").getAsInt() * (res.get("page").getAsInt() - 1);
            for (JsonObject a : favs.subList(Math.min(from, favs.size()), Math.min(from + res.get("page_size").getAsInt(), favs.size())))
                favorites.add(o("id", str(a, "id"), "ad_id", str(a, "id"), "title", str(a, "title"), "image", image(a),
                        "price", o("value", a.get("price"), "unit", str(a, "currency")), "date", a.get("posted"),
                        "state", str(a, "state")));
            res.add("favorites", favorites);
            return json(res);
        }
        // The pattern accepts both favorite_ads and favorites_ads. Only an existing ad can be
        // added, and its id is added unless contains finds it already in the list.
        if (r.is("PUT", "user/favorites?_ads/(\\d+)")) {
            if (store.ad(r.m[1]) == null) return fail(404, "No such ad");
            if (!contains(user.getAsJsonArray("favorites"), r.m[1])) user.getAsJsonArray("favorites").add(r.m[1]);
            return ok();
        }
        if (r.is("DELETE", "user/favorites?_ads/(\\d+)")) {
            // Removing does not need the ad to exist. JsonArray.remove drops the first element
            // equal to the one given, and when none is equal it returns false instead of failing.
            user.getAsJsonArray("favorites").remove(el(r.m[1]));
            return ok();
        }
        // Three paths give the same reply with both lists. Each list is read from its end, so the
        // latest entry comes first, and history entries whose ad is no longer in the store are
        // skipped. Both lists are paged with the same page and page_size.
        if (r.is("GET", "user/(viewed_ads|search_queries|history)")) {
            JsonArray viewed = new JsonArray(), searches = new JsonArray();
            JsonArray h = user.getAsJsonArray("history");
            for (int i = h.size() - 1; i >= 0; i--) {
                JsonObject a = store.ad(h.get(i).getAsString());
                if (a != null) viewed.add(o("ad_id", str(a, "id"), "title", o("ru", str(a, "title"), "ro", str(a, "title")), "price", a.get("price"),
                        "currency", str(a, "currency"), "body", str(a, "body"), "image", image(a)));
            }
            JsonArray s = user.getAsJsonArray("searches");
            for (int i = s.size() - 1; i >= 0; i--) searches.add(o("search_query", s.get(i).getAsString()));
            return json(o("success", true, "viewed_ads", pageOf(viewed, r), "search_queries", pageOf(searches, r)));
        }
        // Deleting viewed_ads clears only the history, search_queries clears only the searches,
        // and history clears both.
        if (r.is("DELETE", "user/(viewed_ads|search_queries|history)")) {
            if (!r.m[1].equals("search_queries")) user.add("history", new JsonArray());
            if (!r.m[1].equals("viewed_ads")) user.add("searches", new JsonArray());
            return ok();
        }

        // ---- phones and their verification
        if (r.is("GET", "user/phones")) return json(o("success", true, "phones", phones(user)));
        if (r.is("POST", "user/phones")) {
            // The number is the country code without its + followed by the national digits alone:
            // "+373" and "69 123 456" give "37369123456". A national part of fewer than six digits
            // is refused.
            String cc = r.p("country_code", "").replace("+", ""), nat = r.p("national_number", "").replaceAll("\\D", "");
            if (cc.isEmpty() || nat.length() < 6)
                return json(400, o("success", false, "message", "Bad Request", "error_message", "Invalid phone number"));
            String number = cc + nat;
            // A number may belong to one account only. The check runs over every user's phones,
            // the caller's own included, before anything is added.
            for (JsonObject u : store.users.values())
                for (JsonElement p : phones(u))
                    if (str(p.getAsJsonObject(), "phone_number").equals(number))
                        return json(409, o("success", false, "message", "Conflict", "error_message",
                                u == user ? "You already have this number" : "This number belongs to another account"));
            // phone_id is the full number, the same key that the phone routes below take in their
            // path. A new phone starts unverified, with its region fixed to Moldova.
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
        // An ad with its own phones list is matched against that list; an ad without one counts as
        // carrying all of the user's phones. The category is looked up by the part of the
        // subcategory path before the first slash.
        if (r.is("GET", "user/phones/(\\d+)/ads")) {
            JsonArray list = new JsonArray();
            for (JsonObject a : store.ads)
                if (str(a, "user_id").equals(uid) && !"deleted".equals(str(a, "state")))
                    for (JsonElement p : a.has("phones") ? a.getAsJsonArray("phones") : phones(user))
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
            // These are the times at which codes were asked for this number, kept across requests.
            // Entries a day old or more are dropped on every call, GET included, but only a POST
            // adds one. With codes asked at t, t+100 and t+200, the number is limited until
            // t+86400, which is the first remaining time plus a day.
            List<Long> asked = store.codesAsked.computeIfAbsent(r.m[1], k -> new ArrayList<>());
            asked.removeIf(t -> t <= now() - 86400);
            boolean limited = asked.size() >= 3;    // three codes a phone a day; the limit ends a day after the first
            if (r.method.equals("GET"))
                return json(o("success", true, "verification", o("verification_available", !limited,
                        "verification_methods", o("sms", true, "voice_call", false), "limit_timestamp", limited ? asked.get(0) + 86400 : 0,
                        "phone", o("is_verified", verified))));
            if (limited) return fail(403, "Too many codes asked for this number");
            asked.add(now());
            // The code is a number from 0 to 9999 padded to four digits, so 42 becomes "0042". It
            // replaces any earlier code for the number, so only the newest one verifies. It is
            // also kept as store.lastCode.
            String code = String.format("%04d", server.random.nextInt(10000));
            store.phoneCodes.put(r.m[1], code);
            store.lastCode = code;
            log("verification code for +" + r.m[1] + " (" + r.p("verification_method", "sms") + "): " + code);
            return json(o("success", true, "status_code", 200, "message", "Code sent"));
        }
        if (r.is("POST", "(?:api/v3/)?user/phones/(\\d+)/verification_with_feedback")) {
            JsonElement p = phone(user, r.m[1]);
            String code = store.phoneCodes.get(r.m[1]);
            // A missing phone, no pending code and a different code all get the same 400 reply. A
            // wrong code leaves the pending code in place for another try.
            if (p == null || code == null || !code.equals(r.p("verification_code")))
                return json(400, o("success", false, "status_code", 400, "message", "Wrong code",
                        "message_i18n", i18n("Wrong code")));
            // The code is removed once used, so it cannot verify twice.
            store.phoneCodes.remove(r.m[1]);
            p.getAsJsonObject().addProperty("is_verified", true);
            p.getAsJsonObject().addProperty("verification_date", (double) now());
            return ok();
        }

        // ---- subscriptions
        if (r.is("GET", "user/subscriptions")) {
            JsonArray out = new JsonArray();
            // Each subscription is shown through subscriptionView, which adds the matching ads
            // and, for a price subscription, its price history.
            for (JsonElement s : user.getAsJsonArray("subscriptions")) out.add(subscriptionView(s.getAsJsonObject()));
            return json(o("success", true, "subscriptions", out));
        }
        if (r.is("POST", "user/subscriptions")) {
            // The type comes from subscription_type, or from type when that is absent. Only the
            // three listed types are accepted.
            String type = r.p("subscription_type", r.p("type", ""));
            if (!List.of("user_ads", "search_query", "ad_price_change").contains(type)) return fail(400, "Unknown subscription type");
            JsonObject s = o("_id", "s" + (store.nextId++), "type", type, "last_notification_received", now());
            // Every posted field is copied onto the subscription as a string. The options are then
            // overwritten as booleans, true only for the value "1".
            for (Map.Entry<String, String> e : fields(r).entrySet())
                if (!e.getKey().equals("token") && !e.getKey().equals("subscription_type")) s.addProperty(e.getKey(), e.getValue());
            for (String f : OPTIONS) s.addProperty(f, "1".equals(r.p(f)));
            if (type.equals("search_query")) s.addProperty("query_string", queryString(r));
            // A price subscription needs an existing ad, and a user-ads subscription needs an
            // existing user, found by subject_user_id or else by login. A failure here answers 404
            // before the subscription is added, so nothing is stored.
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
            return json(o("success", true, "status_code", 200, "message", "OK", "subscription_id", str(s, "_id")));   // the app takes 200 as created
        }
        if (r.is("PUT", "user/subscriptions/([^/]+)")) {
            // Updating copies every posted field but the token over the stored ones, then resets
            // the options and, for a search, rebuilds the query. Fields that are not posted keep
            // their values.
            JsonObject s = subscription(user, r.m[1]);
            if (s == null) return fail(404, "No such subscription");
            for (Map.Entry<String, String> e : fields(r).entrySet())
                if (!e.getKey().equals("token")) s.addProperty(e.getKey(), e.getValue());
            for (String f : OPTIONS) s.addProperty(f, "1".equals(r.p(f)));   // the app leaves out an option that is off
            if (str(s, "type").equals("search_query")) s.addProperty("query_string", queryString(r));
            return ok();
        }
        if (r.is("DELETE", "user/subscriptions/([^/]+)")) {
            JsonObject s = subscription(user, r.m[1]);
            if (s == null) return fail(404, "No such subscription");
            // subscription() returns the stored object itself, so this removes that very entry.
            user.getAsJsonArray("subscriptions").remove(s);
            return ok();
        }

        // ---- notifications (id service)
        if (r.is("GET", "notifications")) {
            // The user's notifications, newest first, paged by skip and limit (30 by default).
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : store.notifications) if (str(n, "user_id").equals(uid)) mine.add(n);
            mine.sort((x, y) -> Long.compare(y.get("date").getAsLong(), x.get("date").getAsLong()));
            int skip = r.i("skip", 0), limit = r.i("limit", 30);
            JsonArray out = new JsonArray();
            for (int i = skip; i < Math.min(mine.size(), skip + limit); i++) {
                // Each returned notification is a copy whose image and url are turned into full
                // addresses on this server's port. The stored notification keeps the short values.
                JsonObject n = mine.get(i).deepCopy();
                if (n.has("image")) n.addProperty("image", "http://127.0.0.1:" + server.port + "/media/" + str(n, "image"));
                if (n.has("url")) n.addProperty("url", "http://127.0.0.1:" + server.port + "/site/ru/" + str(n, "url"));   // the ad's page; none: no link
                out.add(n);
                // Only the notifications on the returned page are marked read, and the mark is
                // made on the stored objects.
                mine.get(i).addProperty("unread", false);
            }
            return json(o("success", true, "notifications", out));
        }
        if (r.is("GET", "notifications/unread_counter")) {
            int n = 0;
            // Counts every unread notification of the user, not only the ones shown so far.
            for (JsonObject x : store.notifications) if (str(x, "user_id").equals(uid) && x.get("unread").getAsBoolean()) n++;
            return json(counter(n));
        }
        return boosterAndWallet(r, user);
    }

    Resp boosterAndWallet(Req r, JsonObject user) {
        if (r.is("GET", "booster/link") || r.is("POST", "booster/impressions")) {
            String t = r.p("booster_token", "");
            List<JsonObject> ads = new ArrayList<>();
            String[] parts = t.split("-");
            // A token "b-<ad id>" names one ad, so "b-12" counts for ad 12. A token that names no
            // existing ad gives 404.
            if (t.startsWith("b-") && store.ad(parts[1]) != null) ads.add(store.ad(parts[1]));
            // a list's token "p-<placement>-<ad id>-…" (Catalog.boosters): one impression for each booster shown
            if (t.startsWith("p-")) for (int i = 2; i < parts.length; i++) if (store.ad(parts[i]) != null) ads.add(store.ad(parts[i]));
            if (ads.isEmpty()) return fail(404, "No such booster");
            // A click on booster/link adds one to booster_clicks and an impression adds one to
            // booster_views, starting from 0 when the ad has no count yet. The counted ads need
            // not belong to the caller.
            for (JsonObject ad : ads)
                ad.addProperty(r.path.endsWith("link") ? "booster_clicks" : "booster_views",
                        (ad.has(r.path.endsWith("link") ? "booster_clicks" : "booster_views") ? ad.get(r.path.endsWith("link") ? "booster_clicks" : "booster_views").getAsInt() : 0) + 1);
            return ok();
        }
        // Every route from here on needs the user, and userData lets these routes through only
        // when the token was good.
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
            // Dates, state and daily_limit are stored as the strings that were posted. The state
            // is then set to running unless it is "stopped", whether posted now or left from a
            // pause, so a paused booster stays paused until a setup posts another state.
            for (String k : new String[]{"date_start", "date_end", "state"}) if (r.p(k) != null) b.addProperty(k, r.p(k));
            if (r.p("daily_limit") != null) b.getAsJsonObject("budget").addProperty("daily_limit", r.p("daily_limit"));
            if (!"stopped".equals(str(b, "state"))) b.addProperty("state", "running");
            return ok();
        }
        if (r.is("POST", "booster/(\\d+)/pause")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            booster(ad).addProperty("state", "stopped");
            return ok();
        }
        if (r.is("POST", "booster/(\\d+)/budget/overall")) {
            JsonObject ad = ownAd(r.m[1], uid);
            if (ad == null) return fail(404, "No such ad");
            // An amount that is not a number gets 400 before any billing check.
            double add;
            try {
                add = Double.parseDouble(r.p("add_budget", ""));
            } catch (NumberFormatException e) {
                return fail(400, "Enter an amount");
            }
            // The request is refused as unpaid while billing is off or while the wallet holds less
            // than the amount. Otherwise the wallet is charged and the charge is logged as a
            // transaction.
            if (!server.billingPaid || user.get("cash").getAsDouble() < add) return unpaid();
            user.addProperty("cash", user.get("cash").getAsDouble() - add);
            user.getAsJsonArray("transactions").add(o("text", "Booster budget", "amount", -add, "time", now(),
                    "products", arr(List.of(o("text", str(ad, "title"))))));
            JsonObject budget = booster(ad).getAsJsonObject("budget");
            // Overall and remaining are kept as strings and parsed for each sum: "100.0" plus 50
            // gives "150.0".
            budget.addProperty("overall", String.valueOf(Double.parseDouble(str(budget, "overall")) + add));
            budget.addProperty("remaining", String.valueOf(Double.parseDouble(str(budget, "remaining")) + add));
            return json(budgetView(booster(ad)));
        }

        // The cash route lists every transaction, while get_transactions filters and pages them by
        // the request.
        if (r.is("GET", "wallet/cash")) return json(o("success", true, "response", walletView(user, null)));
        if (r.is("GET", "wallet/get_transactions")) return json(o("success", true, "response", walletView(user, r)));
        if (r.is("POST", "wallet/billing/card")) {
            if (!server.billingPaid) return unpaid();
            // A card top-up credits the posted amount (0 when none is posted), but only once
            // billing is switched on.
            double amount = Double.parseDouble(r.p("amount", "0"));
            user.addProperty("cash", user.get("cash").getAsDouble() + amount);
            user.getAsJsonArray("transactions").add(o("text", "Card top-up", "amount", amount, "time", now(), "products", new JsonArray()));
            return ok();
        }
        return null;
    }

    JsonObject walletView(JsonObject user, Req r) {
        JsonArray tx = new JsonArray();
        // With type "income" only amounts above zero are kept, with any other type only amounts
        // below zero, and with no type all of them. A zero amount shows only when the list is not
        // filtered.
        String type = r == null ? null : r.p("type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement t : user.getAsJsonArray("transactions")) {
            JsonObject x = t.getAsJsonObject();
            double amount = x.get("amount").getAsDouble();
            if (type == null || (type.equals("income") ? amount > 0 : amount < 0)) all.add(x);
        }
        // The list is reversed so the last appended transaction comes first, then skip and take
        // (200 by default) page it. Without a request every transaction is returned.
        Collections.reverse(all);
        int skip = r == null ? 0 : r.i("skip", 0), take = r == null ? all.size() : r.i("take", 200);
        for (int i = skip; i < Math.min(all.size(), skip + take); i++) tx.add(all.get(i));
        return o("cash", user.get("cash"), "transactions", tx);
    }

    static double price(String service) {
        // color costs 15, republish 5, and pay or any other service 20.
        return service.equals("color") ? 15 : service.equals("republish") ? 5 : 20;
    }

    /** pay / color / republish: the billing service. Unpaid unless a test switched it, and then it charges the wallet. */
    Resp pay(JsonObject user, JsonObject ad, String service) {
        double cost = price(service);
        // With billing off, or a wallet holding less than the price, the reply is unpaid and
        // nothing changes.
        if (!server.billingPaid || user.get("cash").getAsDouble() < cost) return unpaid();
        user.addProperty("cash", user.get("cash").getAsDouble() - cost);
        user.getAsJsonArray("transactions").add(o("text", "Ad " + service, "amount", -cost, "time", now(),
                "products", arr(List.of(o("text", str(ad, "title")))), "ad_id", str(ad, "id")));
        // After the charge, color marks the ad coloured, republish moves its posted time to now so
        // it sorts first among my ads, and pay makes it public.
        if (service.equals("color")) ad.addProperty("colored", true);
        if (service.equals("republish")) ad.addProperty("posted", now());
        if (service.equals("pay")) ad.addProperty("state", "public");
        event(ad, "Paid: " + service, service);
        return ok();
    }

    static void event(JsonObject ad, String title, String type) {
        // The events list is created on an ad's first event.
        if (!ad.has("events")) ad.add("events", new JsonArray());
        ad.getAsJsonArray("events").add(o("title", title, "date", now(), "type", type));
    }

    static JsonObject budgetView(JsonObject b) {
        // A deep copy, so a caller that changes the reply does not change the stored budget.
        return b.getAsJsonObject("budget").deepCopy();
    }

    JsonObject ownAd(String id, String uid) {
        JsonObject ad = store.ad(id);
        // Null for an unknown id, another user's ad or a deleted ad; every route that acts on one
        // ad gets its 404 from this.
        return ad != null && str(ad, "user_id").equals(uid) && !"deleted".equals(str(ad, "state")) ? ad : null;
    }

    JsonObject myAd(JsonObject a) {
        JsonObject sub = store.subcategory(str(a, "sub"));
        JsonObject cat = store.category(str(a, "sub").split("/")[0]);
        JsonObject b = booster(a);
        // type is colored as soon as the ad has a colored key, whatever its value, and visible is
        // true only when the state is public.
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

    JsonElement phone(JsonObject user, String number) {
        for (JsonElement p : phones(user)) if (str(p.getAsJsonObject(), "phone_number").equals(number)) return p;
        return null;
    }

    static JsonArray pageOf(JsonArray items, Req r) {
        // Pages count from 1 with 100 items by default. A page below 1 is read as 1, and a page
        // past the end is empty.
        int size = r.i("page_size", 100), pageNo = Math.max(1, r.i("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) out.add(items.get(i));
        return out;
    }

    /** A subscription's options, posted as "1" when on. */
    static final List<String> OPTIONS = List.of("topbar_enabled", "sms_enabled", "email_enabled", "ad_image_required",
            "one_ad_from_each_user_required");

    /** A search subscription's query, "name=value&...": every distinct pair posted besides the subscription's own fields
     * (an option with several values keeps them all; an empty value only where its name has no other). */
    static String queryString(Req r) {
        // The subscription's own fields and the options are left out of the query.
        List<String> own = List.of("token", "title", "subscription_type", "lang", "fields", "subcategory_url", "phone_number",
                "sms_daily_limit");
        Map<String, String> fields = fields(r);
        Set<String> q = new LinkedHashSet<>();
        // An empty value is kept only when no value for that name is non-empty: "color=&color=red"
        // gives "color=red", while "color=" alone stays "color=". The set drops a pair that is
        // repeated exactly and keeps the order in which pairs first appear. fields() is built from
        // the same pairs, so the lookup never gives null.
        for (String[] kv : pairs(r))
            if (!own.contains(kv[0]) && !OPTIONS.contains(kv[0]) && (!kv[1].isEmpty() || fields.get(kv[0]).isEmpty()))
                q.add(kv[0] + "=" + kv[1]);
        return String.join("&", q);
    }

    /** The posted fields, each once, with its first value that is not empty. */
    static Map<String, String> fields(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        // merge keeps the first non-empty value: a="" then "x" then "y" gives "x", and a name that
        // is only ever empty keeps "".
        for (String[] kv : pairs(r)) out.merge(kv[0], kv[1], (was, given) -> was.isEmpty() ? given : was);
        return out;
    }

    /** Every posted name and value; a pair with no name is no field. The app appends a search's parameters to "lang" ("ru&fields=filters&query=bmw"),
     * which a form-encoded PUT carries as that one value: they count as fields. */
    static List<String[]> pairs(Req r) {
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet())
            for (String v : e.getValue())
                for (String pair : e.getKey().equals("lang") ? ("lang=" + v).split("&") : new String[]{e.getKey() + "=" + v}) {
                    // The split is made only at the first "=", so a value may itself hold "=", and
                    // a piece with no "=" gets an empty value.
                    String[] kv = pair.split("=", 2);
                    if (!kv[0].isEmpty()) out.add(new String[]{kv[0], kv.length > 1 ? kv[1] : ""});
                }
        return out;
    }

    JsonObject subscription(JsonObject user, String id) {
        for (JsonElement s : user.getAsJsonArray("subscriptions"))
            if (str(s.getAsJsonObject(), "_id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    JsonObject subscriptionView(JsonObject s) {
        // The view is a copy, so the ads and the price history are added to it and not to the
        // stored subscription.
        JsonObject v = s.deepCopy();
        JsonArray ads = new JsonArray();
        Req query = new Req();   // a search's ads: those its query finds, as the ad search does
        Http.parseForm(query, str(s, "query_string"));
        for (JsonObject a : server.catalog.filter(store.publicAds(null), store.subcategory(str(s, "subcategory_url")), query)) {
            // Among the filtered ads, a user-ads subscription keeps that user's ads, a price
            // subscription its one ad, and any other subscription the ads in its subcategory. A
            // subscription with none of these keys matches nothing, and at most four ads are
            // shown.
            boolean match = s.has("subject_user_id") ? str(a, "user_id").equals(str(s, "subject_user_id"))
                    : s.has("ad_id") ? str(a, "id").equals(str(s, "ad_id"))
                    : s.has("subcategory_url") && str(a, "sub").equals(str(s, "subcategory_url"));
            if (match && ads.size() < 4) ads.add(server.catalog.listAd(a));
        }
        v.add("ads", ads);
        // A price subscription's history has one entry: the ad's current price at its posted date,
        // with a difference of 0.
        if (s.has("ad_id") && store.ad(str(s, "ad_id")) != null) {
            JsonObject ad = store.ad(str(s, "ad_id"));
            v.add("ad_price_history", arr(List.of()));
            v.getAsJsonArray("ad_price_history").add(o("date", ad.get("posted"), "price", ad.get("price"),
                    "price_diff", 0, "unit", str(ad, "currency")));
        }
        return v;
    }
}
