package md.simpals.md999.model.black_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blocked user. avatar is a file name that callers append to the avatars path.
 */
public class UserList {

    @SerializedName("login")
    @Expose
    private String login;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getLogin() {
        return login;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
