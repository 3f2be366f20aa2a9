package md.simpals.md999.model.booster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.Ads;

/**
 * Gson mapping of the boosters answer for a list or a search: the boosted ads, read as Ads so they
 * go straight into the ad list, and the token that registers the impression.
 */
public class RequestBoosterCat {

    @SerializedName("boosters")
    @Expose
    private List<Ads> boosters = new ArrayList<>();
    @SerializedName("token")
    @Expose
    private String token;

    public List<Ads> getBoosters() {
        return boosters;
    }

    public String getToken() {
        return token;
    }
}
