package md.simpals.md999.model.autocomplete;

import md.simpals.md999.model.ads.adaAds.Subcategory;

/**
 * A subcategory where the most popular suggestion finds ads: the autocomplete answer's
 * subcategory, read with the suggestion it finds.
 */
public class InSubcategory extends Subcategory {

    public String getMostPopular() {
        return mostPopular;
    }
}
