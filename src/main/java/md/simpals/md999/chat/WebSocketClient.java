/*
 * Runs chat over a WebSocket using the AndroidAsync client. connect opens the socket
 * asynchronously, and once it opens, the close, end and text callbacks are attached. Connect,
 * error, disconnect and message reports all pass through ConnectionListenerNotifier, which posts
 * them to the Handler of the thread that built the client. disconnect records whether the
 * transport is being switched, so the later close callback can report the matching status.
 */
package md.simpals.md999.chat;

import android.os.Handler;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

public class WebSocketClient implements IClient {

    private String address;
    private ConnectionListenerNotifier connectionListenerNotifier;

    /**
     * Read by the close callback, which runs after disconnect returns, to choose between
     * CHANGING_CONNECT_TYPE and CANCEL_CONNECTION.
     */
    private boolean changingConnType = false;
    /**
     * Covers a disconnect that arrives before the socket has opened. In that case the open
     * callback closes the socket at once and reports no connection.
     */
    private volatile boolean disconnectRequested = false;
    private WebSocket webSocket;

    public WebSocketClient(String address, ConnectorListener listener){
        this.address = address;
        // The client must be built on a thread with a Looper, because the notifier creates its
        // Handler here.
        this.connectionListenerNotifier = new ConnectionListenerNotifier(listener);
    }

    @Override
    public void connect() {
        disconnectRequested = false;
        AsyncHttpClient.getDefaultInstance().websocket(address, "my-protocol", (ex, webSocket) -> {
            if (ex != null) {
                // When the open fails, only onError is reported, and ChatConnector ignores errors,
                // so no disconnect report follows.
                ex.printStackTrace();
                connectionListenerNotifier.onError(ex);

                return;
            }

            this.webSocket = webSocket;

            // The callbacks are attached before the disconnect check, so closing the socket there
            // still reports through closeCallback.
            webSocket.setClosedCallback(closeCallback);
            webSocket.setEndCallback(errorCallback);
            webSocket.setStringCallback(stringCallback);

            if (disconnectRequested) {
                webSocket.close();
                return;
            }

            connectionListenerNotifier.onConnect();
        });
    }

    @Override
    public void disconnect(boolean changingConnType) {
        this.changingConnType = changingConnType;
        disconnectRequested = true;

        if(webSocket != null)
            webSocket.close();
    }

    @Override
    public void sendSync(String msg) {
        webSocket.send(msg);
    }

    @Override
    public void sendAsync(String msg) {
        new Thread(() -> {
            webSocket.send(msg);
        }).start();
    }

    @Override
    public boolean isConnected() {
        return webSocket != null && webSocket.isOpen();
    }

    private CompletedCallback errorCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception e) {
            // An end of the stream is handled exactly like a close.
            closeCallback.onCompleted(e);
        }
    };

    private CompletedCallback closeCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception e) {
            // A close that carries an exception reports only the error, not a disconnect status.
            if (e != null)
                connectionListenerNotifier.onError(e);
            else
                connectionListenerNotifier.onDisconnect(changingConnType ? ChatConnector.Disconnect.CHANGING_CONNECT_TYPE : ChatConnector.Disconnect.CANCEL_CONNECTION);
        }
    };

    private WebSocket.StringCallback stringCallback = new WebSocket.StringCallback() {
        @Override
        public void onStringAvailable(String s) {
            connectionListenerNotifier.onMessage(s);
        }
    };

    // forwards listener calls to the thread that created the client
    private class ConnectionListenerNotifier {

        private ConnectorListener connectorListener;

        private Handler handler;

        ConnectionListenerNotifier(ConnectorListener connectorListener){
            this.connectorListener = connectorListener;

            handler = new Handler();
        }

        void onConnect(){
            Runnable command = () -> connectorListener.onConnect();
            // Because every report is posted, reports arrive in order on the creating thread,
            // after the AndroidAsync callback has returned.
            handler.post(command);
        }
        void onError(Exception e){
            Runnable command = () -> connectorListener.onError(e);
            handler.post(command);
        }
        void onDisconnect(ChatConnector.Disconnect disconnect){
            Runnable command = () -> connectorListener.onDisconnect(disconnect);
            handler.post(command);
        }
        void onMessage(String msg){
            Runnable command = () -> connectorListener.onMessage(msg);
            handler.post(command);
        }
    }

}
