package md.simpals.md999.model.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Google token endpoint; access_token is handed on to the login as the social token.
 */
public class RequestGoogle {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
