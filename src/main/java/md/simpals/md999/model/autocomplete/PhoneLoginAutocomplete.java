/*
 * Holds one phone-number entry of an autocomplete response, mapped by Gson from snake_case JSON
 * keys to the four fields below. It has no logic of its own: the no-args constructor lets Gson
 * create it, and the getters and setters just read and replace each field.
 */
package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneLoginAutocomplete {
    @SerializedName("national_number")
    @Expose
    private String nationalNumber;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("country_code")
    @Expose
    private Integer countryCode;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * No args constructor for use in serialization
     *
     */
    public PhoneLoginAutocomplete() {
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
