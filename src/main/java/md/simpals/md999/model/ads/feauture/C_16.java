/*
 * Gson maps feature 16 onto a title string and a list of Value_ phone entries, each carrying its
 * number under phone_number.
 */
package md.simpals.md999.model.ads.feauture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.info.expanded.Value_;

/**
 * Feature "16", the contact phones of an ad, under its title.
 */
public class C_16 implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Starts empty, so an answer without phones yields an empty list unless it sends an explicit
     * null.
     */
    @SerializedName("value")
    @Expose
    private List<Value_> value = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<Value_> getValue() {
        return value;
    }
}
