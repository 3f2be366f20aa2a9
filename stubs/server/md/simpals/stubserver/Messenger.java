/*
 * Answers the chat endpoints under messenger/ajax/ and chat/ajax/ from the in-memory Store, so
 * nothing it changes outlives the process. Other paths, and routes it does not match, give null; a
 * token with no session gives forbidden before any route is tried. Messages stay in the order they
 * were sent, with msg_id rising. The contact list is newest first, and conversation pages are cut
 * from that order by before, after or around a msg_id, or by skip. Sending a message, marking
 * messages read and typing each push an event through server.socket to the other user's authorized
 * websockets. Deleting a conversation only adds the user to each message's deleted_for, so the
 * other side still sees it. messageView and contactView build the JSON the app reads, often under
 * several alias names for one field.
 */
package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import md.simpals.stubserver.Http.Req;
import md.simpals.stubserver.Http.Resp;

import static md.simpals.stubserver.Http.json;
import static md.simpals.stubserver.StubServer.*;
import static md.simpals.stubserver.Store.now;
import static md.simpals.stubserver.Store.str;

/** The chat (messenger/ajax and chat/ajax): contacts, conversations, sending (pushed over the websocket),
 * read marks, typing, deleting, black list. */
final class Messenger {
    private final StubServer server;
    private final Store store;

    Messenger(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    // ================================================================== chat (messenger/ajax and chat/ajax)

    Resp chat(Req r) {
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
            // 409 as FragmentChat reads it: the receiver blocked the sender, or the sender blocked the receiver
            if (blocked(other, uid))
                return json(409, o("success", false, "reason", "sender_is_blocked", "message", i18n("You cannot write to this user")));
            if (blocked(user, to))
                return json(409, o("success", false, "reason", "receiver_is_blocked", "message", i18n("You have blocked this user")));
            if (text.trim().isEmpty() && r.p("file") == null)
                return json(400, o("success", false, "reason", "empty", "message", i18n("Empty message")));
            JsonObject m = o("msg_id", store.nextMsgId++, "from", uid, "to", to, "text", text, "sent_at", now(), "read", false,
                    "topic_id", r.p("topic_id", r.p("ad_id")), "topic_title", r.p("topic_title", r.p("ad_title")), "file", r.p("file"));
            store.messages.add(m);
            server.socket.push(to, o("cmd", "incoming_message", "data", messageView(m, to)));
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
                server.socket.push(from, o("cmd", arr(List.of("contact_last_seen_msg_id_update")), "data", contactView(from, uid)));
            return ok();
        }
        if (r.is("POST", "chat/ajax/contacts/([^/]+)/typing")) {
            server.socket.push(r.m[1], o("cmd", arr(List.of("typing_notification")), "data", contactView(r.m[1], uid)));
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

    static boolean involves(JsonObject m, String uid) {
        return str(m, "from").equals(uid) || str(m, "to").equals(uid);
    }

    static boolean deletedFor(JsonObject m, String uid) {
        return m.has("deleted_for") && contains(m.getAsJsonArray("deleted_for"), uid);
    }

    static boolean blocked(JsonObject user, String other) {
        return user != null && contains(user.getAsJsonArray("blacklist"), other);
    }

    static int indexOf(List<JsonObject> conv, int msgId) {
        for (int i = 0; i < conv.size(); i++) if (conv.get(i).get("msg_id").getAsInt() == msgId) return i;
        return conv.size();
    }

    /** A message as user `me` sees it (MessageContact / LastMessageChat / DataMessage names). */
    JsonObject messageView(JsonObject m, String me) {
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
                "files", files, "direction", out ? "outgoing" : "incoming", "sent_at", m.get("sent_at"),
                "sender_user_id", str(m, "from"), "sender_id", str(m, "from"), "sender_login", str(from, "login"),
                "sender_avatar", str(from, "avatar"), "receiver_user_id", str(m, "to"), "receiver_id", str(m, "to"),
                "receiver_login", str(to, "login"), "contact_user_id", str(other, "user_id"), "contact_login", str(other, "login"),
                "avatar", str(other, "avatar"), "is_read", m.get("read").getAsBoolean() || out,
                "is_read_by_contact", m.get("read").getAsBoolean(), "topic", topic,
                "date", o("sent", m.get("sent_at"), "read", m.get("read").getAsBoolean() ? m.get("sent_at") : null));
    }

    /** `other` as a contact in the chat list of `me` (ContactChat names). */
    JsonObject contactView(String me, String other) {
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

    static String channel(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }
}
