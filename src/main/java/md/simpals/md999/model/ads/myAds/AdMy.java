/*
 * Maps one entry of the current user's own ads list, as delivered inside RequestMyAds. It covers
 * moderation, autorepublish settings, visibility, expiry text, title, state, type, reset time,
 * categories, product id, view count, booster and features. It implements Serializable, so Java
 * serialization of an instance also needs every referenced object type to be Serializable. Unlike
 * Ad, most getters return the raw field; only getType substitutes a default.
 */
package md.simpals.md999.model.ads.myAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.ads.autoupdate.Autorepublish;
import md.simpals.md999.model.contacts.deletePhone.Categories;
import md.simpals.md999.model.contacts.deletePhone.Features;

public class AdMy implements Serializable {

    @SerializedName("moderation")
    @Expose
    private Moderation moderation;

    @SerializedName("autorepublish")
    @Expose
    private Autorepublish autorepublish;

    /**
     * Boxed Boolean with three states: true, false, or null when absent. Unboxing null throws.
     */
    @SerializedName("visible")
    @Expose
    private Boolean visible;

    @SerializedName("days_until_expire_text")
    @Expose
    private String daysUntilExpireText;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Starts as "" for a missing key. An explicit JSON null still replaces it with null.
     */
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Read from "reseted" into a primitive long, unlike Ad's Double. A missing key leaves 0.
     */
    @SerializedName("reseted")
    @Expose
    private long reset;
    @SerializedName("categories")
    @Expose
    private Categories categories;
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * Null when the key is absent, so callers need a check before arithmetic.
     */
    @SerializedName("views_counter")
    @Expose
    private Integer viewsCounter;
    /**
     * Unlike Ad.getId, the getter returns null when "_id" is missing.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("booster")
    @Expose
    private Booster booster;

    /**
     * This is the Features type from the contacts.deletePhone package, not the expanded one. The
     * empty-holder fallbacks of expanded Features do not apply.
     */
    @SerializedName("features")
    @Expose
    private Features features;

    public Moderation getModeration() {
        return moderation;
    }

    public void setModeration(Moderation moderation) {
        this.moderation = moderation;
    }

    public Autorepublish getAutorepublish() {
        return autorepublish;
    }

    public void setAutorepublish(Autorepublish autorepublish) {
        this.autorepublish = autorepublish;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getDaysUntilExpireText() {
        return daysUntilExpireText;
    }

    public void setDaysUntilExpireText(String daysUntilExpireText) {
        this.daysUntilExpireText = daysUntilExpireText;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        // A null type reads as "standard", so setType(null) restores that default.
        return type != null ? type : "standard";
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getReset() {
        return reset;
    }

    public void setReset(long reset) {
        this.reset = reset;
    }

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getViewsCounter() {
        return viewsCounter;
    }

    public void setViewsCounter(Integer viewsCounter) {
        this.viewsCounter = viewsCounter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public Booster getBooster() {
        return booster;
    }

    public void setBooster(Booster booster) {
        this.booster = booster;
    }
}
