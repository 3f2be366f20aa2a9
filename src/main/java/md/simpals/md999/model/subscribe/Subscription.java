/*
 * Models one subscription as Gson reads it from JSON: what it follows (user, query string,
 * subcategory, type or ad), its delivery switches (top bar, SMS, email), its filters, its SMS
 * limit and its title. It also holds the ads it has matched and the price history of a followed
 * ad. Accessors hand out and store field values directly, so getAds and getAdPriceHistory return
 * the live lists and changes to them show in this object.
 */
package md.simpals.md999.model.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.Ads;

public class Subscription implements Serializable {

    @Expose
    @SerializedName("subject_user_id")
    private String userId;

    @Expose
    @SerializedName("query_string")
    private String queryString;

    @Expose
    @SerializedName("subcategory_url")
    private String subcategory;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("ad_id")
    private String adId;

    /**
     * Starts as an empty list, so a missing key gives an empty list, but an explicit JSON null
     * replaces it with null; the same holds for adPriceHistory.
     */
    @Expose
    @SerializedName("ads")
    private List<Ads> ads =new ArrayList<>();

    @Expose
    @SerializedName("ad_price_history")
    private List<AdPriceHistory> adPriceHistory =new ArrayList<>();

    /**
     * Bound to the JSON key _id, not subscription_id.
     */
    @Expose
    @SerializedName("_id")
    private String subscribeId;

    @Expose
    @SerializedName("phone_number")
    private String numberPhone;

    /**
     * Primitive flags are false when their keys are absent from the JSON.
     */
    @Expose
    @SerializedName("topbar_enabled")
    private boolean topBarEnable=false;

    @Expose
    @SerializedName("sms_enabled")
    private boolean smsEnable=false;


    @Expose
    @SerializedName("email_enabled")
    private boolean emailEnable=false;

    @Expose
    @SerializedName("ad_image_required")
    private boolean adImageRequired=false;

    @Expose
    @SerializedName("one_ad_from_each_user_required")
    private boolean oneAdFromEachUserRequered=false;



    /**
     * Primitive int, so it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("sms_daily_limit")
    private int smsDelay_limit;

    /**
     * Kept as the Double read from last_notification_received; getCreated rounds it.
     */
    @Expose
    @SerializedName("last_notification_received")
    private Double created;

    @Expose
    @SerializedName("title")
    private String title;

    public boolean isOneAdFromEachUserRequered() {
        return oneAdFromEachUserRequered;
    }

    public void setOneAdFromEachUserRequered(boolean oneAdFromEachUserRequered) {
        this.oneAdFromEachUserRequered = oneAdFromEachUserRequered;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getNumberPhone() {
        return numberPhone;
    }

    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }

    public boolean isSmsEnable() {
        return smsEnable;
    }

    public void setSmsEnable(boolean smsEnable) {
        this.smsEnable = smsEnable;
    }

    public boolean isAdImageRequired() {
        return adImageRequired;
    }

    public void setAdImageRequired(boolean adImageRequired) {
        this.adImageRequired = adImageRequired;
    }

    public boolean isEmailEnable() {
        return emailEnable;
    }

    public void setEmailEnable(boolean emailEnable) {
        this.emailEnable = emailEnable;
    }

    public int getSmsDelay_limit() {
        return smsDelay_limit;
    }

    public void setSmsDelay_limit(int smsDelay_limit) {
        this.smsDelay_limit = smsDelay_limit;
    }

    public boolean isTopBarEnable() {
        return topBarEnable;
    }

    public void setTopBarEnable(boolean topBarEnable) {
        this.topBarEnable = topBarEnable;
    }

    public List<AdPriceHistory> getAdPriceHistory() {
        return adPriceHistory;
    }

    public void setAdPriceHistory(List<AdPriceHistory> adPriceHistory) {
        this.adPriceHistory = adPriceHistory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Stores the given list itself, so later changes by the caller show here; null is accepted.
     */
    public void setAds(List<Ads> ads) {
        this.ads = ads;
    }

    /**
     * Math.round on the unboxed value returns a long and rounds halves up, so 1234.5 gives 1235
     * and 1234.4 gives 1234. If the key was absent, created is null and unboxing throws
     * NullPointerException.
     */
    public long getCreated() {
        return Math.round(created);
    }

    public void setCreated(Double created) {
        this.created = created;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
