/*
 * Holds one contact's unread-message counter and id from the per_contact list of a chat message,
 * with plain getters and setters.
 */
package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerContact {
    @SerializedName("unread_counter")
    @Expose
    private Integer unreadCounter;

    public Integer getUnreadCounter() {
        return unreadCounter;
    }

    public void setUnreadCounter(Integer unreadCounter) {
        this.unreadCounter = unreadCounter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Declared after the accessors but mapped by Gson like the counter above.
     */
    @SerializedName("id")
    @Expose
    private String id;
}
