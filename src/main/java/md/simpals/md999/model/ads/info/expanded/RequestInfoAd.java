/*
 * Maps the response for opening one ad. It pairs the Ad with data tied to the current viewer and
 * the listing: favourite and subscription flags, subscription id, views count and boosters.
 */
package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.myAds.Booster;

public class RequestInfoAd {

    @SerializedName("ad")
    @Expose
    private Ad ad;

    /**
     * Primitive boolean, so a missing key leaves false rather than null. The same holds for
     * isSubscribe.
     */
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;

    @SerializedName("is_subscribed")
    @Expose
    private boolean isSubscribe;

    /**
     * Gson fills this from "subscription_id". It can be null when the viewer has no subscription
     * or the key is absent.
     */
    @SerializedName("subscription_id")
    @Expose
    private String subscribe_id;

    private List<Booster> boosters = new ArrayList<>();

    /**
     * Boxed Integer: null when the response omits "views_count", so unboxing it needs a check.
     */
    @SerializedName("views_count")
    @Expose
    private Integer viewsCount;


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public List<Booster> getBoosters() {
        return boosters;
    }

    public void setBoosters(List<Booster> boosters) {
        this.boosters = boosters;
    }

    public Integer getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(Integer viewsCount) {
        this.viewsCount = viewsCount;
    }

    public Ad getAd() {
        return ad;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }


}
