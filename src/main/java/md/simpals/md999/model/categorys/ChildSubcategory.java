/*
 * A read-only Gson mapping with no setters, so only deserialization fills it. Every field is null
 * for an absent key except adsCounter.
 */
package md.simpals.md999.model.categorys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a child entry listed under a subcategory in the categories response.
 */
public class ChildSubcategory {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Either key name is accepted. If one object holds both, Gson keeps the one it reads last.
     */
    @SerializedName(value = "id", alternate = {"_id"})
    @Expose
    private String id;
    /**
     * Starts at 0, so an absent key reads as 0, but an explicit JSON null sets it to null.
     */
    @SerializedName("ads_counter")
    @Expose
    private Integer adsCounter = 0;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getAdsCounter() {
        return adsCounter;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
