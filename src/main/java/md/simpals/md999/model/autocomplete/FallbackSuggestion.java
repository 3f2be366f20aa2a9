package md.simpals.md999.model.autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's corrected search text, offered when the query itself finds nothing.
 */
public class FallbackSuggestion {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
