/*
 * Wraps a wallet reply read by Gson: a success flag, a ResponseCash payload and an untyped
 * callback value, each of which is null if its key is missing.
 */
package md.simpals.md999.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestWallet {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("response")
    @Expose
    private ResponseCash response;

    /**
     * Because the type is Object, Gson fills it with a LinkedTreeMap, a list, a Double, a String
     * or a Boolean, depending on the shape of the JSON value.
     */
    @SerializedName("callback")
    @Expose
    private Object callback;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ResponseCash getResponse() {
        return response;
    }

    public void setResponse(ResponseCash response) {
        this.response = response;
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
