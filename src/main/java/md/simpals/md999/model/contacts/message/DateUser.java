package md.simpals.md999.model.contacts.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When a message was sent and read, in unix seconds.
 */
public class DateUser {
    @SerializedName("sent")
    @Expose
    private Long sent;
    @SerializedName("read")
    @Expose
    private Long read;

    public Long getSent() {
        return sent;
    }
}
