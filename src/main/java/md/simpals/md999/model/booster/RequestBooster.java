package md.simpals.md999.model.booster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.myAds.Booster;

/**
 * Gson mapping of the boosters answer for an ad page, with the token that registers the
 * impression.
 */
public class RequestBooster {

    @SerializedName("boosters")
    @Expose
    private List<Booster> boosters = new ArrayList<>();
    @SerializedName("token")
    @Expose
    private String token;

    public List<Booster> getBoosters() {
        return boosters;
    }

    public String getToken() {
        return token;
    }
}
