package md.simpals.md999.model.contacts.deletePhone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category and subcategory of an ad, each with its title and its url path
 * (e.g. "real-estate/apartments-and-rooms").
 */
public class Categories implements Serializable {

    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("subcategory")
    @Expose
    private Category subcategory;

    public Category getCategory() {
        return category;
    }

    public Category getSubcategory() {
        return subcategory;
    }

    public static class Category implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("url")
        @Expose
        private String url;

        public String getTitle() {
            return title;
        }

        /**
         * The url split into its segments: "real-estate/apartments-and-rooms" gives
         * {"real-estate", "apartments-and-rooms"}; the last one names the category itself.
         */
        public String[] getCategoryPath() {
            return url.split("/");
        }
    }
}
