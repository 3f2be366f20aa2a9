package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.adaAds.image.ImageUpload;

/**
 * One control of the ad form: its type ("drop_down_options", "textbox_numeric", "upload_images",
 * "contacts" ...), title, alias, the offer types it is required for, options, units, min and max
 * (max may be "current_year"), the user's phones and the images uploaded for it. selectTitle is
 * the text of the current choice, kept locally.
 */
public class Control {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("required_for")
    @Expose
    private List<String> requiredFor = new ArrayList<>();

    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<>();

    @SerializedName("units")
    @Expose
    private List<String> units = new ArrayList<>();

    @SerializedName("min")
    @Expose
    private String min = "";

    @SerializedName("max")
    @Expose
    private String max = "";

    @SerializedName("user_phones")
    @Expose
    private List<UserPhone> userPhones = new ArrayList<>();

    private List<ImageUpload> imageUploads = new ArrayList<>();

    private String selectTitle = "";

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public List<String> getRequiredFor() {
        return requiredFor;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<String> getUnits() {
        return units;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public List<UserPhone> getUserPhones() {
        return userPhones;
    }

    public List<ImageUpload> getImageUploads() {
        return imageUploads;
    }

    public String getSelectTitle() {
        return selectTitle;
    }
}
