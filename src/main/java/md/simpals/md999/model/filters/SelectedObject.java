package md.simpals.md999.model.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of a filter answer's "selected_object": the option opened one level down, with its
 * child items.
 */
public class SelectedObject {

    @SerializedName("items")
    @Expose
    private List<Item> items = new ArrayList<>();
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
