package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One contact phone of an ad: the full number, country code included, without "+".
 */
public class Value_ implements Serializable {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
