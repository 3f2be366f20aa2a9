package md.simpals.md999.model.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user as stored under StringUtil.TAG_USER (Gson): the session token and cookie, the
 * account data and, while an ad is open, the id of that ad's owner (idAds).
 */
public class User implements Serializable {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("cookie")
    @Expose
    private String cookie;
    @SerializedName("account")
    @Expose
    private Account account;
    @SerializedName("idAds")
    @Expose
    private String idAds;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getIdAds() {
        return idAds;
    }

    public void setIdAds(String idAds) {
        this.idAds = idAds;
    }
}
