/*
 * Holds one range filter: its request key and value, its from/to bounds as text, its unit and a
 * negotiable marker. Gson fills the annotated fields, and the setters let code rebuild or edit a
 * range before it is sent on. The two setNegotiable overloads write the same field: one stores any
 * text as given, the other maps a boolean to "yes" or null.
 */
package md.simpals.md999.model.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A from/to filter with its unit. negotiable is "yes" when negotiable ads are included and null
 * otherwise; position is the filter's index in the filter list.
 */
public class Range implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("negotiable")
    @Expose
    private String negotiable;

    private int position;
    /**
     * Starts false and changes only through setAvalableFilter.
     */
    private boolean avalableFilter = false;

    public String getNegotiable() {
        return negotiable;
    }

    /**
     * Stores the text unchecked, so values other than "yes" or null can end up here.
     */
    public void setNegotiable(String negotiable) {
        this.negotiable = negotiable;
    }

    /**
     * true stores "yes", false clears the value.
     */
    public void setNegotiable(boolean negotiable) {
        this.negotiable = negotiable ? "yes" : null;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getTo() {
        return to;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isAvalableFilter() {
        return avalableFilter;
    }

    public void setAvalableFilter(boolean avalableFilter) {
        this.avalableFilter = avalableFilter;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
