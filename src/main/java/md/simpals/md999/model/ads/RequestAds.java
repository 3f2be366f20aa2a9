/*
 * One Gson target serves several list answers. Each answer fills only the keys it carries and
 * leaves the rest at their defaults. The getters return the fields themselves, so a caller that
 * changes a list changes this object.
 */
package md.simpals.md999.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.Favorite;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.SubCategory;

/**
 * Gson mapping of an ad list answer (a subcategory's ads, a search, the favourites). The lists
 * start out empty, so a missing key leaves an empty list.
 */
public class RequestAds {

    /**
     * An explicit JSON null here replaces the empty list with null, because Gson sets what it
     * reads and getAds does not guard against null.
     */
    @SerializedName("ads")
    @Expose
    private List<Ads> ads = new ArrayList<>();
    @SerializedName("favorites")
    @Expose
    private List<Favorite> favorites = new ArrayList<>();
    @SerializedName("view_types")
    @Expose
    private List<String> viewTypes = new ArrayList<>();
    /**
     * page, totalCounter and subCategory have no default: they are boxed or objects, so they stay
     * null when the answer omits them.
     */
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<>();
    @SerializedName("subcategory")
    @Expose
    private SubCategory subCategory;
    @SerializedName("total_counter")
    @Expose
    private Integer totalCounter;
    @SerializedName("numbers_id")
    @Expose
    private String numberId;

    public List<Ads> getAds() {
        return ads;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getNumberId() {
        return numberId;
    }

    public Integer getPage() {
        return page;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public Integer getTotalCounter() {
        return totalCounter;
    }

    public List<String> getViewTypes() {
        return viewTypes;
    }

    public List<Favorite> getFavorites() {
        return favorites;
    }
}
