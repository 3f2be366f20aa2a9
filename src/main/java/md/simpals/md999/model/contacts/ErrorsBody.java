package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.userData.error.MessageI18n;

/**
 * One entry of NumberResponse's errors: the message in each language.
 */
public class ErrorsBody {

    @SerializedName("message_i18n")
    @Expose
    private MessageI18n messageI18n;

    public MessageI18n getMessageI18n() {
        return messageI18n;
    }
}
