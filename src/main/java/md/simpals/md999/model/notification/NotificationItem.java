/*
 * Gson fills the six annotated fields from one notification object, and the getters expose them
 * read-only; nothing here changes them after parsing.
 */
package md.simpals.md999.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification: subject, HTML body, date in seconds, picture, unread flag and the ad link.
 */
public class NotificationItem {

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("body")
    @Expose
    private String body;

    /**
     * Boxed Long, so a missing "date" stays null, and callers must check it before unboxing.
     */
    @SerializedName("date")
    @Expose
    private Long date;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The initializer keeps false when the JSON has no "unread" key.
     */
    @SerializedName("unread")
    @Expose
    private boolean unread = false;

    @SerializedName("url")
    @Expose
    private String url;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Long getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public boolean getUnread() {
        return unread;
    }

    public String getUrl() {
        return url;
    }
}
