package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a "query inside a subcategory" suggestion; url is "category/subcategory".
 * mostPopular and query are copied onto it when the rows are built.
 */
public class InSubcategory {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category_title")
    @Expose
    private String categoryTitle;
    private String mostPopular;
    private String query;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getMostPopular() {
        return mostPopular;
    }

    public void setMostPopular(String mostPopular) {
        this.mostPopular = mostPopular;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
