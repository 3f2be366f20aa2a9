/*
 * Groups per-conversation details for a chat list: the last message, a read-message count, the
 * companion's id and a flag for a deleted username. It is Serializable, and every field has a
 * getter and setter with no checks.
 */
package md.simpals.md999.model.chat;

import java.io.Serializable;

public class Also implements Serializable {
    DataMessage messageLast;
    /**
     * Starts at 0 and companionId at "" so a new instance has no null for these two; messageLast
     * starts null.
     */
    int readMessage =0;
    String companionId = "";

    public boolean isDeleteUsername() {
        return deleteUsername;
    }

    public void setDeleteUsername(boolean deleteUsername) {
        this.deleteUsername = deleteUsername;
    }

    boolean deleteUsername = false;

    public int getReadMessage() {
        return readMessage;
    }

    public void setReadMessage(int readMessage) {
        this.readMessage = readMessage;
    }

    public DataMessage getMessageLast() {
        return messageLast;
    }

    public void setMessageLast(DataMessage messageLast) {
        this.messageLast = messageLast;
    }

    public String getCompanionId() {
        return companionId;
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
    }
}
