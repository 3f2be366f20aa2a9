package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of a refused chat message: the reason code and the message in both languages.
 */
public class Errorbody {
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("message")
    @Expose
    private Message message;

    public String getReason() {
        return reason;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        @SerializedName("ru")
        @Expose
        private String ru;
        @SerializedName("ro")
        @Expose
        private String ro;

        public String getRu() {
            return ru;
        }

        public String getRo() {
            return ro;
        }
    }
}
