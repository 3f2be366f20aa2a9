package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subcategory offered by the autocomplete answer. url is "category/subcategory"; mostPopular and
 * query are set from the answer around it.
 */
public class Subcategory {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category_title")
    @Expose
    private String categoryTitle;

    protected String mostPopular;
    private String query;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getQuery() {
        return query;
    }

    public String getTitle() {
        return title;
    }

    public void setMostPopular(String mostPopular) {
        this.mostPopular = mostPopular;
    }

    public String getUrl() {
        return url;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
