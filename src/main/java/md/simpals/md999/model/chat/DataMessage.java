/*
 * Represents one chat message as Gson maps it from JSON, plus a few extra fields for display
 * dates. The body is stored escaped and returned unescaped through Apache Commons Lang, so text
 * set through setBody comes back as given. Several getters and defaults turn missing values into
 * empty strings, which lets ReceiverMessage.setType compare sender ids without a null check.
 * Nested types carry deletion flags, per-contact unread counts, the ad the message is about and
 * the message date.
 */
package md.simpals.md999.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.contacts.message.DateUser;

import org.apache.commons.lang3.StringEscapeUtils;

public class DataMessage {

    @SerializedName("per_contact")
    @Expose
    private List<PerContact> perContact = new ArrayList<>();
    @SerializedName("sender_avatar")
    @Expose
    private String senderAvatar = "";
    @SerializedName("receiver_login")
    @Expose
    private String receiverLogin;
    @SerializedName("sender_login")
    @Expose
    private String senderLogin;
    @SerializedName("object")
    @Expose
    private AboutAd aboutAd;
    @SerializedName("last_seen_msg_id")
    @Expose
    private String lastSeeMsgId;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId = "";
    @SerializedName("is_deleted")
    @Expose
    private IsDeleted isDeleted;
    @SerializedName("sender_id")
    @Expose
    private String senderId = "";
    @SerializedName("date")
    @Expose
    private DateUser date;
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * These three fields carry no Expose or SerializedName annotation, unlike the mapped fields;
     * completeDate starts null and completeDateYers starts "".
     */
    CompareDay detailDay;

    String completeDate = null;

    @SerializedName("unread_counter")
    @Expose
    private Integer unreadCounter;
    String   completeDateYers = "";

    public String getCompleteDateYers() {
        return completeDateYers;
    }

    public void setCompleteDateYers(String completeDateYers) {
        this.completeDateYers = completeDateYers;
    }

    public Integer getUnreadCounter() {
        return unreadCounter;
    }

    public void setUnreadCounter(Integer unreadCounter) {
        this.unreadCounter = unreadCounter;
    }




    public List<PerContact> getPerContact() {
        return perContact;
    }

    public void setPerContact(List<PerContact> perContact) {
        this.perContact = perContact;
    }

    /**
     * Null becomes ""; otherwise Java escape sequences are decoded. Text set through Gson skips
     * setBody, so a server body holding a backslash followed by n also comes back as a real
     * newline.
     */
    public String getBody() {

        try {
            return body == null ? "" : StringEscapeUtils.unescapeJava(body);
        } catch (IllegalArgumentException e) {
            return body;
        } catch (Exception e) {
            return body;
        }
    }

    /**
     * Escapes the text before storing, so that getBody decodes it back to the text set here.
     */
    public void setBody(String body) {
        // Example: "a" + newline + "b" is stored as "a\nb" with a literal backslash, and getBody
        // turns it back into the newline. A null input stays null, which getBody then returns as
        // "".
        this.body = StringEscapeUtils.escapeJava(body);
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }


    public IsDeleted getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(IsDeleted isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderLogin() {
        return senderLogin;
    }

    public void setSenderLogin(String senderLogin) {
        this.senderLogin = senderLogin;
    }

    public DateUser getDate() {
        return date;
    }

    public void setDate(DateUser date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiverLogin() {
        return receiverLogin;
    }

    public void setReceiverLogin(String receiverLogin) {
        this.receiverLogin = receiverLogin;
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

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public AboutAd getAboutAd() {

        return aboutAd;
    }

    public void setAboutAd(AboutAd aboutAd) {
        this.aboutAd = aboutAd;
    }

    public String getLastSeeMsgId() {
        // Null is returned as "" so callers can compare message ids directly.
        return lastSeeMsgId != null ? lastSeeMsgId : "";
    }

    public void setLastSeeMsgId(String lastSeeMsgId) {
        this.lastSeeMsgId = lastSeeMsgId;
    }
}
