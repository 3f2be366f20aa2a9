package md.simpals.md999.model.autocomplete;

import md.simpals.md999.model.ads.adaAds.Subcategory;

/**
 * One autocomplete row; type tells which of the fields is set (see StringUtil.setItems).
 */
public class UniversalItemAutocomplete {

    private int type;
    private String title;
    private String query;
    private FallbackSuggestion fallbackSuggestion;
    private Subcategory subcategory;
    private InSubcategory inSubcategory;
    private PhoneLoginAutocomplete phoneLoginAutocomplete;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public FallbackSuggestion getFallbackSuggestion() {
        return fallbackSuggestion;
    }

    public void setFallbackSuggestion(FallbackSuggestion fallbackSuggestion) {
        this.fallbackSuggestion = fallbackSuggestion;
    }

    public Subcategory getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(Subcategory subcategory) {
        this.subcategory = subcategory;
    }

    public InSubcategory getInSubcategory() {
        return inSubcategory;
    }

    public void setInSubcategory(InSubcategory inSubcategory) {
        this.inSubcategory = inSubcategory;
    }

    public PhoneLoginAutocomplete getPhoneLoginAutocomplete() {
        return phoneLoginAutocomplete;
    }

    public void setPhoneLoginAutocomplete(PhoneLoginAutocomplete phoneLoginAutocomplete) {
        this.phoneLoginAutocomplete = phoneLoginAutocomplete;
    }
}
