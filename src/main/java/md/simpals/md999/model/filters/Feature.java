package md.simpals.md999.model.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;

import md.simpals.md999.other.StringUtil;

/**
 * A check-box filter feature, also used for the feature rows of an ad page. typeFeauture is -1 for
 * a feature read from JSON; an ad page sets 1 (login), 2 (phone) or 3 (address) on the rows it
 * builds.
 */
public class Feature implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("checked")
    @Expose
    private boolean checked;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("unit")
    @Expose
    private String unit;

    private int typeFeauture = -1;

    /**
     * The value followed by the unit after one space, or the value alone when there is no unit.
     */
    public String getValueAndUnit() {
        if (unit != null) {
            return value + " " + unit;
        }
        return value;
    }

    /**
     * Removes from StringUtil.datafragment's feature list every entry with the same name and id as
     * the given feature.
     */
    public void removeDublicate(Feature feature) {
        Iterator<Feature> iterator = StringUtil.datafragment.getFeaturesList().iterator();
        while (iterator.hasNext()) {
            Feature item = iterator.next();
            if (equalStrings(item.getName(), feature.getName()) && equalStrings(item.getId(), feature.getId())) {
                iterator.remove();
            }
        }
    }

    private static boolean equalStrings(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public boolean getChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeFeauture() {
        return typeFeauture;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeFeauture(int typeFeauture) {
        this.typeFeauture = typeFeauture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
