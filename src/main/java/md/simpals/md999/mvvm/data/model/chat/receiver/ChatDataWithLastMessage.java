/*
 * Wraps a pushed chat update: a "cmd" value held as a plain Object, so any JSON shape is accepted,
 * and a ContactChat under "data".
 */
package md.simpals.md999.mvvm.data.model.chat.receiver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.mvvm.data.model.chat.ContactChat;

public class ChatDataWithLastMessage {
    @Expose
    @SerializedName("cmd")
    private Object cmd;
    @Expose
    @SerializedName("data")
    private ContactChat data;

    public Object getCmd() {
        return cmd;
    }

    /**
     * Tests the value it is given; null gives false, otherwise true only for a Java array class.
     */
    public boolean isArray(Object variable) {
        return variable == null ? false : variable.getClass().isArray();
    }

    public ContactChat getData() {
        return data;
    }

    public void setData(ContactChat data) {
        this.data = data;
    }
}
