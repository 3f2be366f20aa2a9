package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the autocomplete answer: the results for the query the server echoes back.
 */
public class RequestAutocomplete {

    @SerializedName("results")
    @Expose
    private Results results;
    @SerializedName("query")
    @Expose
    private String query;

    public String getQuery() {
        return query;
    }

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }
}
