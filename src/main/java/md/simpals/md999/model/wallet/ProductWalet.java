package md.simpals.md999.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product paid with a wallet transaction, shown by its text.
 */
public class ProductWalet {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
