/*
 * Holds one ad listing filled by Gson from the JSON keys named in @SerializedName, plus local
 * flags and booster data. Most accessors return fields unchanged. getTokenBooster and getType put
 * defaults in place of null, getPrice turns price and currency into display text, and getDate
 * formats a Unix time given in seconds. It implements Serializable so whole instances can be
 * serialized.
 */
package md.simpals.md999.model.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.myAds.Booster;

public class Ads implements Serializable {
    @SerializedName("currency")
    @Expose
    private Object currency;
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("ad_id")
    @Expose
    private String adId;
    @SerializedName("reseted")
    @Expose
    private Double reseted;
    @SerializedName("is_vip")
    @Expose
    private Boolean isVip;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("token")
    @Expose
    private String tokenBooster;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("_id")
    @Expose
    private String id;
    private boolean also = false;
    private boolean visited = false;

    private List<Booster> boosters = new ArrayList<>();
    private Mobile claimBooster = null;

    private boolean isLoaded = false;

    public Mobile getClaimNumber() {
        return claimBooster;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void setClaimBooster(Mobile claimBooster) {
        this.claimBooster = claimBooster;
    }

    public List<Booster> getBoosters() {
        return boosters;
    }

    public void setBoosters(List<Booster> boosters) {
        this.boosters = boosters;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public boolean isAlso() {
        return also;
    }

    public void setAlso(boolean also) {
        this.also = also;
    }

    public String getTokenBooster() {
        // Returns "none" instead of null, so callers always get a string.
        if (tokenBooster == null) return "none";
        return tokenBooster;
    }

    public void setTokenBooster(String tokenBooster) {
        this.tokenBooster = tokenBooster;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPrice(Context context) {
        if (price != null) {
            int p = price;
            // -1 shows the custom-price text, 0 shows a single space, null shows an empty string,
            // and any other number gets the currency symbol appended; 150 with "eur" gives "150€".
            if (p != -1 && p != 0) {
                return price + getCurrency();
            } else if (p == -1) {
                return context.getString(R.string.custom_price);
            } else {
                return " ";
            }
        } else {
            return "";
        }
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getCurrency() {
        return setValut(currency);
    }

    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getReseted() {
        return reseted;
    }

    public void setReseted(Double reseted) {
        this.reseted = reseted;
    }

    public Boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        // Returns "standard" when the JSON had no type.
        if (type == null) return "standard";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    /**
     * Maps the currency code to a symbol: "eur" gives €, "usd" or null gives $, and any other
     * value gives L.
     */
    String setValut(Object currency) {
        String valut = "$";
        if (currency != null) {
            if (currency.equals("eur")) {
                valut = "€";
            } else if (currency.equals("usd")) {
                valut = "$";
            } else valut = "L";
        }
        return valut;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDate(long time, String pattern) {

        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        // time is in seconds and is scaled to milliseconds, so 1000 becomes 1000000 ms.
        cal.setTimeInMillis(time * 1000);

        Date date = cal.getTime();
        return sdf.format(date);
    }

}
