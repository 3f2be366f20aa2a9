/*
 * Holds one display group of an ad. Gson fills its annotated fields: the collapse flags, title,
 * category id, view flag, column count and the list of Feature entries. Other fields carry no
 * annotations and hold client-side data, such as the posted time, view count, contacts, price
 * features, subscription state and boosters. getDate formats a seconds timestamp into text with a
 * pattern the caller supplies.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import md.simpals.md999.model.ads.myAds.Booster;
import md.simpals.md999.model.contacts.deletePhone.Features;
import md.simpals.md999.model.filters.Feature;

public class GroupInfo {


    @SerializedName("collapsable")
    @Expose
    private Boolean collapsable;

    @SerializedName("features")
    @Expose
    private List<Feature> features = new ArrayList<>();

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }


    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("collapsed")
    @Expose
    private Boolean collapsed;

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("use_in_view")
    @Expose
    private Boolean useInView;

    @SerializedName("columns")
    @Expose
    private Integer columns;

    private long posted;

    public long getPosted() {
        return posted;
    }

    public void setPosted(long posted) {
        this.posted = posted;
    }

    // secTime is in seconds
    public String getDate(long secTime,String pattern){
        // A new SimpleDateFormat is built on each call, so calls share no formatter state; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat dateFormat=new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Seconds are scaled to milliseconds. For example, secTime 0 with the pattern dd.MM.yyyy
        // gives 01.01.1970 when the default time zone is UTC; the result follows the default zone
        // and locale.
        calendar.setTimeInMillis(secTime * 1000);
        Date date = calendar.getTime();
        return  dateFormat.format(date);
    }

    /**
     * The view count is kept as a string starting at "0", unlike the Integer views_count in
     * RequestAdsInfo.
     */
    String countView="0";
    ContactsAd contacts;
    private Features featuresPrice=null;

    String idSubscribe=null;

    boolean subscribeShow=false;

    public String getCountView() {
        return countView;
    }

    public void setCountView(String countView) {
        this.countView = countView;
    }

    public Features getFeaturesPrice() {
        return featuresPrice;
    }

    public void setFeaturesPrice(Features featuresPrice) {
        this.featuresPrice = featuresPrice;
    }

    public String getIdSubscribe() {
        return idSubscribe;
    }

    public void setIdSubscribe(String idSubscribe) {
        this.idSubscribe = idSubscribe;
    }

    public boolean isSubscribeShow() {
        return subscribeShow;
    }

    public void setSubscribeShow(boolean subscribeShow) {
        this.subscribeShow = subscribeShow;
    }

    public ContactsAd getContacts() {
        return contacts;
    }

    public void setContacts(ContactsAd contacts) {
        this.contacts = contacts;
    }


    public Boolean getCollapsable() {
        return collapsable;
    }

    public void setCollapsable(Boolean collapsable) {
        this.collapsable = collapsable;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getUseInView() {
        return useInView;
    }

    public void setUseInView(Boolean useInView) {
        this.useInView = useInView;
    }

    public Integer getColumns() {
        return columns;
    }

    public void setColumns(Integer columns) {
        this.columns = columns;
    }


    /**
     * booster is a plain flag stored next to the boosters list; setting one does not change the
     * other.
     */
    boolean booster=false;
    private List<Booster> boosters = new ArrayList<>();

    public List<Booster> getBoosters() {
        return boosters;
    }

    public void setBoosters(List<Booster> boosters) {
        this.boosters = boosters;
    }

    public boolean isBooster() {
        return booster;
    }

    public void setBooster(boolean booster) {
        this.booster = booster;
    }
}
