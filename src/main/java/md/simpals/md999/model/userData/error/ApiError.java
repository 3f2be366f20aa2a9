package md.simpals.md999.model.userData.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error answer of the accounts service: the message in each language.
 */
public class ApiError {

    @SerializedName("message_i18n")
    @Expose
    private MessageI18n messageI18n;

    public MessageI18n getMessageI18n() {
        return messageI18n;
    }

    public void setMessageI18n(MessageI18n messageI18n) {
        this.messageI18n = messageI18n;
    }
}
