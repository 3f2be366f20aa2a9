/*
 * Holds a server reply described by a success flag, a status code, messages and per-field errors,
 * which Gson fills from the JSON keys named in @SerializedName, plus a lang value that the app
 * sets itself. Getters and setters read and write the fields directly, and success has both a
 * Boolean pair and a boolean pair of accessors over the same primitive field.
 */
package md.simpals.md999.model.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.userData.error.MessageI18n;

public class OtherModel implements Serializable {

    @SerializedName("subscription_id")
    private String idSubscription;
    /**
     * Primitive, so it is false when the key is absent or before any setter runs, and it is never
     * null.
     */
    @Expose
    @SerializedName("success")
    private boolean success = false;
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;
    @SerializedName("error_message")
    private String errorMessage;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("errors_by_fields")
    private ErrorsByFields errorsByFields;
    @Expose
    @SerializedName("message_i18n")
    private MessageI18n messageI18n;


    public ErrorsByFields getErrorsByFields() {
        return errorsByFields;
    }

    /**
     * Package-private and unannotated, so Gson maps it under the key lang unless exposure
     * filtering is on.
     */
    String lang = null;

    public String getIdSubscription() {
        return idSubscription;
    }

    public void setIdSubscription(String idSubscription) {
        this.idSubscription = idSubscription;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public MessageI18n getMessageI18n() {
        return messageI18n;
    }

    public void setMessageI18n(MessageI18n messageI18n) {
        this.messageI18n = messageI18n;
    }
}
