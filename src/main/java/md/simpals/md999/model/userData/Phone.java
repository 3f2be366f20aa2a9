/*
 * Describes one phone number from JSON: the number, its id, its national number and country code,
 * whether it is commercial or international, its verification time and a nested Region. Every
 * field is a wrapper or reference type, so a missing key leaves null. A caller that tests
 * getIsCommercial or getIsInternational as a boolean must handle null, or unboxing throws
 * NullPointerException.
 */
package md.simpals.md999.model.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Phone implements Serializable {

    @Expose
    @SerializedName("is_commercial")
    private Boolean isCommercial;

    @Expose
    @SerializedName("is_international")
    private Boolean isInternational;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("phone_id")
    private String phoneId;

    /**
     * Kept as a Double, as the JSON holds it; this class does no conversion.
     */
    @Expose
    @SerializedName("verification_date")
    private Double verificationDate;

    /**
     * Nested object that Gson reads with the Region mapping; null when absent.
     */
    @Expose
    @SerializedName("region")
    private Region region;


    @Expose
    @SerializedName("national_number")
    private String nationalNumber;

    @Expose
    @SerializedName("country_code")
    private Integer countryCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Boolean getIsInternational() {
        return isInternational;
    }

    public void setIsInternational(Boolean isInternational) {
        this.isInternational = isInternational;
    }

    public Boolean getIsCommercial() {
        return isCommercial;
    }

    public void setIsCommercial(Boolean isCommercial) {
        this.isCommercial = isCommercial;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getPhoneId() {
        return phoneId;
    }

    /**
     * The parameter is named id, but it writes phoneId.
     */
    public void setPhoneId(String id) {
        this.phoneId = id;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }
    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public Double getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(Double verificationDate) {
        this.verificationDate = verificationDate;
    }
}
