package md.simpals.md999.model.categorys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of the categories response: "categories" for the main list, "category" for the
 * subcategories of one category. Both start out empty.
 */
public class RequestCategory {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<>();
    @SerializedName("category")
    @Expose
    private List<Category> category = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }

    public List<Category> getCategory() {
        return category;
    }
}
