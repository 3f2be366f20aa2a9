package md.simpals.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat / notification websocket (subprotocol "my-protocol"). Every server frame is one prefix
 * character followed by a JSON array of stringified JSON objects: a["{\"cmd\":\"connected\"}"].
 * The client answers with an auth frame (a JSON string holding {"cmd":"auth","args":{"token":…}});
 * the socket then answers {"cmd":"authorized"} and from then on carries the events pushed to that user.
 */
final class ChatSocket extends WebSocketServer {
    private final Store store;
    private final Map<WebSocket, String> userOf = new ConcurrentHashMap<>();
    final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
    /** Connections opened so far; while refusing, each is closed at once (a server going away). */
    final java.util.concurrent.atomic.AtomicInteger opens = new java.util.concurrent.atomic.AtomicInteger();
    volatile boolean refusing;

    ChatSocket(int port, Store store) {
        super(new InetSocketAddress("127.0.0.1", port), Collections.singletonList(new Draft_6455(
                Collections.emptyList(), Arrays.<IProtocol>asList(new Protocol("my-protocol"), new Protocol("")))));
        this.store = store;
        setReuseAddr(true);
    }

    static String frame(JsonObject... events) {
        JsonArray arr = new JsonArray();
        for (JsonObject e : events) arr.add(e.toString());
        return "a" + arr;
    }

    /** Sends one event to every authorized socket of the user. */
    void push(String userId, JsonObject event) {
        for (Map.Entry<WebSocket, String> e : userOf.entrySet())
            if (e.getValue().equals(userId) && e.getKey().isOpen()) {
                StubServer.log("websocket -> " + userId + ": " + Store.str(event, "cmd"));
                e.getKey().send(frame(event));
            }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        opens.incrementAndGet();
        if (refusing) {
            conn.close(1001, "going away");
            return;
        }
        JsonObject connected = new JsonObject();
        connected.addProperty("cmd", "connected");
        conn.send(frame(connected));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        for (JsonObject msg : unwrap(text)) {
            if (!"auth".equals(Store.str(msg, "cmd"))) continue;
            JsonObject args = msg.has("args") ? msg.getAsJsonObject("args") : new JsonObject();
            JsonObject user;
            synchronized (store) {
                user = store.userByToken(Store.str(args, "token"));
            }
            if (user == null) {
                conn.close(4003, "bad token");
                return;
            }
            userOf.put(conn, Store.str(user, "user_id"));
            StubServer.log("websocket: " + Store.str(user, "user_id") + " authorized");
            JsonObject ok = new JsonObject();
            ok.addProperty("cmd", "authorized");
            conn.send(frame(ok));
        }
    }

    /** A frame from the client: a JSON string holding an object, an array of such strings, or an object. */
    private static List<JsonObject> unwrap(String text) {
        List<JsonObject> out = new java.util.ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(text);
            JsonArray items = new JsonArray();
            if (e.isJsonArray()) items.addAll(e.getAsJsonArray());
            else items.add(e);
            for (JsonElement item : items) {
                if (item.isJsonPrimitive()) item = JsonParser.parseString(item.getAsString());
                if (item.isJsonObject()) out.add(item.getAsJsonObject());
            }
        } catch (RuntimeException ignored) {
        }
        return out;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        userOf.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) userOf.remove(conn);
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
