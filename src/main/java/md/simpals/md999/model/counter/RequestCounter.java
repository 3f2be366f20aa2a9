package md.simpals.md999.model.counter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The number of unread messages or notifications.
 */
public class RequestCounter {
    @SerializedName("counter")
    @Expose
    private int counter;

    public int getCounter() {
        return counter;
    }
}
