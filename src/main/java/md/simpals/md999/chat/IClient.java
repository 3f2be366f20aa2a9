/*
 * The shared contract for a chat transport: connect, disconnect with a flag for switching
 * transports, sending, a connection check, and a listener for reports.
 */
package md.simpals.md999.chat;

public interface IClient {

    interface ConnectorListener{
        void onMessage(String msg);
        void onDisconnect(ChatConnector.Disconnect disconnect);
        void onConnect();
        void onError(Exception e);
    }

    void connect();
    void disconnect(boolean changingConnType);
    void sendSync(String msg);
    void sendAsync(String msg);
    boolean isConnected();

}
