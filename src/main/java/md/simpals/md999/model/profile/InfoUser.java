package md.simpals.md999.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user_info" of a profile: the same JSON names as userData.Account, so its JSON can be read
 * back as an Account. created_date is in seconds.
 */
public class InfoUser {

    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("created_date")
    @Expose
    private Long createdDate;

    public String getAvatar() {
        return avatar;
    }

    public String getLogin() {
        return login;
    }

    public String getUserId() {
        return userId;
    }

    public Long getCreatedDate() {
        return createdDate;
    }
}
