package md.simpals.md999.model.categorys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of one category of the categories response. The server names the id "_id" in some
 * answers and "id" in others; both land in the same field. colorSubcategory and goneSeparator are
 * set by the lists that show it and are not read from JSON.
 */
public class Category {

    @SerializedName(value = "_id", alternate = {"id"})
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("ads_counter")
    @Expose
    private Integer adsCounter = 0;
    @SerializedName("children")
    @Expose
    private List<ChildSubcategory> children = new ArrayList<>();
    @SerializedName("subcategories")
    @Expose
    private List<SubCategory> subcategories = new ArrayList<>();

    private boolean colorSubcategory = false;
    private boolean goneSeparator = false;

    public Integer getAdsCounter() {
        return adsCounter;
    }

    public List<ChildSubcategory> getChildren() {
        return children;
    }

    public List<SubCategory> getSubcategories() {
        return subcategories;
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

    public boolean isColorSubcategory() {
        return colorSubcategory;
    }

    public boolean isGoneSeparator() {
        return goneSeparator;
    }

    public void setColorSubcategory(boolean colorSubcategory) {
        this.colorSubcategory = colorSubcategory;
    }

    public void setGoneSeparator(boolean goneSeparator) {
        this.goneSeparator = goneSeparator;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdsCounter(Integer adsCounter) {
        this.adsCounter = adsCounter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
