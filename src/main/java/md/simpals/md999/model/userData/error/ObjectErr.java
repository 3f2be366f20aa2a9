package md.simpals.md999.model.userData.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One field's error in a registration reply: the rejected value and its message per language.
 */
public class ObjectErr {

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("message_i18n")
    @Expose
    private MessageI18n messageI18n;

    public String getValue() {
        return value;
    }

    public MessageI18n getMessageI18n() {
        return messageI18n;
    }
}
