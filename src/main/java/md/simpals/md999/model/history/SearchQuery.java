/*
 * Gson mapping of one history entry; getSearchQuery returns the text under "search_query", or null
 * when that key is missing.
 */
package md.simpals.md999.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One earlier search of the user.
 */
public class SearchQuery {

    @SerializedName("search_query")
    @Expose
    private String searchQuery;

    public String getSearchQuery() {
        return searchQuery;
    }
}
