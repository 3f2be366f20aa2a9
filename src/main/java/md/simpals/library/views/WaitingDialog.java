/*
 * A dialog that shows only an indeterminate spinner on a transparent window and ignores touches
 * outside it. A back press closes it through the normal dialog handling, then tells an optional
 * listener, and, when the dialog was built from an Activity, passes the press on to that activity.
 */
package md.simpals.library.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

public class WaitingDialog extends AlertDialog {

    private DismissAtemptListener dismissAtemptListener;
    private Activity activity;

    public WaitingDialog(Activity activity) {
        this(activity, null);
        // Set after delegating, so only this constructor passes back presses on to the activity;
        // the two-argument constructor leaves it null.
        this.activity = activity;
    }

    public WaitingDialog(Context context, DismissAtemptListener dismissAtemptListener) {
        super(context);
        this.dismissAtemptListener = dismissAtemptListener;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colour 0 is fully transparent ARGB, so only the spinner is visible, not the usual dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        setContentView(progressBar);
    }

    @Override
    public void onBackPressed() {
        // The base call cancels the dialog when it is cancelable, so the listener and the activity
        // are told only after the dismissal has started.
        super.onBackPressed();
        if (dismissAtemptListener != null) dismissAtemptListener.onDissmisAtempt(this);
        if (activity != null) activity.onBackPressed();
    }

    public interface DismissAtemptListener {
        void onDissmisAtempt(WaitingDialog self);
    }
}
