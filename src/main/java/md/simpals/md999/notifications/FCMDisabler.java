package md.simpals.md999.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;

import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.other.LinkHelper;

import org.json.JSONObject;

/**
 * This class removes the registered GCM token
 */

public class FCMDisabler extends IntentService {

    private static final String TAG = "GCMdisabler";

    public FCMDisabler() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) { // removes the GCM token from the server
        SharedPreferences sp = Utils.getAppSharedPreferences(this);
        String gcm_id = sp.getString(FCMHandler.KEY_SENT_GCM_TOKEN, null); // get GCM instance ID
        String accessTocken = sp.getString(FCMHandler.KEY_USER_ACCESS_TOKEN, null); // get user accessTocken

        // The revoke request needs both values. If either is missing, there is nothing stored to
        // revoke.
        if (gcm_id == null || accessTocken == null) // gcm_id already removed
            return;

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // The local instance ID is deleted before the server is asked, so it is gone even if
            // revocation fails.
            instanceID.deleteInstanceID(); // delete instanceID from GCM cloud
            InternetRequestSender.Response response = InternetRequestSender.sendRequest(LinkHelper.Notifications.getRevokeAccessRequestData(accessTocken, gcm_id), "POST", 60000);
            // The keys are removed only on a success reply. A rejected request or any thrown error
            // leaves them in place for a later run.
            if (new JSONObject(response.result).getBoolean("success")) { // success
                SharedPreferences.Editor ed = sp.edit(); // delete gcm id and token
                ed.remove(FCMHandler.KEY_SENT_GCM_TOKEN);
                ed.remove(FCMHandler.KEY_USER_ACCESS_TOKEN);
                ed.apply();
            }
        } catch (Throwable e) {
        }
    }
}
