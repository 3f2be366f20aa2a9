package md.simpals.md999.model.filters;

import java.io.Serializable;

/**
 * One selected option of a filter: the request key (name) and value (id), its title, and the id
 * and name of the parent option it was chosen under.
 */
public class FilterOption implements Serializable {

    private String name;
    private String id;
    private String title;
    private String idParrents;
    private String nameParent;

    public String getId() {
        return id;
    }

    public String getIdParrents() {
        return idParrents;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdParrents(String idParrents) {
        this.idParrents = idParrents;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
