package md.simpals.md999.model.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET user/subscriptions: the user's subscriptions.
 */
public class SubscribeItem {

    /**
     * Starts false, so an answer without "success" reads as not successful.
     */
    @SerializedName("success")
    @Expose
    private boolean success = false;

    @SerializedName("subscriptions")
    @Expose
    private List<Subscription> subscriptions = new ArrayList<>();

    public boolean getSuccess() {
        return success;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
