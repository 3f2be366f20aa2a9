/*
 * Turns a message JSON object into MessageData. The direction comes from comparing the sender with
 * the current user, the sent and read times come from the "date" object, and the optional "object"
 * entry becomes a TopicData. TopicData in turn maps its "type" string onto a nested enum, giving
 * null for names the enum does not know. getSentDateAndTime formats the sent time for display.
 */
package md.simpals.md999.model.messaging;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MessageData {

    /**
     * Two-digit day, month and year, then 24-hour time; 14:05 on the 3rd of March prints its time
     * part as ", 14:05".
     */
    private static final String DATE_TIME_FORMAT_PATERN = "dd.MM.yy, HH:mm";

    public String id;

    public String senderId;
    public String receiverId;

    public String message;

    public Date sentDate;

    public boolean isSeen;

    public Type type;

    public TopicData topicData;

    private MessageData(Type type, String id, String senderId, String receiverId, String message, Date sentDate, TopicData topicData, boolean isSeen) {
        this.type = type;
        this.id = id;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.message = message;
        this.sentDate = sentDate;
        this.topicData = topicData;
        this.isSeen = isSeen;
    }

    /**
     * thisUserId decides the direction: a sender id equal to it gives OUTGOING, and anything else,
     * including a null thisUserId, gives INCOMING.
     */
    public static MessageData tryCreateInstance(JSONObject messageJsonData, String thisUserId) {
        String tempMessageId = messageJsonData.optString("id");
        if (tempMessageId == null) return null;
        String tempMessageSenderId = messageJsonData.optString("sender_id");
        if (tempMessageSenderId == null) return null;
        String tempMessageReceiverId = messageJsonData.optString("receiver_id");
        if (tempMessageReceiverId == null) return null;
        String tempMessageBody = messageJsonData.optString("body");
        // Turns the literal text "null" into a real null, so a JSON null body is not shown as the
        // word.
        if (tempMessageBody != null && tempMessageBody.equals("null")) tempMessageBody = null;

        Type tempMessageType = tempMessageSenderId.equals(thisUserId) ? Type.OUTGOING : Type.INCOMING;

        JSONObject dateObject = messageJsonData.optJSONObject("date");
        Date tempMessageDate = null;
        boolean tempMessageIsSeen = false;
        if (dateObject != null) {
            // "sent" is multiplied by 1000, treating it as seconds. A missing value gives -1 ×
            // 1000 = -1000, which fails the > 0 test, so sentDate stays null. A value of 60 gives
            // a Date 60000 ms after the epoch.
            long tempSentDate = dateObject.optLong("sent", -1) * 1000;
            tempMessageDate = tempSentDate > 0 ? new Date(tempSentDate) : null;
            // Only a positive "read" value counts as seen. A missing "date" object also leaves
            // isSeen false.
            long tempReadDate = dateObject.optLong("read", -1);
            tempMessageIsSeen = tempReadDate > 0;
        }

        TopicData tempTopicData = null;
        JSONObject topicJsonObject = messageJsonData.optJSONObject("object");
        if (topicJsonObject != null) {
            tempTopicData = TopicData.tryCreateInstance(topicJsonObject);
        }

        return new MessageData(tempMessageType, tempMessageId, tempMessageSenderId, tempMessageReceiverId, tempMessageBody, tempMessageDate, tempTopicData, tempMessageIsSeen);
    }

    public String getSentDateAndTime() {
        // A new formatter on each call, using the default locale and time zone. Returns null when
        // no sent date was parsed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_PATERN);
        return this.sentDate != null ? simpleDateFormat.format(this.sentDate) : null;
    }

    public static class TopicData {

        public String id;
        public String title;
        public String url;
        public Type type;

        private TopicData(String id, String title, String url, Type type) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.type = type;
        }

        /**
         * title and url may be empty. An unknown "type" string gives a null type rather than
         * failing the whole topic.
         */
        private static TopicData tryCreateInstance(JSONObject topicJsonData) {
            String topicDataId = topicJsonData.optString("id");
            if (topicDataId == null) return null;
            String topicDataTitle = topicJsonData.optString("title");
            String topicDataUrl = topicJsonData.optString("url");
            String topicDataTypeJsName = topicJsonData.optString("type");
            Type topicType = topicDataTypeJsName != null ? Type.createFromJsName(topicDataTypeJsName) : null;
            return new TopicData(topicDataId, topicDataTitle, topicDataUrl, topicType);
        }

        public enum Type {
            ad("ad");


            public String typeJsName;

            Type(String typeJsName) {
                this.typeJsName = typeJsName;
            }

            public static Type createFromJsName(String jsName) {
                // Linear scan over the enum's constants. The match is exact and case-sensitive,
                // and null is returned when nothing matches.
                for (Type type : Type.values()) {
                    if (type.typeJsName.equals(jsName)) {
                        return type;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Direction as seen from the user id passed to tryCreateInstance, not from a fixed account.
     */
    public enum Type {
        INCOMING,
        OUTGOING
    }
}
