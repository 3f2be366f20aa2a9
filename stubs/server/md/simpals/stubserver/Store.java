/*
 * Parses the seed file once in the constructor and copies its ads, users, messages and
 * notifications, filling in defaults: state public, empty user lists, and a Moldova region on
 * phones. It numbers messages from 1 and notifications from "1", and maps each seeded user's token
 * to that user's id as a session. Categories are taken without a copy, so they share objects with
 * seed. Lookups scan the lists in order. str gives "" for a missing or JSON-null value, so
 * comparisons never see null. publicAds sorts newest posted first, and countPublic counts a sub
 * together with the paths nested under it.
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: categories with their filters, ads, users (with phones, wallet,
 * favorites, history, subscriptions, black list), chat messages, notifications and the other seed
 * lists. Loaded from stubs/server/seed.json; every change stays in memory. Callers synchronize on it.
 */
final class Store {
    final JsonObject seed;
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // token -> user_id
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final Map<String, String> phoneCodes = new HashMap<>();    // phone number -> code sent
    final Map<String, List<Long>> codesAsked = new HashMap<>(); // phone number -> when its codes were sent (s)
    final Map<String, byte[]> uploads = new HashMap<>();       // upload id -> bytes
    final List<JsonObject> complaints = new ArrayList<>();
    final Map<String, String> registrations = new HashMap<>(); // push registration id -> user_id
    String lastCode;
    int nextAdId = 2000, nextMsgId = 1, nextId = 1;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("categories")) categories.add(c.getAsJsonObject());
        for (JsonElement a : seed.getAsJsonArray("ads")) {
            JsonObject ad = a.getAsJsonObject().deepCopy();
            if (!ad.has("state")) ad.addProperty("state", "public");
            if (!ad.has("offer_type")) ad.addProperty("offer_type", "776");
            ads.add(ad);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            for (String list : new String[]{"favorites", "history", "searches", "subscriptions", "blacklist", "transactions", "phones"})
                if (!user.has(list)) user.add(list, new JsonArray());
            for (JsonElement p : user.getAsJsonArray("phones"))
                if (!p.getAsJsonObject().has("region")) p.getAsJsonObject().add("region", JsonParser.parseString(
                        "{\"code\":\"md\",\"ru\":\"Moldova\",\"ro\":\"Moldova\",\"en\":\"Moldova\"}"));
            users.put(str(user, "user_id"), user);
            sessions.put(str(user, "token"), str(user, "user_id"));
        }
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject().deepCopy();
            msg.addProperty("msg_id", nextMsgId++);
            messages.add(msg);
        }
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            JsonObject note = n.getAsJsonObject().deepCopy();
            note.addProperty("id", String.valueOf(nextId++));
            notifications.add(note);
        }
    }

    // ------------------------------------------------------------------ users and sessions

    JsonObject userByToken(String token) {
        if (token == null) return null;
        String id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByLogin(String identifier) {
        for (JsonObject u : users.values()) {
            if (identifier.equalsIgnoreCase(str(u, "login")) || identifier.equalsIgnoreCase(str(u, "email"))) return u;
            for (JsonElement p : u.getAsJsonArray("phones"))
                if (identifier.replace("+", "").equals(str(p.getAsJsonObject(), "phone_number"))) return u;
        }
        return null;
    }

    String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "user_id"));
        return token;
    }

    // ------------------------------------------------------------------ categories

    JsonObject category(String url) {
        for (JsonObject c : categories) if (str(c, "url").equals(url)) return c;
        return null;
    }

    JsonObject subcategory(String url) {
        for (JsonObject c : categories)
            for (JsonElement s : c.getAsJsonArray("subcategories"))
                if (str(s.getAsJsonObject(), "url").equals(url)) return s.getAsJsonObject();
        return null;
    }

    List<JsonObject> subcategories() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : categories)
            for (JsonElement s : c.getAsJsonArray("subcategories")) all.add(s.getAsJsonObject());
        return all;
    }

    JsonObject filterById(JsonObject sub, String id) {
        if (sub == null) return null;
        for (JsonElement f : sub.getAsJsonArray("filters"))
            if (str(f.getAsJsonObject(), "id").equals(id)) return f.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ ads

    JsonObject ad(String id) {
        for (JsonObject a : ads) if (str(a, "id").equals(id)) return a;
        return null;
    }

    List<JsonObject> publicAds(String subUrl) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : ads)
            if ("public".equals(str(a, "state")) && (subUrl == null || str(a, "sub").equals(subUrl))) list.add(a);
        list.sort((x, y) -> Long.compare(y.get("posted").getAsLong(), x.get("posted").getAsLong()));
        return list;
    }

    int countPublic(String urlPrefix) {
        int n = 0;
        for (JsonObject a : ads)
            if ("public".equals(str(a, "state")) && (str(a, "sub").equals(urlPrefix) || str(a, "sub").startsWith(urlPrefix + "/"))) n++;
        return n;
    }

    // ------------------------------------------------------------------ helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
