package md.simpals.md999.model.filters;

import java.io.Serializable;

/**
 * One chosen feature of a filter. typeFeauture is -1 until a type is set, also when Gson builds
 * the object (Gson runs the no-argument constructor).
 */
public class Feature implements Serializable {

    private String id;
    private String name;
    private String title;
    private boolean checked;
    private int typeFeauture = -1;
    private String value;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTypeFeauture() {
        return typeFeauture;
    }

    public void setTypeFeauture(int typeFeauture) {
        this.typeFeauture = typeFeauture;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
