package md.simpals.md999.model.filters;

import java.io.Serializable;

/**
 * One chosen option of a filter: the parameter name and the option id, with the titles shown for
 * it.
 */
public class FilterOption implements Serializable {

    private String name;
    private String id;
    private String title;
    private String idParrents;
    private String nameParent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdParrents() {
        return idParrents;
    }

    public void setIdParrents(String idParrents) {
        this.idParrents = idParrents;
    }

    public String getNameParent() {
        return nameParent;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }
}
