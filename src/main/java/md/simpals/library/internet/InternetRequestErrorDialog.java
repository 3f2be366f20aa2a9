/*
 * Shows an alert for a failed data fetch that offers to open the system settings or repeat the
 * request, and runs an optional callback when the user backs out. Each instance shows at most one
 * alert at a time through its isShown flag. The keyed static show consults a static registry so
 * only one dialog per key is open. The dismiss listener clears the flag and drops the registry
 * entry, which frees the key for the next call.
 */
package md.simpals.library.internet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import md.simpals.library.R;

public class InternetRequestErrorDialog {

    private boolean isShown;
    private Runnable requestRepeater, onDialogIgnoreAction, onSettingsOpenAction;
    private Context context;

    /**
     * Unkeyed, with no registry check, so repeated calls each build and show a new alert.
     */
    public static void show(Context context, Runnable requestRepeater) {
        new InternetRequestErrorDialog(context, requestRepeater, null).show();
    }

    public static void show(Context context, Runnable requestRepeater, Runnable onDialogIgnoreAction) {
        new InternetRequestErrorDialog(context, requestRepeater, onDialogIgnoreAction).show();
    }

    /**
     * Registers after showing, so the key stays taken until that dialog's dismiss listener removes
     * it; a second call with the same key in the meantime does nothing.
     */
    public static void show(String truckId, Context context, Runnable requestRepeater, Runnable onDialogIgnoreAction) {
        if (!OppenedDialogs.isDialogOppened(truckId)) {
            InternetRequestErrorDialog dialog = new InternetRequestErrorDialog(context, requestRepeater, onDialogIgnoreAction);
            dialog.show();
            OppenedDialogs.registerOppenedDialog(truckId, dialog);
        }
    }

    /**
     * onDialogIgnoreAction may be null, but requestRepeater is run without a null check when
     * Repeat is pressed.
     */
    public InternetRequestErrorDialog(Context context, Runnable requestRepeater, Runnable onDialogIgnoreAction) {
        this.context = context;
        this.requestRepeater = requestRepeater;
        this.onDialogIgnoreAction = onDialogIgnoreAction;
    }

    /**
     * Must be set before the user taps Settings; it runs just ahead of the settings activity
     * launch.
     */
    public void setOnSettingsOpenAction(Runnable onSettingsOpenAction) {
        this.onSettingsOpenAction = onSettingsOpenAction;
    }

    public void show() {
        // Keeps this instance from stacking a second alert until onDismiss resets the flag.
        if (isShown) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        DialogInterface.OnClickListener onClickListener = new DialogCklListener();

        builder.setTitle(R.string.Error);
        builder.setMessage(R.string.cantGetData);
        builder.setPositiveButton(R.string.settings, onClickListener);
        builder.setNeutralButton(R.string.repeat, onClickListener);
        builder.setOnCancelListener(new DialogCancelListener());
        builder.setOnDismissListener(new DialogDismissListener());


        AlertDialog alert = builder.create();
        // Only outside touches are blocked; the back key still cancels, which runs the ignore
        // action and then the dismiss listener.
        alert.setCanceledOnTouchOutside(false);

        alert.show();
        isShown = true;
    }

    private class DialogCklListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // AlertDialog closes itself after either button, so the dismiss listener also runs
            // after each branch.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (onSettingsOpenAction != null) {
                        onSettingsOpenAction.run();
                    }
                    // The settings screen is started from the dialog's own context; any other
                    // button code does nothing.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    requestRepeater.run();
                    break;
            }
        }
    }

    private class DialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Fires only on cancel, such as the back key, not on button presses, because buttons
            // dismiss without cancelling.
            if (onDialogIgnoreAction != null)
                onDialogIgnoreAction.run();
        }
    }

    private class DialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Clearing the flag lets show() be called again on this same instance.
            isShown = false;
            OppenedDialogs.notifyDialogClosed(InternetRequestErrorDialog.this);
        }
    }

    /**
     * Static map from key to open dialog; it is created lazily and set back to null once empty, so
     * each method checks for null first.
     */
    private static class OppenedDialogs {
        private static HashMap<String, InternetRequestErrorDialog> dialogs;

        static boolean isDialogOppened(String dialogKey) {
            if (dialogs == null) return false;

            return dialogs.containsKey(dialogKey);
        }

        static void registerOppenedDialog(String dialogKey, InternetRequestErrorDialog dialog) {
            if (dialogs == null) {
                dialogs = new HashMap<>();
            }

            dialogs.put(dialogKey, dialog);
        }

        static void notifyDialogClosed(InternetRequestErrorDialog dialog) {
            if (dialogs == null) return;

            // Searches by value because the dialog doesn't know its key; stopping right after
            // remove avoids using the key-set iterator after the map has changed. A dialog shown
            // without a key matches nothing and leaves the map as it is.
            for (String key : dialogs.keySet()) {
                if (dialog.equals(dialogs.get(key))) {
                    dialogs.remove(key);
                    break;
                }
            }
            if (dialogs.size() == 0) dialogs = null;
        }
    }

}
