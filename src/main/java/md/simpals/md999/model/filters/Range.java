package md.simpals.md999.model.filters;

import java.io.Serializable;

/**
 * A range filter: name_from, name_to and name_unit. negotiable is kept as the text sent to the
 * server ("yes" when set through setNegotiable(true), null otherwise).
 */
public class Range implements Serializable {

    private String name;
    private String id;
    private String from;
    private String to;
    private String unit;
    private int position;
    private boolean avalableFilter;
    private String negotiable;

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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAvalableFilter() {
        return avalableFilter;
    }

    public void setAvalableFilter(boolean avalableFilter) {
        this.avalableFilter = avalableFilter;
    }

    public String getNegotiable() {
        return negotiable;
    }

    public void setNegotiable(String negotiable) {
        this.negotiable = negotiable;
    }

    public void setNegotiable(boolean negotiable) {
        this.negotiable = negotiable ? "yes" : null;
    }
}
