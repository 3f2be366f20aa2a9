/*
 * Describes the minimum supported version, which Gson reads from JSON, together with three texts
 * under the title, subtitle and title_button keys.
 */
package md.simpals.md999.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MinSupportedVersion {

    /**
     * This is a boxed Double, so it stays null when the key is absent, and unboxing it to double
     * then throws NullPointerException.
     */
    @SerializedName("android")
    @Expose
    private Double android;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Double getAndroid() {
        return android;
    }

    public void setAndroid(Double android) {
        this.android = android;
    }

    public String getTitleButton() {
        return titleButton;
    }

    public void setTitleButton(String titleButton) {
        this.titleButton = titleButton;
    }

    /**
     * The field is declared after its accessors, which Java allows, and Gson fills it from the
     * title_button key.
     */
    @SerializedName("title_button")
    @Expose
    private String titleButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
