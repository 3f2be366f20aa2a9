/*
 * Holds one chat connection that works through an ordered list of transports, each either a
 * SocketIOClient or a WebSocketClient with its own address. connect stores the lists and starts
 * the first transport. When the active client reports LOST_CONNECTION, connectNextClient moves to
 * the next one, and once the last entry is used up it reports LOST_CONNECTION to the caller.
 * Messages, connects and other disconnects from the active client are forwarded to the caller's
 * listener. Sends and status checks go to whichever client is current.
 */
package md.simpals.md999.chat;

public class ChatConnector {

    public enum ConnType{
        SocketIOClient,
        WebSocket
    }

    public enum Disconnect{
        CHANGING_CONNECT_TYPE,
        LOST_CONNECTION,
        CANCEL_CONNECTION
    }

    public interface ConnectorListener{
        void onMessage(String msg);
        void onDisconnect(Disconnect disconnectStatus);
        void onConnect(int connOrder);
    }

    private String token;

    private static final int CONN_ORDER_NO_CONNECTION = -1;
    //ultima conexiune din cele trimise pentru conectare
    private int currentConnOrder = CONN_ORDER_NO_CONNECTION;
    /**
     * Parallel arrays: index i pairs a transport type with its address, and currentConnOrder
     * indexes both of them.
     */
    private ConnType conn_types[];
    private String conn_addresses[];
    private ConnectorListener connectorListener;
    private IClient client_current;


    public ChatConnector(String token) {
        if (token == null)
            throw new NullPointerException("Token should not be null!");

        this.token = token;
    }

    /**
     * Both arrays must be non-null and the same length. Each call starts again from the first
     * connection type.
     */
    public void connect(ConnType conn_types[], String conn_addresses[], ConnectorListener connectorListener){

        //verify data
        if(conn_types == null || conn_addresses == null)
            throw new NullPointerException("conn_types[] or conn_addresses[] are null");
        // With mismatched lengths, currentConnOrder could index past the end of the shorter array.
        if(conn_types.length != conn_addresses.length)
            throw new IndexOutOfBoundsException("conn_types and conn_addresses lenghts are not the same");

        //set data
        this.conn_types = conn_types;
        this.conn_addresses = conn_addresses;
        this.connectorListener = connectorListener;
        currentConnOrder = CONN_ORDER_NO_CONNECTION;

        connectNextClient();
    }

    private void connectNextClient(){

        //verify if to continue
        boolean continueTrying = true;//implementeaza daca sa continue sau nu
        // With three entries, the first call moves to 0, and each LOST_CONNECTION moves to 1 and
        // then 2. A report while at 2 ends the attempts.
        if(currentConnOrder == CONN_ORDER_NO_CONNECTION)
            currentConnOrder = 0;
        else if(currentConnOrder < conn_types.length-1) {
            //daca nu este egala cu CONN_ORDER_NO_CONNECTION, inseamna ca are o valoarea ultimei conexiuni incercate

            if (client_current != null)
                client_current.disconnect(true);

            // The old client's disconnect(true) reports CHANGING_CONNECT_TYPE, which
            // clientConnectorListener passes to the caller. This does not trigger another
            // fallback.
            currentConnOrder++;
        }else{
            continueTrying = false;


            client_current.disconnect(false);
            // The caller hears LOST_CONNECTION only once no transport is left to try.
            connectorListener.onDisconnect(Disconnect.LOST_CONNECTION);
        }


        //if it should try to connect the next connection type
        if(continueTrying) {
            // Both client types receive clientConnectorListener, so their reports come back
            // through this class instead of going straight to the caller. Only the SocketIOClient
            // receives the token.
            switch (conn_types[currentConnOrder]) {
                case SocketIOClient:
                    client_current = new SocketIOClient(conn_addresses[currentConnOrder], token, clientConnectorListener);
                    client_current.connect();
                    break;
                case WebSocket:
                    client_current = new WebSocketClient(conn_addresses[currentConnOrder], clientConnectorListener);
                    client_current.connect();
                    break;
            }
        }
    }

    /**
     * Passing false makes the client report CANCEL_CONNECTION, which goes to the caller and starts
     * no fallback.
     */
    public void disconnect(){
        if(client_current != null)
            client_current.disconnect(false);
    }

    public void sendSync(String msg){
        if(client_current != null)
            client_current.sendSync(msg);
    }

    public void sendAsync(String msg){
        if(client_current != null)
            client_current.sendAsync(msg);
    }

    public boolean isConnected(){
        if(client_current == null)
            return false;
        else
            return client_current.isConnected();
    }

    public String getToken() {
        return token;
    }

    /**
     * Connects client reports to the caller's listener. Reports are dropped while
     * connectorListener is null.
     */
    private IClient.ConnectorListener clientConnectorListener = new IClient.ConnectorListener() {
        @Override
        public void onMessage(String msg) {
            if(connectorListener != null)
                connectorListener.onMessage(msg);
        }

        @Override
        public void onDisconnect(Disconnect disconnect) {
            // a lost connection falls back to the next connection type
            if(disconnect == Disconnect.LOST_CONNECTION)
                connectNextClient();
            else {
                if (connectorListener != null)
                    connectorListener.onDisconnect(disconnect);
            }
        }

        @Override
        public void onConnect() {
            // The caller learns which transport index connected; for example, 1 after the first
            // transport was lost.
            if(connectorListener != null)
                connectorListener.onConnect(currentConnOrder);
        }

        // Errors are not passed to the caller and do not start a fallback.
        @Override
        public void onError(java.lang.Exception e) {
        }
    };
}
