package md.simpals.md999.model.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A rules page of the pages service: its HTML.
 */
public class Regul {

    @SerializedName("html")
    @Expose
    private String html;

    public String getHtml() {
        return html;
    }
}
