/*
 * Builds and posts Android status-bar notifications for two push categories, ads and chat, and
 * keeps per-tag records so that each tag maps to one notification id and one set of pending
 * intents. The public category method builds the launch intent and passes it to the private
 * builder. The builder picks a channel-based or a legacy build by API level, reads a stable id
 * from shared preferences, posts the notification and may briefly wake the screen. On the legacy
 * path, dismissing the notification starts the nested service, which frees the tag's pending
 * intents first and then its stored id. That order matters because the pending intents are found
 * by that same id.
 */
package md.simpals.md999.notifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import md.simpals.library.Utils;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.messaging.Chat;
import md.simpals.md999.model.notification.fcm.Custom;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;

public class StatusBarNotificationManager {


    /**
     * Matched against the category string in the public showNotification switch; any other value
     * shows nothing.
     */
    private static final String NOTIFICATION_CATEGORY_AD = "notification";
    private static final String NOTIFICATION_CATEGORY_CHAT = "chat";


    /**
     * The tag decides the channel id on API 26+, the key of the stored notification id, and the
     * request code of the per-tag pending intents.
     */
    @SuppressLint("WrongConstant")
    private static void showNotification(Context context, String tag, String text, String title, Intent intent) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On the API 26+ path this request-code-0 intent is replaced by the per-tag open action
        // before the notification is built.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);


        NotificationCompat.Builder mNotificationBuilder;

        // Ad notifications pass a null tag, so the message text becomes the tag. Two ads with the
        // same text therefore share one channel and one id, and the second replaces the first.
        if (tag == null) tag = text;

        // Notification channels exist only from API 26, so only this branch creates one and builds
        // with a channel id.
        if (Build.VERSION.SDK_INT >= 26) {

            // The title given here as channel id is overridden by setChannelId(tag) below.
            mNotificationBuilder = new NotificationCompat.Builder(context, title);

            mNotificationBuilder.setContentTitle(title)
                    .setSmallIcon(R.drawable.icon_logo_notif)
                    .setContentText(text)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setTicker(text)
                    .setContentIntent(pIntent)
                    .setChannelId(tag != null ? tag : text)
                    .setVibrate(new long[]{100, 100, 50});
            // A channel is created only once per tag and named after the text of the first
            // notification. Later notifications for that tag reuse it unchanged.
            if (notificationManager.getNotificationChannel(tag != null ? tag : title) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(tag != null ? tag : title, text, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(text);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Using the tag's id as the request code keeps one tag's open intent from overwriting
            // another's under FLAG_UPDATE_CURRENT.
            mNotificationBuilder.setContentIntent(PendingIntentManager.getNotificationOpenAction(context, intent, tag));
        } else {
            // Without channels, sound, priority and visibility are set on each notification
            // instead.
            mNotificationBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.icon_logo_notif)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSound(soundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            mNotificationBuilder.setContentIntent(PendingIntentManager.getNotificationOpenAction(context, intent, tag != null ? tag : text));
            // Swiping the notification away starts NotificationCancelListener, which frees this
            // tag's pending intents and id.
            mNotificationBuilder.setDeleteIntent(PendingIntentManager.getNotificationDissmisListener(context, tag != null ? tag : text, intent));

        }

        // The same tag always gives the same id, so notify replaces the earlier notification. For
        // example, successive messages from one chat sender collapse into a single entry.
        int id = NotificationIdManager.getIdFor(context, tag != null ? tag : title);
        // Any Throwable from posting or from the wake locks is printed and swallowed, so the
        // caller never sees a failure.
        try {
            notificationManager.notify(id, mNotificationBuilder.build());
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Only when the screen is off, a full wake lock with ACQUIRE_CAUSES_WAKEUP turns it on
            // and a partial lock keeps the CPU running. Both are acquired with a timeout, so they
            // release themselves.
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wake = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
                PowerManager.WakeLock cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
                wake.acquire(TimerPower);
                cpuWakeLock.acquire(TimerPower);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Timeout in milliseconds for both wake locks, so the screen is held on for 5 seconds.
     */
    private static final int TimerPower = 5000;

    /**
     * Switching on a null category throws NullPointerException; an unknown category falls through
     * and posts nothing.
     */
    public static void showNotification(Context context, String message, String notificationCategory, Custom customNotification) {

        switch (notificationCategory) {
            case NOTIFICATION_CATEGORY_AD:

                Intent intent = new Intent(context, Activity_Md999.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("intent_type", 1);
                // The intent_type extra tells the launched activity which kind of notification
                // opened it: 1 for ads, 2 for chat.
                showNotification(context, null, message, "999", intent);

                break;
            case NOTIFICATION_CATEGORY_CHAT:
                // Without a stored local user no chat notification is shown.
                User userLocal = StringUtil.getUser(context);
                if(userLocal == null){
                    return;
                }
                // If a connected chat instance exists for the local user without a peer id, the
                // notification is suppressed.
                if (Chat.getConnectedInstanceFor(userLocal.getAccount().getUserId(), null) != null) {
                    return;
                }
                Chat chatInstance = Chat.getConnectedInstanceFor(userLocal.getAccount().getUserId(), customNotification.getUserId());
                // An open chat with this sender can suppress the notification through
                // isShowNotification. When no such chat is open, the notification goes through.
                if (chatInstance != null && !chatInstance.isShowNotification())
                    return;
                Intent intent2 = new Intent(context, Activity_Md999.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("intent_type", 2);
                intent2.putExtra("user_id", customNotification.getUserId());
                intent2.putExtra("login", customNotification.getLogin());
                // The sender's user id is the tag, so it is also that sender's channel id.
                // dismissNotificationsUser deletes the channel by the same id.
                showNotification(context, customNotification.getUserId(), message, customNotification.getLogin(), intent2);
                Log.e("userId--", customNotification.getUserId());
        }

    }

    /**
     * Extra that carries the tag in the open and delete intents, read back when the notification
     * is dismissed.
     */
    private static final String KEY_NOTIFICATION_TAG = "notifTag";

    /**
     * Started by the delete intent. It does all its work synchronously in onStartCommand, then
     * stops itself and asks not to be restarted.
     */
    public static class NotificationCancelListener extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            notifyNotificationDissmised(this, intent);
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Intents without a tag extra are ignored. The pending intents must be released before the id,
     * because they are looked up by the id that releaseIdFor removes.
     */
    public static void notifyNotificationDissmised(Context context, Intent intent) {
        String tag = intent.getStringExtra(KEY_NOTIFICATION_TAG);
        if (tag != null) {
            PendingIntentManager.releasePendingIntentsFor(context, tag, intent);
            NotificationIdManager.releaseIdFor(context, tag);
        }
    }

    /**
     * The calls exist only from API 26. On older devices the resulting error is caught and
     * printed.
     */
    public static void dismissNotificationsUser(Context context, String userId) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(userId);
            notificationManager.deleteNotificationChannelGroup(userId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each tag to an int id stored in the app's shared preferences under "notifId_" plus the
     * tag, next to a running counter.
     */
    private static class NotificationIdManager {

        private static final String KEY_LAST_NOTIFICATION_ID = "lastNotificationId";
        private static final String NOTIFICATION_ID_PREFIX_KEY = "notifId_";

        /**
         * Id 0 is reserved for a null tag; generated ids are always 1 or more.
         */
        private static final int NOTIFICATION_STATIC_ID = 0;
        private static final int DYNAMIC_FIRST_ID = 1;

        private static String getIdKey(String tag) {
            return NOTIFICATION_ID_PREFIX_KEY + tag;
        }

        /**
         * The counter defaults to 1, so the first id generated is 2. At Integer.MAX_VALUE it wraps
         * back to 1.
         */
        private static int createUnickId(Context context) {
            SharedPreferences preferences = Utils.getAppSharedPreferences(context);
            int lastId = preferences.getInt(KEY_LAST_NOTIFICATION_ID, DYNAMIC_FIRST_ID);
            int currId = lastId == Integer.MAX_VALUE ? DYNAMIC_FIRST_ID : lastId + DYNAMIC_FIRST_ID;
            preferences.edit().putInt(KEY_LAST_NOTIFICATION_ID, currId).apply();
            return currId;
        }

        /**
         * -1 marks a missing entry. The first call for a tag allocates a new id and stores it;
         * later calls return the same id until it is released.
         */
        static int getIdFor(Context context, String tag) {
            if (tag == null) return NOTIFICATION_STATIC_ID;
            SharedPreferences preferences = Utils.getAppSharedPreferences(context);
            String key = getIdKey(tag);
            int id = preferences.getInt(key, -1);
            if (id == -1) {
                id = createUnickId(context);
                preferences.edit().putInt(key, id).apply();
            }
            return id;
        }

        /**
         * The argument is the tag, not the key. After release, the next getIdFor for that tag
         * allocates a fresh id.
         */
        static void releaseIdFor(Context context, String key) {
            key = getIdKey(key);
            SharedPreferences preferences = Utils.getAppSharedPreferences(context);
            preferences.edit().remove(key).apply();
        }

    }

    private static class PendingIntentManager {

        private static final String KEY_ACTION_INTENT = "actionIntent";

        /**
         * For a null tag the intent carries no extras and uses request code 0.
         */
        static PendingIntent getNotificationDissmisListener(Context context, String tag, Intent actionIntent) {
            Intent intent = new Intent(context, NotificationCancelListener.class);
            if (tag != null) {
                intent.putExtra(KEY_NOTIFICATION_TAG, tag);
                // The open-action intent is nested so the dismissal path can rebuild and cancel
                // the matching activity PendingIntent.
                intent.putExtra(KEY_ACTION_INTENT, actionIntent);
            }
            int id = NotificationIdManager.getIdFor(context, tag);
            return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        static PendingIntent getNotificationOpenAction(Context context, Intent intent, String tag) {
            if (tag != null) {
                // This adds the tag extra to the caller's own intent. The legacy path calls this
                // before building the delete intent, so the nested intent already carries the tag.
                intent.putExtra(KEY_NOTIFICATION_TAG, tag);
            }
            int id = NotificationIdManager.getIdFor(context, tag);
            return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so these lookups only
         * cancel existing ones and never create new ones.
         */
        static void releasePendingIntentsFor(Context context, String tag, Intent intent) {

            int id = NotificationIdManager.getIdFor(context, tag);

            PendingIntent action = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_NO_CREATE);
            if (action != null) {
                action.cancel();
            }

            // The nested open intent, with the same request code that was used when it was
            // created.
            intent = intent.getParcelableExtra(KEY_ACTION_INTENT);
            if (intent != null) {
                action = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_NO_CREATE);
                if (action != null) {
                    action.cancel();
                }
            }

            // PendingIntent matching ignores extras, so a bare intent for the same service with
            // the same request code finds the delete intent.
            intent = new Intent(context, NotificationCancelListener.class);
            action = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_NO_CREATE);
            if (action != null) {
                action.cancel();
            }

        }
    }
}
