package md.simpals.md999.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import md.simpals.library.Utils;

/* This class will register/remove FCM service */

public class FCMHandler {

    /**
     * Stored wish: true after prepareGCM and false after disableGCM. mustBeEnabled reads false if
     * it was never set.
     */
    private final static String KEY_MUST_BE_ENABLED = "isInPepare"; // true if this GCM is not enabled yet, but was called

    /**
     * Both keys are written by FCMInstanceIdGetter_Sender and read and cleared by FCMDisabler.
     */
    static final String KEY_SENT_GCM_TOKEN = "SentGcmToken"; // GCM_id that sent to server
    static final String KEY_USER_ACCESS_TOKEN = "userAccessToken";


    private static void setRequestedState(Context context, boolean can) {
        SharedPreferences sp = Utils.getAppSharedPreferences(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(KEY_MUST_BE_ENABLED, can);
        ed.apply();
    }

    public static boolean mustBeEnabled(Context context) {
        return Utils.getAppSharedPreferences(context).getBoolean(KEY_MUST_BE_ENABLED, false);
    }

    /**
     * The flag is stored before the service starts, so it records the request even if registration
     * later fails.
     */
    public static void prepareGCM(Context context, String accessTokenToRegister) { // Will register GCM
        setRequestedState(context, true);
        Intent intent = new Intent(context, FCMInstanceIdGetter_Sender.class);
        intent.putExtra(KEY_USER_ACCESS_TOKEN, accessTokenToRegister);
        context.startService(intent);
    }

    public static void disableGCM(Context context) { // Will remove GCM from Android and send request to un-register the GCM
        setRequestedState(context, false);
        context.startService(new Intent(context, FCMDisabler.class)); // start disabler task
    }
}
