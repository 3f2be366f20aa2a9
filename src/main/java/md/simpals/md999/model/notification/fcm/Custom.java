/*
 * Read-only Gson mapping of the "user_id" and "login" keys of a push payload; each getter returns
 * null when its key is missing.
 */
package md.simpals.md999.model.notification.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sender of a chat push message.
 */
public class Custom {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("login")
    @Expose
    private String login;

    public String getUserId() {
        return userId;
    }

    public String getLogin() {
        return login;
    }
}
