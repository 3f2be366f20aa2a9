package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One level of an ad's location (country, region, sector or street): its name in "value".
 */
public class LocationCountry {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
