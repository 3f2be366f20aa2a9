/*
 * Holds one page of chat messages together with a blocked flag for the conversation, as Gson maps
 * them from JSON.
 */
package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestMessage {

    @SerializedName("is_blocked")
    @Expose
    private boolean isBlock = false;
    @SerializedName("messages")
    @Expose
    private List<DataMessage> messages = new ArrayList<>();

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public List<DataMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<DataMessage> messages) {
        this.messages = messages;
    }


}
