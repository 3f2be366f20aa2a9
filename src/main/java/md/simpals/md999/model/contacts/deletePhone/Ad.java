package md.simpals.md999.model.contacts.deletePhone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An ad that shows a given phone number: its title and features (text and photos).
 */
public class Ad implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("features")
    @Expose
    private Features features;

    public String getTitle() {
        return title;
    }

    public Features getFeatures() {
        return features;
    }
}
