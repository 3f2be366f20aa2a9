/*
 * Gson model of one chat contact: channel and user ids, logins, block and online flags, last-seen
 * data, unread count, avatar and the nested last message. Each field maps to the JSON key named in
 * its @SerializedName. Three getters substitute defaults for missing data: getLastMsgId and
 * getLastMessage never return null, and getLastSeenAt returns a primitive. The other getters
 * return the raw field. The class is Serializable, which only works as long as its nested objects
 * serialize too.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactChat implements Serializable {
    @Expose
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("channel_id")
    private String channelId;
    @Expose
    @SerializedName("contact_user_id")
    private String contactUserId;
    @Expose
    @SerializedName("contact_login")
    private String contactLogin;
    @Expose
    @SerializedName("is_blocked")
    private Boolean isBlocked;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives (a string, a number, a
     * map or a list) or leaves it null.
     */
    @Expose
    @SerializedName("username")
    private Object username;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * Defaults to false when the key is absent from the JSON; isBlocked has no default and stays
     * null.
     */
    @Expose
    @SerializedName("is_online")
    private Boolean isOnline = false;
    @Expose
    @SerializedName("last_seen_at")
    private Long lastSeenAt;
    @Expose
    @SerializedName("last_message")
    private LastMessageChat lastMessage;
    @Expose
    @SerializedName("last_seen_msg_id")
    private Integer lastSeenMsgId;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("contact_last_seen_msg_id")
    private Integer contactLastSeenMsgId;
    @Expose
    @SerializedName("unread_counter")
    private Integer unreadCounter;
    @Expose
    @SerializedName("first_msg_id")
    private Integer firstMsgId;



    /**
     * Returns "non" when there is no last message and otherwise that message's id, which
     * LastMessageChat turns into "" when unset. Callers can therefore tell "no message" apart from
     * "message without an id".
     */
    public String getLastMsgId() {
        if (lastMessage == null) {
            return "non";
        } else {
            return lastMessage.getMsgId();
        }
    }


    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Integer getLastSeenMsgId() {
        return lastSeenMsgId;
    }

    public void setLastSeenMsgId(Integer lastSeenMsgId) {
        this.lastSeenMsgId = lastSeenMsgId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    /**
     * A fresh empty LastMessageChat is returned when none is set. It is not stored in the field,
     * so changes made to it are not kept, and each call returns a new object.
     */
    public LastMessageChat getLastMessage() {
        if(lastMessage!=null){
            return lastMessage;
        } else {
            return new LastMessageChat();
        }
    }

    /**
     * The given message ends up stored as is; a null argument leaves the field null.
     */
    public void setLastMessage(LastMessageChat lastMessage) {
        if(this.lastMessage == null){
            this.lastMessage = new LastMessageChat();
        }
        this.lastMessage = lastMessage;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getContactLastSeenMsgId() {
        return contactLastSeenMsgId;
    }

    public void setContactLastSeenMsgId(Integer contactLastSeenMsgId) {
        this.contactLastSeenMsgId = contactLastSeenMsgId;
    }

    public String getContactLogin() {
        return contactLogin;
    }

    public void setContactLogin(String contactLogin) {
        this.contactLogin = contactLogin;
    }

    /**
     * Unboxes with 0 in place of a missing value, so a null field causes no NullPointerException;
     * callers see 0 both for a missing value and for a real 0.
     */
    public long getLastSeenAt() {
        return lastSeenAt==null?0L:lastSeenAt;
    }

    public void setLastSeenAt(Long lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public Integer getUnreadCounter() {
        return unreadCounter;
    }

    public void setUnreadCounter(Integer unreadCounter) {
        this.unreadCounter = unreadCounter;
    }

    public Integer getFirstMsgId() {
        return firstMsgId;
    }

    public void setFirstMsgId(Integer firstMsgId) {
        this.firstMsgId = firstMsgId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
