/*
 * Keeps one shared websocket connection to the notifications server. It opens when the first
 * callback registers and closes when the last one leaves. The static methods work on a lazily
 * created singleton that holds the token and the callback list. A nested connecter tracks the
 * connection flags and reconnect attempts, and a nested listener handles the socket events. In the
 * handshake the server sends "connected", the client replies with an auth command carrying the
 * token, and the server's "authorized" triggers onAuthorized. Each frame is stripped of its first
 * character and parsed as a JSON array of stringified messages.
 */
package md.simpals.md999.notifications;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.chat.ChatConnector;
import md.simpals.md999.chat.IClient;
import md.simpals.md999.chat.WebSocketClient;
import md.simpals.md999.other.JsonUtils.JsonHelper;
import md.simpals.md999.other.LinkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class WebSocketNotifications {


    /**
     * Taken only from the connect call that creates the instance. Later connect calls with another
     * token reuse the existing connection.
     */
    private String accessToken;

    private ArrayList<ConnectionCallback> connectionCallbacks;
    private WebSocketConnecter webSocketConnecter;
    private WebSocketClient webSocketClient;

    private static WebSocketNotifications instance;

    public static void connect(ConnectionCallback onConnectionCallback, String accessToken) {
        if (instance == null) {
            instance = new WebSocketNotifications(accessToken);
        }
        instance.addConnectionCallback(onConnectionCallback);
    }

    public static void disconect(ConnectionCallback onConnectionCallback) {
        if (instance == null) return;
        instance.removeConnectionCallback(onConnectionCallback);
    }

    public static void disconectAll() {
        if (instance == null) return;
        instance.removeAllConnectionCallbacks();
    }

    /**
     * Returns null, not an empty list, when there is no instance.
     */
    public static ArrayList<ConnectionCallback> getListOfConnectionCallbacksOfType(Class<? extends ConnectionCallback> classOfConnectionCallBack) {
        if (instance == null) return null;
        ArrayList<ConnectionCallback> listOfConnectionCallbacksOfType = new ArrayList<>();
        for (ConnectionCallback connectionCallback : instance.connectionCallbacks) {
            if (classOfConnectionCallBack.isInstance(connectionCallback)) {
                listOfConnectionCallbacksOfType.add(connectionCallback);
            }
        }
        return listOfConnectionCallbacksOfType;
    }

    private WebSocketNotifications(String accessToken) {
        this.accessToken = accessToken;
        connectionCallbacks = new ArrayList<>();
        webSocketConnecter = new WebSocketConnecter();
    }

    private void addConnectionCallback(ConnectionCallback onConnectionCallback) {

        // Duplicate registrations are ignored. Once authorized, a new callback is told at once.
        // While a connection is pending, it waits for the "authorized" message instead.
        if (connectionCallbacks.contains(onConnectionCallback)) return;
        connectionCallbacks.add(onConnectionCallback);

        if (webSocketConnecter.isAuthorized) {
            onConnectionCallback.onAuthorized();
        } else if (!webSocketConnecter.isConnecting && !webSocketConnecter.isConnected) {
            webSocketConnecter.connect();
        }
    }

    private void removeConnectionCallback(ConnectionCallback onConnectionCallback) {
        // The last removal closes the socket and clears the singleton.
        if (connectionCallbacks.contains(onConnectionCallback)) {
            connectionCallbacks.remove(onConnectionCallback);
            onConnectionCallback.onDisconnect();
        }
        if (connectionCallbacks.size() == 0) {
            disconect();
        }
    }

    private void removeAllConnectionCallbacks() {
        // Always removes index 0 because each removal shrinks the list. The final removal triggers
        // the disconnect.
        while (connectionCallbacks.size() > 0) {
            removeConnectionCallback(connectionCallbacks.get(0));
        }
    }

    /**
     * Clearing the static instance makes the next connect build a fresh one with a new connecter.
     */
    private void disconect() {
        webSocketConnecter.disconect();
        instance = null;
    }

    public interface ConnectionCallback {

        void onAuthorized();

        void onMessage(String rawText);

        void onDisconnect();

        void onError(Exception error);
    }

    private class WebSocketConnectionListener implements IClient.ConnectorListener {


        @Override
        public void onConnect() {
            // A connect event that arrives when no connect is pending is ignored.
            if (webSocketConnecter.isConnecting) {
                webSocketConnecter.notifyWebSocketConnected();
            }
        }

        @Override
        public void onError(Exception error) {
            // The socket is closed and the singleton cleared before the callbacks hear of the
            // error, so a callback that reconnects gets a new instance.
            disconect();
            for (ConnectionCallback connectionCallback : connectionCallbacks) {
                connectionCallback.onError(error);
            }
        }

        @Override
        public void onDisconnect(ChatConnector.Disconnect disconnectInfo) {

            // A disconnect event after the connection is already marked closed is ignored, so
            // callbacks are not told twice.
            if (!webSocketConnecter.isConnected) return;
            webSocketConnecter.notifyWebSocketDisconected();
            // A requested close only notifies the callbacks. An unexpected drop tries one
            // reconnect first.
            if (webSocketConnecter.disconnectCalled) {
                for (ConnectionCallback connectionCallback : connectionCallbacks) {
                    connectionCallback.onDisconnect();
                }
            } else if (!webSocketConnecter.tryReconnect()) {
                // Given up: as on an error, the singleton is cleared first, so a callback that
                // reconnects later (Chat after 5 s) gets a new instance.
                disconect();
                for (ConnectionCallback connectionCallback : connectionCallbacks) {
                    connectionCallback.onDisconnect();
                }
            }
        }

        @Override
        public void onMessage(String rawText) {

            // Frames of one character or less are dropped. For example, "x[...]" becomes "[...]"
            // once the first character is removed.
            if (!webSocketConnecter.isConnected) return;
            if (!(rawText.length() > 1)) {
                return;
            }
            String text = rawText.substring(1);
            // Messages are forwarded only if at least one entry is not a handshake message. An
            // array holding just "connected" yields 0 and is dropped. An "authorized" entry plus
            // one other entry yields 1, and the whole array is forwarded. Copying the list lets
            // callbacks unregister while it is iterated.
            if (processConnectionAuthorizationMessages(text) > 0) {
                for (ConnectionCallback connectionCallback : new ArrayList<>(connectionCallbacks)) {
                    connectionCallback.onMessage(convertGson(text));
                }
            }
        }

        /**
         * Text that is not a JSON array returns 0. Entries that fail to parse as objects still
         * count as messages.
         */
        private int processConnectionAuthorizationMessages(String rawText) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(rawText);
            } catch (Throwable ignored) {

            }
            int messagesCount = 0;
            if (jsonArray != null) {
                messagesCount = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject message = JsonHelper.optJsonObjectFromStringified(jsonArray, i);
                    if (message == null) continue;
                    String cmd = message.optString("cmd");
                    switch (cmd) {
                        case "authorized":
                            webSocketConnecter.isAuthorized = true;
                            for (ConnectionCallback connectionCallback : new ArrayList<>(connectionCallbacks)) {
                                connectionCallback.onAuthorized();
                            }
                            Timber.d("Authorized");
                            messagesCount--;
                            break;
                        case "connected":
                            sendAuthenticationMessage();
                            messagesCount--;
                            break;
                    }
                }
            }
            return messagesCount;
        }

        /**
         * Builds {"cmd":"auth","args":{"token":...}}, escapes its quotes and wraps it in quotes,
         * so it is sent as a JSON string literal. Any failure is rethrown as an Error.
         */
        private void sendAuthenticationMessage() {
            String authenticationMessage;
            try {
                JSONObject authenticationJson = new JSONObject();
                authenticationJson.put("cmd", "auth");
                JSONObject argsJson = new JSONObject();
                argsJson.put("token", accessToken);
                authenticationJson.put("args", argsJson);
                String jsonString = authenticationJson.toString();
                jsonString = jsonString.replace("\"", "\\\"");
                jsonString = "\"" + jsonString + "\"";
                authenticationMessage = jsonString;
            } catch (Throwable e) {
                e.fillInStackTrace();
                throw new Error(e);
            }
            webSocketClient.sendSync(authenticationMessage);
        }
    }

    /**
     * Unwraps a JSON array of strings into a JSON array of their raw contents. For example,
     * ["{\"a\":1}","{\"b\":2}"] becomes [{"a":1},{"b":2}].
     */
    private String convertGson(String text) {
        List<String> json = null;
        String textJsonArray = "[";
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            json = gson.fromJson(text, type);
            for (String jsonTmp : json) {
                textJsonArray += jsonTmp + ",";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        textJsonArray = textJsonArray.substring(0, textJsonArray.length() - 1) + "]";
        return textJsonArray;
    }

    private class WebSocketConnecter {

        /**
         * One automatic reconnect is allowed. The counter resets only if the last connection
         * lasted more than 5 whole seconds. Because of integer division, a 5.9 s connection counts
         * as 5 and does not reset it.
         */
        private static final int RECONNECT_ATEMPTS = 1;
        private static final int RESSET_RECONNECT_COUNTER_AFTER_X_SECONDS = 5;
        private boolean isAuthorized = false;
        private boolean isConnecting = false;
        private boolean isConnected = false;
        private boolean disconnectCalled = false;
        private int reconnectCounter = 0;
        private long lastConnectTime = -1;

        /**
         * The connect time recorded here is what tryReconnect measures connection length from.
         */
        void notifyWebSocketConnected() {
            isConnecting = false;
            isConnected = true;
            lastConnectTime = SystemClock.elapsedRealtime();
        }

        /**
         * Authorization is lost with the socket, so a new connection has to repeat the handshake.
         */
        void notifyWebSocketDisconected() {
            isConnected = false;
            isConnecting = false;
            isAuthorized = false;
            webSocketClient = null;
        }

        /**
         * Each attempt creates a new client and listener, and clears the requested-close flag set
         * by disconect.
         */
        void connect() {
            disconnectCalled = false;
            isConnected = false;
            isConnecting = true;
            String webSocketServerUrl = LinkHelper.Notifications.getWebSocketUrl();
            webSocketClient = new WebSocketClient(webSocketServerUrl, new WebSocketConnectionListener());
            webSocketClient.connect();
        }

        /**
         * disconnectCalled marks the close as requested, which onDisconnect checks so that it does
         * not reconnect.
         */
        void disconect() {
            isConnecting = false;
            isConnected = false;
            disconnectCalled = true;
            if (webSocketClient != null) {
                webSocketClient.disconnect(false);
                webSocketClient = null;
            }
        }

        /**
         * Example: a connection drops and the counter goes from 0 to 1 while it reconnects. If
         * that connection then lives 10 s and drops, the counter resets and it reconnects again.
         * If it drops within 5 s, this returns false and the caller gives up.
         */
        boolean tryReconnect() {
            if (reconnectCounter < RECONNECT_ATEMPTS) {
                reconnectCounter++;
                connect();
                return true;
            } else if (lastConnectTime >= 0) {
                long secondsSinceLastConnect = (SystemClock.elapsedRealtime() - lastConnectTime) / 1000;
                if (secondsSinceLastConnect > RESSET_RECONNECT_COUNTER_AFTER_X_SECONDS) {
                    reconnectCounter = 0;
                    lastConnectTime = -1;
                    return tryReconnect();
                }
            }

            return false;

        }

    }

}
