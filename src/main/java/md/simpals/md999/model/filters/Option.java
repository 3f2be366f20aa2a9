package md.simpals.md999.model.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option of a filter: its state ("checked", "indeterminate" or unchecked), title, request key
 * (name) and value (id), and the children chosen under it.
 */
public class Option implements Serializable {

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("has_children")
    @Expose
    private Boolean hasChildren = false;
    @SerializedName("children")
    @Expose
    private List<Child> children = new ArrayList<>();
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;

    public List<Child> getChildren() {
        return children;
    }

    public Boolean getHasChildren() {
        return hasChildren;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
