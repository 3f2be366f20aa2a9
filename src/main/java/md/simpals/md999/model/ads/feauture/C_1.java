package md.simpals.md999.model.ads.feauture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Feature "1", the offer type of an ad (e.g. "Sell").
 */
public class C_1 implements Serializable {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * The value for display: a missing value gives "".
     */
    public String getValueNew() {
        return value != null ? value : "";
    }
}
