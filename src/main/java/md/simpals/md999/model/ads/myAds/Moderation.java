package md.simpals.md999.model.ads.myAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Why moderation blocked an ad: the reason codes, the first of which the list shows.
 */
public class Moderation implements Serializable {
    @SerializedName("reasons")
    @Expose
    private List<Integer> reasons;

    public List<Integer> getReasons() {
        return reasons;
    }
}
