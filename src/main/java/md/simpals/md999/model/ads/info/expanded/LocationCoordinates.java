/*
 * Wraps an ad's point location. Gson fills value from the JSON "value" object, and getValue may
 * return null.
 */
package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationCoordinates {

    @SerializedName("value")
    @Expose
    private ValueDouble value;

    public ValueDouble getValue() {
        return value;
    }
}
