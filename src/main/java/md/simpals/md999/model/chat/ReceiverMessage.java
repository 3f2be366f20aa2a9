/*
 * Wraps a chat message received from the server: a command of any JSON shape, the message data,
 * and a direction. The direction is set only by setType, so getType returns null until setType has
 * run with the current user's id.
 */
package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiverMessage {
    @SerializedName("cmd")
    @Expose
    private Object cmd;
    @SerializedName("data")
    @Expose
    private DataMessage data;

    String type;

    public Object getCmd() {
        return cmd;
    }

    public void setCmd(Object cmd) {
        this.cmd = cmd;
    }

    public DataMessage getData() {
        return data;
    }

    public void setData(DataMessage data) {
        this.data = data;
    }


    /**
     * Compares the message's sender id with the given user id: equal means OUTGOING, anything else
     * means INCOMING. data must be non-null when this runs.
     */
    public void setType(String userId){
        if (data.getSenderId().equals(userId))
            this.type = "OUTGOING";
        else
            this.type = "INCOMING";

    }

    public String getType() {
        return type;
    }


    /**
     * Uses none of the fields; it is true only for a non-null Java array object and false for
     * null.
     */
    public boolean isArray(Object object){

        return object != null && object.getClass().isArray();
    }


}
