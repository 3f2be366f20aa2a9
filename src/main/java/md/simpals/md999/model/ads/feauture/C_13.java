/*
 * Gson target for feature 13: a single string read from "value", which is null when the key is
 * absent.
 */
package md.simpals.md999.model.ads.feauture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Feature "13", the text (body) of an ad.
 */
public class C_13 implements Serializable {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
