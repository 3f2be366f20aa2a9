/*
 * Gson mapping of one notifications page. getNotifications returns an empty list when the key is
 * absent, but null when the JSON holds an explicit null.
 */
package md.simpals.md999.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's notifications.
 */
public class RequestNotification {

    @SerializedName("notifications")
    @Expose
    private List<NotificationItem> notifications = new ArrayList<>();

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
