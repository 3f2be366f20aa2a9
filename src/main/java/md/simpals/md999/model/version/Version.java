/*
 * Carries the version number found under the JSON key android, as a Double that stays null when
 * the key is missing.
 */
package md.simpals.md999.model.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("android")
    @Expose
    private Double android;

    public Double getAndroid() {
        return android;
    }

    public void setAndroid(Double android) {
        this.android = android;
    }
}
