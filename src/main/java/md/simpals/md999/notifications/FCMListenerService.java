package md.simpals.md999.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import md.simpals.md999.model.notification.fcm.Custom;

/**
 * Receives the FCM push messages and shows each as a status-bar notification: "message" is the
 * text, "category" is "notification" or "chat", "custom" the sender of a chat message as JSON.
 */
public class FCMListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String category = data.get("category");
        if (category == null) return;
        Custom custom = new Gson().fromJson(data.get("custom"), Custom.class);
        StatusBarNotificationManager.showNotification(this, data.get("message"), category, custom);
    }
}
