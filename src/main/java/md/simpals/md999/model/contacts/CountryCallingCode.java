package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.ads.info.Ad;

/**
 * A country calling code (the region list of the number dialogs) or one phone of an ad's contacts.
 */
public class CountryCallingCode implements Serializable {

    @SerializedName("country_code")
    @Expose
    private Integer countryCode;

    @SerializedName("national_number")
    @Expose
    private String nationalNumber;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("region_name")
    @Expose
    private String regionName;

    /**
     * The ad a contacts row stands for (login and location rows of the ad page); null for a phone.
     */
    @SerializedName("info")
    @Expose
    private Ad info;

    public Integer getCountryCode() {
        return countryCode;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegionName() {
        return regionName;
    }

    public Ad getInfo() {
        return info;
    }
}
