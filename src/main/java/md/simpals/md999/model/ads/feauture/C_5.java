package md.simpals.md999.model.ads.feauture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Feature "5", the first part of an ad's address (the country). The value starts as "" so the
 * address built from it never begins with "null".
 */
public class C_5 implements Serializable {

    @SerializedName("value")
    @Expose
    private String value = "";

    public String getValue() {
        return value;
    }
}
