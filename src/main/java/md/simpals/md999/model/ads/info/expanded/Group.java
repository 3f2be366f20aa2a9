package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.filters.Feature;

/**
 * One group of features on the ad page (e.g. the characteristics). A collapsable group can be
 * folded by tapping its title. category_id comes as a string or a number and is read as int.
 */
public class Group {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("collapsable")
    @Expose
    private Boolean collapsable;
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("features")
    @Expose
    private List<Feature> features = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public Boolean getCollapsable() {
        return collapsable;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
