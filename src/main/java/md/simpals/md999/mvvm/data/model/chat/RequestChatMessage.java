/*
 * Holds one chat fetch result: the "messages" and "contacts" JSON arrays, marked @Expose for Gson,
 * plus paging fields (skip, type, msgIdBefore) that carry no serialization annotations. A caller
 * reads the lists and adjusts the paging fields before the next fetch.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestChatMessage implements Serializable {
    @Expose
    @SerializedName("messages")
    private List<MessageContact> messages = new ArrayList<>();
    @Expose
    @SerializedName("contacts")
    private List<ContactChat> contacts = null;
    private int skip=0;
    private String type = "contacts";
    private String msgIdBefore = null;

    public List<ContactChat> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactChat> contacts) {
        this.contacts = contacts;
    }

    public List<MessageContact> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageContact> messages) {
        this.messages = messages;
    }

    public int getSkip() {
        return skip;
    }

    /**
     * Accepts text: null or "" gives 0, "20" gives 20; non-numeric text such as "abc" throws
     * NumberFormatException from Integer.parseInt.
     */
    public void setSkip(String skip) {
        if (skip!=null&&!skip.isEmpty()) {
            this.skip = Integer.parseInt(skip);
        }else this.skip = 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgIdBefore() {
        return msgIdBefore;
    }

    public void setMsgIdBefore(String msgIdBefore) {
        this.msgIdBefore = msgIdBefore;
    }
}
