package md.simpals.md999.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of a history answer (history/search_queries or history/viewed_ads). Both getters
 * return a list even when the key was missing or null.
 */
public class RequestHistory {

    @SerializedName("search_queries")
    @Expose
    private List<SearchQuery> searchQueries = new ArrayList<>();
    @SerializedName("viewed_ads")
    @Expose
    private List<ViewedAd> viewedAds = new ArrayList<>();

    public List<SearchQuery> getSearchQueries() {
        if (searchQueries == null) {
            searchQueries = new ArrayList<>();
        }
        return searchQueries;
    }

    public List<ViewedAd> getViewedAds() {
        if (viewedAds == null) {
            viewedAds = new ArrayList<>();
        }
        return viewedAds;
    }
}
