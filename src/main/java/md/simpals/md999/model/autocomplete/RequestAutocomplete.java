package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a search autocomplete answer: the results and the query they answer.
 */
public class RequestAutocomplete {

    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("query")
    @Expose
    private String query;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
