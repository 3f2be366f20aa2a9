package md.simpals.md999.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's ads. ads is never null: a missing or null list reads as empty.
 */
public class RequestAdsProfile {

    @SerializedName("ads")
    @Expose
    private List<Ad> ads = new ArrayList<>();

    public List<Ad> getAds() {
        return ads != null ? ads : new ArrayList<>();
    }
}
