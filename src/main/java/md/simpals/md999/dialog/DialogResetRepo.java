package md.simpals.md999.dialog;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import md.simpals.md999.R;

/**
 * Hidden developer dialog of the login screen: after confirmation it resets the app's local store,
 * the default shared preferences (saved user, language and other settings).
 */
public class DialogResetRepo {
    private final Activity activity;

    public DialogResetRepo(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.reset_repo_title)
                .setMessage(R.string.reset_repo_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().clear().commit())
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }
}
