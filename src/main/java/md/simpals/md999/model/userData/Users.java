/*
 * Maps a user reply from JSON: success, status code, user info, whether the user is subscribed and
 * the subscription id.
 */
package md.simpals.md999.model.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Users implements Serializable {

    @Expose
    @SerializedName("success")
    private Boolean success;


    /**
     * Primitive, so it is false when the key is absent, while success stays null in that case.
     */
    @Expose
    @SerializedName("is_subscribed")
    private boolean subscribe;


    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    /**
     * Declared after the accessors that use it; field order has no effect in Java or on Gson's
     * mapping by name.
     */
    @Expose
    @SerializedName("subscription_id")
    private String subscribeId;

    @Expose
    @SerializedName("status_code")
    private Integer statusCode;
    @Expose
    @SerializedName("user_info")
    private Account userInfo;


    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Account getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Account userInfo) {
        this.userInfo = userInfo;
    }

}
