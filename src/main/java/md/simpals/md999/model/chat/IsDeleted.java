/*
 * Holds the two deletion flags of a chat message, one for the sender side and one for the receiver
 * side.
 */
package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsDeleted {
    @SerializedName("sender")
    @Expose
    private Boolean sender;
    @SerializedName("receiver")
    @Expose
    private Boolean receiver;

    public Boolean getSender() {
        return sender;
    }

    public void setSender(Boolean sender) {
        this.sender = sender;
    }

    public Boolean getReceiver() {
        return receiver;
    }

    public void setReceiver(Boolean receiver) {
        this.receiver = receiver;
    }

}
