/*
 * Carries server fields and screen state together through a Bundle. No field is transient, so the
 * local fields survive serialization along with the JSON ones. Only id and adsCounter lack
 * setters, so they come solely from JSON.
 */
package md.simpals.md999.model.categorys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subcategory as read from JSON and as handed between screens in a Bundle ("cat"). The
 * separate* fields hold the two halves of the url ("category/subcategory"); withfilter marks a
 * url that carries its own filter query.
 */
public class SubCategory implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Read from "id" or "_id"; if both keys appear, the one read last wins.
     */
    @SerializedName(value = "id", alternate = {"_id"})
    @Expose
    private String id;
    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("ads_counter")
    @Expose
    private Integer adsCounter = 0;

    /**
     * setUrl does not change these two fields, so a caller that changes url must keep them in step
     * itself.
     */
    private String separateCategory;
    private String separateSubcategory;
    private boolean withfilter = false;
    /**
     * Starts as "" rather than null, so getGlobalSearch returns null only after
     * setGlobalSearch(null).
     */
    private String globalSearch = "";
    /**
     * Separate from globalSearch: setting the string does not change this flag, and the flag does
     * not change the string.
     */
    private boolean existGlobalSearch = false;
    /**
     * Null until setQueryString is called.
     */
    private String queryString;

    public Integer getAdsCounter() {
        return adsCounter;
    }

    public String getGlobalSearch() {
        return globalSearch;
    }

    public String getId() {
        return id;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getSeparateCategory() {
        return separateCategory;
    }

    public String getSeparateSubcategory() {
        return separateSubcategory;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExistGlobalSearch() {
        return existGlobalSearch;
    }

    public boolean isWithfilter() {
        return withfilter;
    }

    public void setExistGlobalSearch(boolean existGlobalSearch) {
        this.existGlobalSearch = existGlobalSearch;
    }

    public void setGlobalSearch(String globalSearch) {
        this.globalSearch = globalSearch;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setSeparateCategory(String separateCategory) {
        this.separateCategory = separateCategory;
    }

    public void setSeparateSubcategory(String separateSubcategory) {
        this.separateSubcategory = separateSubcategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWithfilter(boolean withfilter) {
        this.withfilter = withfilter;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
