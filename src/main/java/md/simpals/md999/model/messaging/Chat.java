/*
 * Ties one user's chat with a peer to the shared WebSocket connection in WebSocketNotifications,
 * and sends HTTP requests through BasicInfoLoader subclasses to post messages, mark them read and
 * delete the conversation. Incoming socket frames reach LocalConnectionCallback.onMessage, which
 * parses them as a JSON array of ReceiverMessage, keeps the ones that involve this pair of users
 * and passes them to the client's WebSocketConnectionCallback. HTTP results go to HttpCallback,
 * but only while isConnected is true, which is set in onAuthorized. When autoreconnection is on,
 * conect sets mustStayConnected, so each error or disconnect starts a 5-second timer that calls
 * conect again. disconect clears that flag. getConnectedInstanceFor finds a live Chat by way of
 * its registered callback object.
 */
package md.simpals.md999.model.messaging;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.md999.model.chat.DataMessage;
import md.simpals.md999.model.chat.ReceiverMessage;
import md.simpals.md999.mvvm.data.model.chat.receiver.ChatDataWithLastMessage;
import md.simpals.md999.notifications.WebSocketNotifications;
import md.simpals.md999.other.LinkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chat {
    private static final String TAG = Chat.class.getSimpleName();

    /**
     * Compared with String.valueOf(cmd) in onMessage to pick the branch for sent or received chat
     * messages.
     */
    private final static String TAG_INCOMING = "INCOMING";
    private final static String TAG_OUTGOING = "OUTGOING";

    private final String thisUserId;
    /**
     * May be null. Then sendMessage, sendMapMessage and deleteConversation return at once, and
     * onMessage accepts messages from or to any peer.
     */
    private final String chaterUserId;
    private final String accessToken;

    /**
     * Either client callback may be null; every use below checks for null first.
     */
    private WebSocketConnectionCallback clientConnectionCallback;
    private LocalConnectionCallback localLocalConnectionCallback;
    private HttpCallback clientHttpCallback;
    /**
     * Only when this is true does conect set mustStayConnected, which is what makes onError,
     * onDisconnect and the timer reconnect.
     */
    private boolean autoreconnection;

    private MessageSender messageSender;
    private MapMessageSender mapMessageSender;
    private MesageReadSetter mesageReadSetter;
    private ConversationDeleter conversationDeleter;

    /**
     * Becomes true only in onAuthorized, not in conect. Every HttpCallback report is gated on it,
     * so replies that arrive before authorization or after a disconnect are dropped.
     */
    private boolean isConnected;
    private boolean mustStayConnected;
    /**
     * Starts true. conect and onPauseNotification set it false; disconect and onStartNotification
     * set it true. Outside code reads it through isShowNotification().
     */
    private boolean isShowNotification = true;
    private DelayedReconecter delayedReconecter;

    public Chat(String thisUserId,
                String chatherUserId,
                String accessToken,
                WebSocketConnectionCallback callback,
                HttpCallback callback2,
                boolean autoreconnection) {
        this.thisUserId = thisUserId;
        this.chaterUserId = chatherUserId;
        this.accessToken = accessToken;
        this.clientConnectionCallback = callback;
        this.clientHttpCallback = callback2;
        this.autoreconnection = autoreconnection;

        // One callback object per Chat. The same instance is passed to both connect and disconect,
        // and getConnectedInstanceFor reaches this Chat through it.
        this.localLocalConnectionCallback = new LocalConnectionCallback();
        this.messageSender = new MessageSender();
        this.mapMessageSender = new MapMessageSender();
        this.mesageReadSetter = new MesageReadSetter();
        this.conversationDeleter = new ConversationDeleter();
        this.delayedReconecter = new DelayedReconecter();
    }

    //STATIC METHODS------------------------------------------------------------------------------
    public static Chat getConnectedInstanceFor(String thisUserId, String chaterUserId) {
        // Asks WebSocketNotifications for its callbacks of LocalConnectionCallback type and
        // returns the first Chat whose thisUserId equals the argument and whose peer id matches
        // under Utils.compareConsideringNull. Returns null when there is no list or no match.
        ArrayList<WebSocketNotifications.ConnectionCallback> callbacks = WebSocketNotifications.getListOfConnectionCallbacksOfType(LocalConnectionCallback.class);
        if (callbacks == null) {
            return null;
        }

        for (WebSocketNotifications.ConnectionCallback callback : callbacks) {
            LocalConnectionCallback localCallback = (LocalConnectionCallback) callback;
            Chat chat = localCallback.callbackedChat;
            if (chat.thisUserId.equals(thisUserId)
                    && Utils.compareConsideringNull(chat.chaterUserId, chaterUserId)) {
                return chat;
            }
        }
        return null;
    }

    //METHODS-------------------------------------------------------------------------------------
    public void conect() {
        // Without autoreconnection a failed or dropped connection stays down until conect is
        // called again.
        if (this.autoreconnection) {
            this.mustStayConnected = true;
        }
        // isConnected is left as it is here; it turns true only when the socket reports
        // onAuthorized.
        this.isShowNotification = false;
        WebSocketNotifications.connect(this.localLocalConnectionCallback,
                this.accessToken);
    }

    public void disconect() {
        // Cleared first, so a disconnect reported by this call does not start DelayedReconecter.
        this.mustStayConnected = false;
        WebSocketNotifications.disconect(this.localLocalConnectionCallback);
        this.isConnected = false;
        this.isShowNotification = true;
    }

    public void onStartNotification() {
        this.isShowNotification = true;
    }

    public void onPauseNotification() {
        // Reconnects only when not already authorized. The flag is then set false after conect has
        // already done the same.
        if (!this.isConnected) {
            this.conect();
        }
        this.isShowNotification = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isShowNotification() {
        return isShowNotification;
    }

    /**
     * topicId and type are handed to MessageSender as its adIdForTopic and adTitleForTopic
     * parameters, in that order.
     */
    public void sendMessage(String message, String topicId, String type) {
        if (this.chaterUserId == null) {
            return;
        }

        this.messageSender.sendMessage(message, topicId, type);
    }

    public void sendMapMessage(Map map) {
        if (this.chaterUserId == null) {
            return;
        }

        this.mapMessageSender.sendMessage(map);
    }

    /**
     * No peer check here, because the mark-read request is built only from the access token and
     * the id list.
     */
    public void setMessagesAsRead(ArrayList<String> messages) {
        this.mesageReadSetter.seAstRead(messages);
    }

    public void getAllMessages() {
    }

    public void deleteConversation() {
        if (this.chaterUserId == null) {
            return;
        }
        this.conversationDeleter.delete();
    }

    /**
     * Parses the whole raw frame again as a list of ChatDataWithLastMessage and takes the element
     * at index. Any failure, including an index past the end, is printed and gives null, which
     * onMessage skips.
     */
    private ChatDataWithLastMessage converterToObjectContactChat(String responce, int index) {
        try {
            Type type = new TypeToken<List<ChatDataWithLastMessage>>() {
            }.getType();
            return ((List<ChatDataWithLastMessage>) new Gson().fromJson(responce, type)).get(index);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "data" object of element index in the raw frame as JSON text. An empty string
     * means parsing failed, and onMessage then delivers nothing.
     */
    private String convertToLastMessage(String responce, int index) {
        try {
            return String.valueOf(new JSONArray(responce)
                    .getJSONObject(index).getJSONObject("data"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    // 1 - cmd holds an array, 3 - cmd is a string, 2 - anything else
    private int verifyJson(ReceiverMessage responce) {
        if (responce.getCmd().getClass().equals(ArrayList.class) || responce.getCmd().getClass().isArray() || responce.getCmd().getClass().equals(String[].class)) {
            return 1;
        }
        if (responce.getCmd().getClass().equals(String.class)) {
            return 3;
        }
        // Numbers, objects and other cmd values come here. onMessage handles them the same as 3,
        // through String.valueOf.
        return 2;
    }
    //INTERFACES--------------------------------------------------------------------------------------

    public interface WebSocketConnectionCallback {
        void onConnected();

        void onMessageRecceived(String message);

        void onMessageRecceivedArray(ChatDataWithLastMessage message);

        void onMessageSent(DataMessage message);

        void onDisconnect();

        void onError(Exception ex);
    }

    public interface HttpCallback {
        void onMessageSent(String messageId);

        void onMessageSendError(String messageId, int errorCode);

        void onMessagesSetAsRead(ArrayList<String> messageIdsArray);

        void onMessagesSetAsReadError(ArrayList<String> messageIdsArray);

        void onConversationDeleted();

        void onConversationDeleteError();
    }
    //PRIVATE CLASSES----------------------------------------------------------------------------------

    private class LocalConnectionCallback implements WebSocketNotifications.ConnectionCallback {
        /**
         * Exposes the outer Chat so that the static getConnectedInstanceFor can get from a
         * registered callback back to its Chat.
         */
        private Chat callbackedChat = Chat.this;

        @Override
        public void onAuthorized() {
            // The client is notified before isConnected is set, so isConnected() still returns
            // false inside onConnected.
            if (clientConnectionCallback != null) {
                clientConnectionCallback.onConnected();
            }
            isConnected = true;
        }

        @Override
        public void onMessage(String result) {
            // Stays null if Gson cannot parse the frame, and then the whole frame is ignored.
            List<ReceiverMessage> arrayReceiverMessage = null;
            try {
                Type type = new TypeToken<List<ReceiverMessage>>() {
                }.getType();
                arrayReceiverMessage = new Gson().fromJson(result, type);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (arrayReceiverMessage != null) {
                // The index at matches the element's position in the raw JSON array, so both
                // converters pick the same entry again from result.
                for (int at = 0; at < arrayReceiverMessage.size(); at++) {
                    ReceiverMessage objectContactChat = arrayReceiverMessage.get(at);
                    int type = verifyJson(objectContactChat);
                    if (type == 1) {
                        ChatDataWithLastMessage objectContactchat = converterToObjectContactChat(result, at);
                        if (clientConnectionCallback != null && objectContactchat != null) {
                            clientConnectionCallback.onMessageRecceivedArray(objectContactchat);
                        }
                    } else {
                        objectContactChat.setType(thisUserId);

                        // Any cmd other than the three strings matched below falls through the
                        // switch and is dropped.
                        String cmd = String.valueOf(objectContactChat.getCmd());

                        switch (cmd) {
                            case TAG_OUTGOING:

                                // Passes on a sent message only if this user sent it and the
                                // receiver is the peer, or any receiver when chaterUserId is null.
                                if ((chaterUserId == null || objectContactChat.getData().getReceiverId().equals(chaterUserId))
                                        && objectContactChat.getData().getSenderId().equals(thisUserId)) {
                                    if (clientConnectionCallback != null) {
                                        clientConnectionCallback.onMessageSent(objectContactChat.getData());
                                    }
                                }

                                break;

                            case TAG_INCOMING:

                                // The mirror of the outgoing check: the sender must be the peer,
                                // or anyone when no peer is set, and the receiver must be this
                                // user.
                                if ((chaterUserId == null || objectContactChat.getData().getSenderId().equals(chaterUserId))
                                        && objectContactChat.getData().getReceiverId().equals(thisUserId)) {
                                    if (clientConnectionCallback != null) {
                                        // Re-serialized from the parsed object after setType,
                                        // rather than passing on the raw frame text.
                                        String data = new Gson().toJson(objectContactChat);
                                        clientConnectionCallback.onMessageRecceived(data);
                                    }
                                }
                                break;

                            // This branch applies no sender or receiver filter. It forwards the
                            // entry's raw "data" object as JSON text.
                            case "incoming_message":
                                    if(clientConnectionCallback != null){
                                        String lastmsg = convertToLastMessage(result, at);
                                        if(!lastmsg.equals("")){
                                        clientConnectionCallback.onMessageRecceived(lastmsg);
                                        }
                                    }
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Exception ex) {
            // Marks the chat disconnected after telling the client, then schedules a retry only if
            // conect asked to stay connected.
            if (clientConnectionCallback != null) {
                clientConnectionCallback.onError(ex);
            }
            isConnected = false;

            if (mustStayConnected) {
                delayedReconecter.reconect();
            }
        }

        @Override
        public void onDisconnect() {
            if (clientConnectionCallback != null) {
                clientConnectionCallback.onDisconnect();
            }
            isConnected = false;

            if (mustStayConnected) {
                delayedReconecter.reconect();
            }
        }
    }

    /**
     * Android CountDownTimer with the same 5000 ms for length and tick interval. Only onFinish
     * does work.
     */
    private class DelayedReconecter extends CountDownTimer {
        private static final int RECONECT_TIME_MILIS = 5000;

        public DelayedReconecter() {
            super(RECONECT_TIME_MILIS, RECONECT_TIME_MILIS);
        }

        void reconect() {
            // cancel then start restarts the countdown. Errors at 0 s and 3 s therefore cause a
            // single conect at 8 s, not two attempts.
            this.cancel();
            this.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Checked again when the timer fires, so a disconect call or a successful reconnect
            // during the wait stops the retry.
            if (mustStayConnected && !isConnected) {
                conect();
            }
        }
    }


    //------------------------------------------------------------------------------------------------------
    private class MessageSender extends BasicInfoLoader {
        /**
         * messageToSend is the text queued by sendMessage; messageInSend is the copy taken in
         * doLoading and reported in doShowing.
         */
        private String messageToSend;
        private String messageInSend;
        private String adIdForTopic;
        private String adTitleForTopic;
        /**
         * Written by doLoading and read by doShowing. A missing reply, a non-JSON reply or a
         * missing "success" key all leave it false.
         */
        boolean success;

        /**
         * Stores the text and topic fields for doLoading, then starts the loader.
         */
        void sendMessage(String text, String adIdForTopic, String adTitleForTopic) {
            messageToSend = text;
            this.adIdForTopic = adIdForTopic;
            this.adTitleForTopic = adTitleForTopic;

            loadAndShow();
        }

        @Override
        protected void doLoading() {
            // Copied at the start, so a later sendMessage that replaces messageToSend does not
            // change the text posted or reported for this request.
            messageInSend = messageToSend;

            InternetRequestSender.Response response = InternetRequestSender.sendRequest(LinkHelper.Messenger.getPostMessageRequestData(accessToken, chaterUserId, messageInSend, adIdForTopic, adTitleForTopic), "POST", 60000);
            if (response.result != null) {
                try {
                    JSONObject resultJson = new JSONObject(response.result);
                    success = resultJson.optBoolean("success", false);
                } catch (Throwable e) {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        @Override
        protected void doShowing() {
            // Failures are always reported with the fixed code 404. Nothing is reported when the
            // socket is not authorized or there is no HttpCallback.
            if (isConnected && clientHttpCallback != null) {
                if (success) {
                    clientHttpCallback.onMessageSent(messageInSend);
                } else {
                    clientHttpCallback.onMessageSendError(messageInSend, 404);
                }
            }
            // Both fields are cleared whether or not the result was reported.
            messageInSend = null;
            messageToSend = null;
        }
    }

    /**
     * Holds a raw map from sendMapMessage. getMessage pulls its "body" value and reports it to
     * HttpCallback as sent or failed.
     */
    private class MapMessageSender extends BasicInfoLoader {
        Map<String, String> stringMap;

        /**
         * Only stores the map. getMessage needs this to have run first, or stringMap is null.
         */
        void sendMessage(Map stringMap) {
            this.stringMap = stringMap;
        }

        /**
         * Reports s with the fixed code 500. Unlike the other senders, there is no null check on
         * clientHttpCallback here.
         */
        void errorServer(String s) {
            clientHttpCallback.onMessageSendError(s, 500);
        }

        /**
         * Walks the entries and keeps the value of the first "body" key, or "" if there is none.
         * Keys and values are cast to String, so other types throw ClassCastException. valid
         * chooses between onMessageSent and onMessageSendError with 404.
         */
        String getMessage(boolean valid) {
            String message = "";
            Set set = stringMap.entrySet();
            Iterator iterator = set.iterator();
            part:
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String s = (String) entry.getKey();
                String p = (String) entry.getValue();
                switch (s) {
                    case "body":
                        message = p;
                        // The labeled break leaves the while loop, not just the switch, so any
                        // later entries are not read.
                        break part;
                }

            }
            if (valid)
                clientHttpCallback.onMessageSent(message);
            else {
                clientHttpCallback.onMessageSendError(message, 404);
            }
            return message;
        }

        @Override
        protected void doLoading() {

        }

        @Override
        protected void doShowing() {

        }
    }
    //------------------------------------------------------------------------------------------------------

    private class MesageReadSetter extends BasicInfoLoader {
        /**
         * The queued id list and the copy taken in doLoading, the same pattern MessageSender uses
         * for its text. The copy is what gets reported.
         */
        ArrayList<String> messageIdsToSetAsRead;
        ArrayList<String> messageIdsSetingAsRead;
        boolean success;

        /**
         * Stores the caller's list itself, not a copy, so later changes by the caller show up in
         * the request.
         */
        void seAstRead(ArrayList<String> idArray) {
            messageIdsToSetAsRead = idArray;

            loadAndShow();
        }

        @Override
        protected void doLoading() {
            messageIdsSetingAsRead = messageIdsToSetAsRead;

            InternetRequestSender.Response response = InternetRequestSender.sendRequest(LinkHelper.Messenger.getMarkAsReadRequestData(accessToken, messageIdsSetingAsRead), "POST", 60000);
            if (response.result != null) {
                try {
                    JSONObject resultJson = new JSONObject(response.result);
                    success = resultJson.optBoolean("success", false);
                } catch (Throwable e) {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        @Override
        protected void doShowing() {
            // Success and failure both give back the same id list, so the client can tell which
            // messages the result applies to.
            if (isConnected && clientHttpCallback != null) {
                if (success) {
                    clientHttpCallback.onMessagesSetAsRead(messageIdsSetingAsRead);
                } else {
                    clientHttpCallback.onMessagesSetAsReadError(messageIdsSetingAsRead);
                }
            }
            messageIdsSetingAsRead = null;
            messageIdsToSetAsRead = null;
        }
    }

    /**
     * Sends a delete request for the whole conversation with chaterUserId. deleteConversation only
     * calls it when that id is not null.
     */
    private class ConversationDeleter extends BasicInfoLoader {
        private boolean success;

        void delete() {
            // Reset before each request, so a result left over from an earlier delete is never
            // reported.
            success = false;

            loadAndShow();
        }

        @Override
        protected void doLoading() {
            InternetRequestSender.Response response = InternetRequestSender.sendRequest(LinkHelper.Messenger.getMessageDeleteRequestData(accessToken, chaterUserId), "POST", 60000);
            if (response.result != null) {
                try {
                    JSONObject resultJson = new JSONObject(response.result);
                    // getBoolean throws when "success" is missing or not a boolean. The catch
                    // turns that into false, the same outcome as optBoolean in the other senders.
                    success = resultJson.getBoolean("success");
                } catch (Throwable e) {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        @Override
        protected void doShowing() {
            // Unlike the other senders there are no per-request fields to clear; success is reset
            // in delete instead.
            if (isConnected && clientHttpCallback != null) {
                if (success) {
                    clientHttpCallback.onConversationDeleted();
                } else {
                    clientHttpCallback.onConversationDeleteError();
                }
            }
        }
    }
}
