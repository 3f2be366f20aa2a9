/*
 * Gson model of one conversation: the contact, its message list and a block flag, plus a type
 * string that has no JSON mapping.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepoMessages implements Serializable {

    @Expose
    @SerializedName("contact")
    private ContactChat contactChat = null;
    @Expose
    @SerializedName("messages")
    private List<LastMessageChat> messages = new ArrayList<>();
    /**
     * A primitive boolean, so a missing or null is_blocked reads as false; ContactChat keeps its
     * own boxed isBlocked, which can be null.
     */
    @Expose
    @SerializedName("is_blocked")
    private boolean isBlock = false;
    private String type = "";

    public List<LastMessageChat> getMessages() {
        return messages;
    }

    public void setMessages(List<LastMessageChat> messages) {
        this.messages = messages;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public ContactChat getContactChat() {
        return contactChat;
    }

    public void setContactChat(ContactChat contactChat) {
        this.contactChat = contactChat;
    }

    public String getType() {
        // Maps null to "", so callers can compare the result without a null check even after
        // setType(null).
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
