package md.simpals.md999.model.contacts.all;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's phones: the JSON of userData.Phone plus is_verified, and a local selection flag
 * of the lists that pick one number.
 */
public class Phone implements Serializable {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("country_code")
    @Expose
    private Integer countryCode;

    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified = false;

    @SerializedName("region")
    @Expose
    private Region region;

    private transient boolean selected;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public Region getRegion() {
        return region;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
