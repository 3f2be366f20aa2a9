/*
 * Registers the device's Firebase instance-ID token with the server, together with the user access
 * token carried in the starting intent. onHandleIntent asks FirebaseInstanceId for the token
 * asynchronously. Its completion listener compares the token with the one last saved in the app's
 * shared preferences and sends only when they differ. sendIdToServer posts the app id, the token
 * and the access token through Retrofit. The enqueue callback saves the token and the access token
 * on an HTTP 200 reply, so a later run skips an unchanged token.
 */
package md.simpals.md999.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import md.simpals.library.Utils;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This class extends IntentService to handle GCM token and send it to server
 */
public class FCMInstanceIdGetter_Sender extends IntentService {

    private static final String TAG = "GcmIdGetter_sender";

    private static final String SenderId = "YOUR_SENDER_ID"; // GCM sender_id

    public FCMInstanceIdGetter_Sender() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The listener may run after onHandleIntent has returned, so it reads the access token
        // from the captured intent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        // A failed lookup is logged under TAG with its exception, and nothing is
                        // sent or stored.
                        Timber.tag(TAG).w(task.getException(), "getInstanceId failed");
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    if (token == null || token.equals("")) { // token is empty, makes no sense to continue
                        return;
                    }
                    try {
                        String accessToken = intent.getStringExtra(FCMHandler.KEY_USER_ACCESS_TOKEN);
                        String sentGCM_id;
                        SharedPreferences sp = Utils.getAppSharedPreferences(getApplicationContext());
                        // The default is the empty string, so on a first run with nothing saved,
                        // any non-empty token differs and gets sent.
                        sentGCM_id = sp.getString(FCMHandler.KEY_SENT_GCM_TOKEN, "");
                        // For example, if "abc" is saved and the new token is "abc", nothing is
                        // sent. If the new token is "xyz", a request goes out.
                        if (sentGCM_id != null && !sentGCM_id.equals(token)) {
                            if (sendIdToServer(accessToken, token, sp)) {
                                SharedPreferences.Editor ed = sp.edit();
                                ed.putString(FCMHandler.KEY_SENT_GCM_TOKEN, token);
                                ed.putString(FCMHandler.KEY_USER_ACCESS_TOKEN, accessToken);
                                ed.apply();
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
        );
    }

    private boolean sendIdToServer(String accessToken, final String gcmInstanceId, final SharedPreferences SP) {
        // The request fields are the app identifier, the Firebase token as registration_id and the
        // user's access token as auth_token.
        Map<String, String> options = new HashMap<>();
        options.put("app_id", "YOUR_APP_ID");
        options.put("registration_id", gcmInstanceId);
        options.put("auth_token", accessToken);

        // A fresh API service is built from the base URL in StringUtil on every send.
        API apiService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL)
                .create(API.class);
        // enqueue returns at once, and the reply arrives later in one of the two callbacks below.
        apiService.postRegisterNotification(options).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Only status 200 counts. Any other code, such as 201 or 500, leaves the saved
                // token as it was, so the next start sends again.
                if (response.code() == 200) {
                    SharedPreferences.Editor ed = SP.edit();
                    ed.putString(FCMHandler.KEY_SENT_GCM_TOKEN, gcmInstanceId);
                    ed.putString(FCMHandler.KEY_USER_ACCESS_TOKEN, accessToken);
                    ed.apply();
                }
            }

            // A network failure writes nothing, so the comparison in onHandleIntent still sees a
            // different token next time and retries.
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            }
        });
        // the token is stored by the callback once the server accepts it
        return false;
    }
}
