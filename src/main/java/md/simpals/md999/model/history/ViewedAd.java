package md.simpals.md999.model.history;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.Title;

/**
 * One ad of the viewed-ads history. The title comes in both languages; the price is -1 for a
 * custom price and 0 for none.
 */
public class ViewedAd {

    @SerializedName("ad_id")
    @Expose
    private String adId;
    @SerializedName("title")
    @Expose
    private Title title;
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The title in the app's language ("ro" or "ru"), "" when the ad has none.
     */
    public String getTitle(Context context) {
        if (title == null) {
            return "";
        }
        return title.getLang(context.getString(R.string.languageCode));
    }

    /**
     * The currency as a symbol: "eur" gives "€", "usd" "$", "mdl" "L", anything else "".
     */
    public String getCurrency() {
        if ("eur".equals(currency)) {
            return "€";
        } else if ("usd".equals(currency)) {
            return "$";
        } else if ("mdl".equals(currency)) {
            return "L";
        }
        return "";
    }

    public String getAdId() {
        return adId;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }
}
