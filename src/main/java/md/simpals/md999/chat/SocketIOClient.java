/*
 * Runs chat over repeated HTTP POST requests to one address, sending the auth token as a cookie
 * header. connect starts a background thread that reports a connection. That thread then keeps
 * posting to the address and passes each non-null reply to the listener, until disconnect clears
 * the connected flag or a newer connect call raises the generation. Outgoing messages are posted
 * to the same address with "_send" appended, each on its own thread.
 */
package md.simpals.md999.chat;

import java.util.ArrayList;
import java.util.HashMap;

import md.simpals.library.Functions;
import md.simpals.library.internet.InternetRequestSender;

public class SocketIOClient implements IClient {

    private static final String TAG = "SocketIOClient";

    //connection data
    private String address;
    private HashMap<String,String> headersList;
    private volatile boolean connected = false;
    /**
     * Each connect raises this counter. A polling thread from an earlier connect then leaves its
     * loop after its current request returns, instead of running beside the new thread.
     */
    private volatile int generation = 0;

    private ConnectorListener connectorListener;

    SocketIOClient(String address, String token, ConnectorListener connectorListener){
        this.connectorListener = connectorListener;

        this.address = address;
        headersList = new HashMap<>();
        headersList.put("Connection","keep-alive");
        headersList.put("Cookie","auth=" + token);
    }

    @Override
    public void connect() {
        connected = true;
        final int myGeneration = ++generation;
        new Thread(() -> {

            // onConnect is reported from the worker thread, before the first request is sent.
            onConnect();

            HashMap<String,String> param = new HashMap<>();
            param.putAll(headersList);
            param.put("Content-Type","text/js");
            ArrayList<InternetRequestSender.Param_Value> paramValues =InternetRequestSender.createParamValueListFromMap(param);

            // long polling until disconnected
            while (connected && generation == myGeneration) {
                // A null reply is skipped, and the next request is sent at once.
                String response = Functions.sendRequest(address,"POST",60000,paramValues);

                if(response!= null){
                    onMessage(response.trim());
                }
            }

        }).start();
    }


    @Override
    public void disconnect(boolean changingConnType) {
        // Clearing the flag ends the polling loop and suppresses replies to sends still in flight.
        // The disconnect status is reported at once, on the calling thread.
        connected = false;
        onDisconnect(changingConnType ? ChatConnector.Disconnect.CHANGING_CONNECT_TYPE : ChatConnector.Disconnect.CANCEL_CONNECTION);
    }

    @Override
    public void sendSync(String msg) {
        new Thread(() -> {
            // Inside the lambda, this is the client, so synchronous sends run one at a time. The
            // caller still returns without waiting for the send.
            synchronized (this) {
                send(msg);
            }
        }).start();
    }

    @Override
    public void sendAsync(String msg) {
        new Thread(() -> send(msg)).start();
    }

    private void send(String msg){

        HashMap<String,String> param = new HashMap<>();
        param.putAll(headersList);
        param.put("Content-Type","text/plain");
        param.put(msg,"UTF-8");
        ArrayList<InternetRequestSender.Param_Value> paramValues =InternetRequestSender.createParamValueListFromMap(param);

        String response = Functions.sendRequest(address+"_send","POST",60000,paramValues);

        // ignore responses that arrive after a disconnect
        if(connected && response != null)
            onMessage(response.trim());
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    private void onMessage(String msg){
        // the first character of the response is dropped
        if (msg.isEmpty()) return;
        // For example, a reply "5hello" reaches the listener as "hello".
        connectorListener.onMessage(msg.substring(1));
    }
    private void onDisconnect(ChatConnector.Disconnect disconnect){
        connectorListener.onDisconnect(disconnect);
    }

    private void onConnect(){
        connectorListener.onConnect();
    }


}
