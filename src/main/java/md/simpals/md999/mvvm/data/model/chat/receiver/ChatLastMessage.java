/*
 * Holds a chat's last message from the "message" JSON key plus a local change counter,
 * changeMesage, that has no serialization annotation.
 */
package md.simpals.md999.mvvm.data.model.chat.receiver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.mvvm.data.model.chat.LastMessageChat;
import md.simpals.md999.other.StringUtil;

public class ChatLastMessage {
    @Expose
    @SerializedName("message")
    private LastMessageChat lastMessageChat;

    private int changeMesage =0;

    public LastMessageChat getData() {
        return lastMessageChat;
    }

    public LastMessageChat getMessageConverted() {
        // Fills the message's detail-day text from its sentAt, passed as both arguments, and
        // changes the held object in place on every call; getData returns it without this step.
        if (lastMessageChat !=null) lastMessageChat.setDetailDay(StringUtil.getDateMessage(lastMessageChat.getSentAt(), lastMessageChat.getSentAt()));
        return lastMessageChat;
    }

    public void setLastMessageChat(LastMessageChat lastMessageChat) {
        this.lastMessageChat = lastMessageChat;
    }

    public int getChangeMesage() {
        return changeMesage;
    }

    public void setChangeMesage(int changeMesage) {
        this.changeMesage = changeMesage;
    }
}
