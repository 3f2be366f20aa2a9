/*
 * Gson model of a message together with its contact. It maps JSON keys such as channel_id, msg_id,
 * sender and receiver logins and ids, contact login and id, avatar, read flags, topic, text and
 * files. Every getter and setter is plain field access with no defaults or checks, so any key
 * missing from the JSON reads back as null, except the file list, which starts empty. Unlike
 * LastMessageChat, this class is not Serializable, holds msg_id as an Integer rather than a String
 * and sent_at as an Integer rather than a long, and reads files as SearchFile rather than FileChat
 * objects.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.mvvm.data.model.chat.file.SearchFile;

public class MessageContact {

    @Expose
    @SerializedName("channel_id")
    private String channelId;
    /**
     * Boxed Integer: a missing msg_id stays null, and unboxing the result of getMsgId into an int
     * would then throw NullPointerException.
     */
    @Expose
    @SerializedName("msg_id")
    private Integer msgId;
    @Expose
    @SerializedName("content_type")
    private String contentType;
    @Expose
    @SerializedName("sender_login")
    private String senderLogin;
    @Expose
    @SerializedName("direction")
    private String direction;
    /**
     * Gson fails to parse a sent_at beyond Integer's range of 2,147,483,647, such as a millisecond
     * count; a count in seconds fits.
     */
    @Expose
    @SerializedName("sent_at")
    private Integer sentAt;
    @Expose
    @SerializedName("contact_login")
    private String contactLogin;
    @Expose
    @SerializedName("sender_user_id")
    private String senderUserId;
    @Expose
    @SerializedName("receiver_login")
    private String receiverLogin;
    @Expose
    @SerializedName("receiver_user_id")
    private String receiverUserId;
    @Expose
    @SerializedName("contact_user_id")
    private String contactUserId;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /**
     * Like isReadByContact below, this has no default, unlike LastMessageChat.isRead, so both are
     * null when their keys are absent.
     */
    @Expose
    @SerializedName("is_read")
    private Boolean isRead;
    @Expose
    @SerializedName("topic")
    private Topic topic;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("is_read_by_contact")
    private Boolean isReadByContact;
    /**
     * The JSON key is "files" although the Java name is fileObject. The field starts as an empty
     * list, so getFileObject is non-null when the key is absent, but setFileObject(null) stores
     * null.
     */
    @Expose
    @SerializedName("files")
    private List<SearchFile> fileObject = new ArrayList<>();


    public List<SearchFile> getFileObject() {
        return fileObject;
    }

    public void setFileObject(List<SearchFile> fileObject) {
        this.fileObject = fileObject;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSenderLogin() {
        return senderLogin;
    }

    public void setSenderLogin(String senderLogin) {
        this.senderLogin = senderLogin;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Integer getSentAt() {
        return sentAt;
    }

    public void setSentAt(Integer sentAt) {
        this.sentAt = sentAt;
    }


    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
    public String getReceiverLogin() {
        return receiverLogin;
    }

    public void setReceiverLogin(String receiverLogin) {
        this.receiverLogin = receiverLogin;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getContactLogin() {
        return contactLogin;
    }

    public void setContactLogin(String contactLogin) {
        this.contactLogin = contactLogin;
    }



    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsReadByContact() {
        return isReadByContact;
    }

    public void setIsReadByContact(Boolean isReadByContact) {
        this.isReadByContact = isReadByContact;
    }



    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

}
