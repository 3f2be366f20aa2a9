/*
 * A Gson mapping of country_calling_codes. The list starts empty, so a reply without that key
 * gives an empty list rather than null.
 */
package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestContacts {

    @SerializedName("country_calling_codes")
    @Expose
    private List<CountryCallingCode> countryCallingCodes = new ArrayList<>();

    public List<CountryCallingCode> getCountryCallingCodes() {
        return countryCallingCodes;
    }
}
