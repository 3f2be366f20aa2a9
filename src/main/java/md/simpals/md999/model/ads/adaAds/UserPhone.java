/*
 * Carries one phone entry of a user as Gson reads it from JSON, pairing the full phone number with
 * its national part, country code, region and verification state. Each field binds to a snake_case
 * key through @SerializedName and is exposed with @Expose. The getters and setters copy values in
 * and out with no checks, and no field has a default, so any key missing from the JSON leaves its
 * field null.
 */
package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.contacts.all.Region;

public class UserPhone {

    @SerializedName("is_international")
    @Expose
    private Boolean isInternational;
    @SerializedName("is_commercial")
    @Expose
    private Boolean isCommercial;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("region")
    @Expose
    private Region region;

    @SerializedName("phone_id")
    @Expose
    private String phoneId;

    @SerializedName("national_number")
    @Expose
    private String nationalNumber;

    @SerializedName("verification_required")
    @Expose
    private Boolean verificationRequired;
    @SerializedName("country_code")
    @Expose
    private Integer countryCode;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a string, a number as
     * Double, a map, a list, or null. Callers must check the runtime type before using it.
     */
    @SerializedName("verification_date")
    @Expose
    private Object verificationDate;
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The Boolean wrapper getters return null when the key was absent, so unboxing them in a
     * condition throws NullPointerException.
     */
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

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public Boolean getVerificationRequired() {
        return verificationRequired;
    }

    public void setVerificationRequired(Boolean verificationRequired) {
        this.verificationRequired = verificationRequired;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public Object getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(Object verificationDate) {
        this.verificationDate = verificationDate;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

}
