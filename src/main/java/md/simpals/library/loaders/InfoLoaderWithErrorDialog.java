/*
 * Splits loading into executeLoading, which returns a success flag on the background thread, and a
 * showing step. That step calls doShowingIfSuccesfull, or, if onErrorDialogShow returns true,
 * opens an error dialog whose retry runs loadAndShow again.
 */
package md.simpals.library.loaders;

import android.content.Context;

import md.simpals.library.internet.InternetRequestErrorDialog;

public abstract class InfoLoaderWithErrorDialog extends BasicInfoLoader {
    private Context context;
    private boolean isSuccess;
    private Runnable onErrorDialogIgnoreAction;
    private Runnable onErrorDialogOpenSettingsAction;

    public InfoLoaderWithErrorDialog(Context context) {
        this.context = context;
    }

    abstract protected void doShowingIfSuccesfull();
    //////////////// true = succesfull | false = not succesfull
         abstract protected boolean executeLoading();
    abstract protected boolean onErrorDialogShow(); //true = show error dialog|handle error in other way


    //////////////// LOGIC \\\\\\\\\\\\\\\\
    @Override
    protected void doLoading() {
        // Kept in a field because doShowing runs later on the posting thread and reads it there.
        isSuccess = executeLoading();
    }

    @Override
    protected void doShowing() {
        if (isSuccess) {
            doShowingIfSuccesfull();
        } else {
            if (onErrorDialogShow()) {
                // The ignore and settings actions are read when the dialog is built, so setting
                // them later affects only dialogs shown afterwards. Retry starts a new load
                // because the pending flag clears once doShowing returns.
                InternetRequestErrorDialog errorDialog = new InternetRequestErrorDialog(context, new RequestRepeater(), onErrorDialogIgnoreAction);
                errorDialog.setOnSettingsOpenAction(onErrorDialogOpenSettingsAction);
                errorDialog.show();
            }
        }
    }

    //////////////// VISUALS \\\\\\\\\\\\\\\\

    public void setOnErrorDialogIgnoreAction(Runnable onErrorDialogIgnoreAction) {
        this.onErrorDialogIgnoreAction = onErrorDialogIgnoreAction;
    }

    public void setOnErrorDialogOpenSettingsAction(Runnable onErrorDialogOpenSettingsAction) {
        this.onErrorDialogOpenSettingsAction = onErrorDialogOpenSettingsAction;
    }

    //////////////// CLASSES \\\\\\\\\\\\\\\\
    private class RequestRepeater implements Runnable {
        @Override
        public void run() {
            loadAndShow();
        }
    }
}
