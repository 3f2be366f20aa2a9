/*
 * A plain holder filled through its setters, with no link kept between fields. Whoever fills a row
 * sets type and then the one field that kind uses, and every field left unset stays null. A reader
 * should check getType before choosing a getter, because the getter for any other kind returns
 * null.
 */
package md.simpals.md999.model.autocomplete;

import md.simpals.md999.model.ads.adaAds.Subcategory;

/**
 * One row of the suggestion list. type says which of the other fields it carries: 1 inSubcategory,
 * 2 a text suggestion (title), 3 a user (title), 4 fallbackSuggestion, 5 phoneLoginAutocomplete,
 * 6 subcategory. query is the text that was typed.
 */
public class UniversalItemAutocomplete {

    /**
     * Stays 0 when setType is never called, which matches none of the kinds 1 to 6.
     */
    private int type;
    private String title;
    private String query;
    private FallbackSuggestion fallbackSuggestion;
    /**
     * Kind 6 uses this plain Subcategory. Kind 1 uses inSubcategory, the subclass that also
     * exposes getMostPopular.
     */
    private Subcategory subcategory;
    private InSubcategory inSubcategory;
    private PhoneLoginAutocomplete phoneLoginAutocomplete;

    public FallbackSuggestion getFallbackSuggestion() {
        return fallbackSuggestion;
    }

    public InSubcategory getInSubcategory() {
        return inSubcategory;
    }

    public PhoneLoginAutocomplete getPhoneLoginAutocomplete() {
        return phoneLoginAutocomplete;
    }

    public String getQuery() {
        return query;
    }

    public Subcategory getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setFallbackSuggestion(FallbackSuggestion fallbackSuggestion) {
        this.fallbackSuggestion = fallbackSuggestion;
    }

    public void setInSubcategory(InSubcategory inSubcategory) {
        this.inSubcategory = inSubcategory;
    }

    public void setPhoneLoginAutocomplete(PhoneLoginAutocomplete phoneLoginAutocomplete) {
        this.phoneLoginAutocomplete = phoneLoginAutocomplete;
    }

    public void setSubcategory(Subcategory subcategory) {
        this.subcategory = subcategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
