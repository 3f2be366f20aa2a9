/*
 * Gson model of one chat message, used for a contact's last message and for the message list in
 * RepoMessages. The JSON-mapped fields carry direction, sender and receiver, read flags, channel,
 * topic, text, file attachments, content type and send time. Four more fields have no @Expose or
 * @SerializedName: state plus three display fields (a CompareDay and two date strings), read and
 * written through their setters. Two getters substitute defaults: getMsgId gives "" and
 * getContentType gives "date" when the field is null.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.chat.CompareDay;

public class LastMessageChat implements Serializable {

    @Expose
    @SerializedName("direction")
    private String direction;
    @Expose
    @SerializedName("sender_user_id")
    private String senderUserId;
    @Expose
    @SerializedName("receiver_user_id")
    private String receiverUserId;
    @Expose
    @SerializedName("sender_login")
    private String senderLogin;
    @Expose
    @SerializedName("receiver_login")
    private String receiverLogin;
    /**
     * Starts false when the JSON lacks is_read, whereas isReadByContact starts null.
     */
    @Expose
    @SerializedName("is_read")
    private Boolean isRead = false;
    @Expose
    @SerializedName("is_read_by_contact")
    private Boolean isReadByContact;
    @Expose
    @SerializedName("channel_id")
    private String channelId;
    @Expose
    @SerializedName("topic")
    private Topic topic;
    @Expose
    @SerializedName("msg_id")
    private String msgId;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Starts as an empty list, so getFiles is non-null when the key is missing; setFiles can still
     * store null.
     */
    @Expose
    @SerializedName("files")
    private List<FileChat> files = new ArrayList<>();
    @Expose
    @SerializedName("content_type")
    private String contentType;
    /**
     * A primitive long, so a missing or null sent_at leaves it at 0.
     */
    @Expose
    @SerializedName("sent_at")
    private long sentAt;
    /**
     * Stays -1 until setState assigns a value.
     */
    private int state = -1;


    private CompareDay detailDay;
    /**
     * completeDate starts null but completeDateYers starts empty, so callers must check them
     * differently.
     */
    private String completeDate = null;
    private String completeDateYers = "";


    public String getReceiverLogin() {
        return receiverLogin;
    }

    public void setReceiverLogin(String receiverLogin) {
        this.receiverLogin = receiverLogin;
    }

    public long getSentAt() {
        return sentAt;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }


    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public Boolean getIsReadByContact() {
        return this.isReadByContact;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsReadByContact(Boolean isReadByContact) {
        this.isReadByContact = isReadByContact;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMsgId() {
        // A null id becomes "", which ContactChat.getLastMsgId passes on unchanged.
        return msgId == null ? "" : msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContentType() {
        return contentType != null ? contentType : "date";
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<FileChat> getFiles() {
        return files;
    }

    public void setFiles(List<FileChat> files) {
        this.files = files;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSenderLogin() {
        return senderLogin;
    }

    public void setSenderLogin(String senderLogin) {
        this.senderLogin = senderLogin;
    }

    public CompareDay getDetailDay() {
        return detailDay;
    }

    public void setDetailDay(CompareDay detailDay) {
        this.detailDay = detailDay;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCompleteDateYers() {
        return completeDateYers;
    }

    public void setCompleteDateYers(String completeDateYers) {
        this.completeDateYers = completeDateYers;
    }
}
