package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a form control: its id and title.
 */
public class Option {

    @SerializedName(value = "id", alternate = {"option_id"})
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
