/*
 * Holds one group of form controls as Gson reads it from JSON: each field is bound to a snake_case
 * key by @SerializedName and exposed by @Expose, and every field has a plain getter and setter
 * with no checks. The controls list, the collapse flags and the layout hints travel together, so a
 * caller reads the group and then walks getControls for its entries.
 */
package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Group {

    /**
     * Starts false, so it stays false when the key is missing from the JSON; an explicit JSON null
     * still sets it to null, so callers unboxing it should expect that.
     */
    @SerializedName("collapsable")
    @Expose
    private Boolean collapsable = false;


    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("collapsed")
    @Expose
    private Boolean collapsed = false;
    @SerializedName("controls")
    @Expose
    private List<Control> controls = new ArrayList<>();
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("use_in_view")
    @Expose
    private Boolean useInView;

    @SerializedName("columns")
    @Expose
    private Integer columns;

    public Boolean getCollapsable() {
        return collapsable;
    }

    public void setCollapsable(Boolean collapsable) {
        this.collapsable = collapsable;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    public List<Control> getControls() {
        return controls;
    }

    public void setControls(List<Control> controls) {
        this.controls = controls;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getUseInView() {
        return useInView;
    }

    public void setUseInView(Boolean useInView) {
        this.useInView = useInView;
    }

    public Integer getColumns() {
        return columns;
    }

    public void setColumns(Integer columns) {
        this.columns = columns;
    }
}
