/*
 * Holds the result of one autocomplete query as Gson maps it from JSON: a total count, a
 * most-popular term, plain user and suggestion strings, a fallback suggestion, phone entries and
 * two kinds of subcategory lists. Each field has a plain getter and setter with no checks, so it
 * serves only as the data a caller reads after parsing.
 */
package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.adaAds.Subcategory;

public class Results {

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("most_popular")
    @Expose
    private String mostPopular;
    @SerializedName("users")
    @Expose
    private List<String> users = new ArrayList<>();
    @SerializedName("suggestions")
    @Expose
    private List<String> suggestions = new ArrayList<>();
    @SerializedName("fallback_suggestion")
    @Expose
    private FallbackSuggestion fallbackSuggestion;
    @SerializedName("phone_numbers")
    @Expose
    private List<PhoneLoginAutocomplete> phoneNumbers = new ArrayList<>();
    @SerializedName("subcategories")
    @Expose
    private List<Subcategory> subcategories = new ArrayList<>();
    @SerializedName("in_subcategories")
    @Expose
    private List<InSubcategory> inSubcategories = new ArrayList<>();

    public FallbackSuggestion getFallbackSuggestion() {
        return fallbackSuggestion;
    }

    public void setFallbackSuggestion(FallbackSuggestion fallbackSuggestion) {
        this.fallbackSuggestion = fallbackSuggestion;
    }

    public String getMostPopular() {
        return mostPopular;
    }

    public void setMostPopular(String mostPopular) {
        this.mostPopular = mostPopular;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    public List<PhoneLoginAutocomplete> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<PhoneLoginAutocomplete> phoneNumbers) {
        // Stores the given list reference itself, so later changes made by the caller to that list
        // show up here.
        this.phoneNumbers = phoneNumbers;
    }

    public List<Subcategory> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<Subcategory> subcategories) {
        this.subcategories = subcategories;
    }

    public List<InSubcategory> getInSubcategories() {
        return inSubcategories;
    }
    public void setInSubcategories(List<InSubcategory> inSubcategories) {
        this.inSubcategories = inSubcategories;
    }
}
