/*
 * Drives the app's push handling end to end under Robolectric, without a device or a real
 * messaging service. push() builds a RemoteMessage, hands it straight to a freshly created
 * FCMListenerService, and reads back the notification posted through the shadow
 * NotificationManager. tap() feeds that notification's saved intent into the already running
 * Activity_Md999, and the test waits until the expected fragment is on screen. The token test
 * signs in through the side menu and the real login screen, then runs the services the app started
 * by hand. It checks the app's shared preferences and the server's registration map after sign-in
 * and again after sign-out.
 */
package md.simpals.md999.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import md.simpals.library.Utils;
import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.activities.signin.Activity_Login;
import md.simpals.md999.fragments.FragmentNewNotification;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.stubserver.StubServer;

/** An FCM message becomes a status-bar notification whose tap opens its screen; the push token at log-in and log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest {

    /** FCM delivers the message to the app's listener service; returns the notification it posts. */
    static Notification push(String category, String message, String custom) {
        // The data keys "message", "category" and the optional "custom" are what the listener
        // service reads; custom is left out entirely when null.
        RemoteMessage.Builder remote = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", message).addData("category", category);
        if (custom != null) remote.addData("custom", custom);
        // onMessageReceived is called directly on the created service, so the notification is
        // posted before this call returns.
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(remote.build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted at this point, so each test may push only once.
        assertEquals(1, shown.size());
        assertEquals(message, shadowOf(shown.get(0)).getContentText().toString());
        return shown.get(0);
    }

    /** The user taps the notification: its intent reaches the running Activity_Md999. */
    static void tap(ActivityController<Activity_Md999> controller, Notification notification) {
        // The PendingIntent's saved intent is the one the system would deliver on a tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Activity_Md999.class.getName(), intent.getComponent().getClassName());
        // newIntent delivers the intent to the running activity, as a tap would while the app is
        // open.
        controller.newIntent(intent);
    }

    @Test
    public void aNotificationPushOpensTheNotificationList() throws Exception {
        // Sign-in happens before launch so the activity starts with a signed-in user.
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Notification notification = push("notification", "A new ad in your subscription", null);
            tap(controller, notification);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(controller.get()) instanceof FragmentNewNotification);
        }
    }

    @Test
    public void aChatPushOpensTheConversation() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            // The custom JSON carries the sender's user id and login; the notification title is
            // taken from that login.
            Notification notification = push("chat", "Hello, is the BMW still for sale?", "{\"user_id\":\"u2\",\"login\":\"maria\"}");
            assertEquals("maria", shadowOf(notification).getContentTitle().toString());
            tap(controller, notification);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(controller.get()) instanceof FragmentChat);
            View chat = AppTestSupport.current(controller.get()).getView();
            // Waiting for the message text shows that the conversation was loaded, not just that
            // the fragment opened.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(chat).contains("Hello, is the BMW still for sale?"));
        }
    }

    @Test
    public void thePushTokenIsRegisteredAtLogInAndRevokedAtLogOut() throws Exception {
        // No logInAs here, so the activity starts with the three-row guest menu.
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            RecyclerView menu = activity.findViewById(R.id.rcv_filter);
            click(menu, 3, 2);   // guest menu: log in
            Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
            // Robolectric records the started activity but does not run it, so the login screen is
            // built and set up here from the same intent.
            Activity_Login screen = Robolectric.buildActivity(Activity_Login.class, login).setup().get();
            ((EditText) screen.findViewById(R.id.edit_login)).setText("ion");
            ((EditText) screen.findViewById(R.id.edit_password)).setText("secret1");
            assertTrue(screen.findViewById(R.id.btn_login).performClick());
            AppTestSupport.idleUntil(screen::isFinishing);
            // Hands the login screen's result back to the main activity, which then starts the
            // token-sending service.
            shadowOf(activity).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            run(FCMInstanceIdGetter_Sender.class);
            SharedPreferences prefs = Utils.getAppSharedPreferences(activity);
            // The key is written only after the token has been sent, so the server's registration
            // is checked only after this wait.
            AppTestSupport.idleUntil(() -> prefs.contains(FCMHandler.KEY_SENT_GCM_TOKEN));
            String token = prefs.getString(FCMHandler.KEY_SENT_GCM_TOKEN, null);
            assertEquals("u1", registrations().get(token));

            // Once signed in, the menu has eleven rows and position 10 is the sign-out row.
            click(menu, 11, 10);   // user menu: log out
            run(FCMDisabler.class);
            // The preference key is removed when the token is revoked; the server entry for the
            // same token must be gone too.
            AppTestSupport.idleUntil(() -> !prefs.contains(FCMHandler.KEY_SENT_GCM_TOKEN));
            assertNull(registrations().get(token));
        }
    }

    /** Runs the app's next start of the service as the system runs it (on the service's worker thread); the SDKs' own binds are passed over. */
    private static void run(Class<? extends Service> service) {
        Intent intent;
        // Drains the queue of started services, skipping intents with no component or with another
        // class, until the wanted one or null.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(service.getName())));
        assertTrue(service.getSimpleName() + " not started", intent != null);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** The stand-in server's push registrations (id -> user id), reached as AppTestSupport.billingPaid reaches it. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> registrations() throws Exception {
        // The server object is read from system properties; if it was never stored there, this is
        // null and the next line throws.
        Object server = System.getProperties().get(StubServer.class.getName());
        return (Map<String, String>) server.getClass().getMethod("getRegistrations").invoke(server);
    }

    private static void click(RecyclerView menu, int rows, int position) {
        // The row count tells which menu (guest or signed-in) is showing, so the click lands on
        // the intended row.
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == rows);
        menu.measure(0, 0);
        // Without a measure and layout pass the RecyclerView binds no view holders, and the lookup
        // below would return null.
        menu.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        holder.itemView.performClick();
        AppTestSupport.idleUntil(() -> true);
    }
}
