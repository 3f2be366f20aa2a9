package md.simpals.md999.model.ads.myAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A boosted ad as shown in a booster row, and the booster block of one's own ad (available,
 * settings). Serializable because Ads and AdMy that hold it are.
 */
public class Booster implements Serializable {

    @SerializedName("ad_id")
    @Expose
    private String adId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Integer price = 0;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("available")
    @Expose
    private Boolean available = false;
    @SerializedName("settings")
    @Expose
    private Settings settings;

    public String getAdId() {
        return adId;
    }

    public Boolean getAvailable() {
        return available;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImage() {
        return image;
    }

    public Integer getPrice() {
        return price;
    }

    public Settings getSettings() {
        return settings;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    /**
     * The booster settings of one's own ad; state is e.g. "active" or "paused".
     */
    public static class Settings implements Serializable {
        @SerializedName("state")
        @Expose
        private String state;

        public String getState() {
            return state;
        }
    }
}
