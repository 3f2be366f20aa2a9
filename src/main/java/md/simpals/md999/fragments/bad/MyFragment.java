/*
 * Serves as a base fragment that keeps a reference to its Activity_Md999 host, set in onAttach and
 * cleared in onDetach, and tells an optional listener when it attaches. setMenuItems adds menu
 * items once the root view and the activity's menu both exist, reached through onViewCreated() or
 * onMenuCreated(). onDestroyView removes them again. The ShowAlert overloads turn resource ids
 * into text and funnel into one that builds the dialog on the main thread, blocking a background
 * caller until it is done. Helpers also create a wait dialog, hide the toolbar during action modes
 * and swap the container fragment.
 */
package md.simpals.md999.fragments.bad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import md.simpals.library.Utils;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;

public abstract class MyFragment extends Fragment {

    private static final String TAG = "MyFragment";

    /**
     * Guards the activity field behind a synchronized setter and getter. ShowAlert reads through
     * it, so alerts return null while detached.
     */
    private ActivitySafeAccesser activitySafeAccesser = new ActivitySafeAccesser();
    private AtachListener atachListener;
    /**
     * True between onViewCreated() and onDestroyView(). onMenuCreated checks it so items are added
     * only while a view exists.
     */
    protected boolean isRootViewAvailable;

    protected Activity_Md999 activity;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a granted request with code 1 is not passed on
        if (requestCode != 1 || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast makes any host that is not an Activity_Md999 fail with ClassCastException. The
        // activity is stored before the listener fires, so the listener can already use it.
        activitySafeAccesser.setActivity((Activity_Md999) activity);

        if (atachListener != null)
            atachListener.fragmentAtached();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on creation so a recreated fragment waits for onViewCreated() before adding menu
        // items.
        isRootViewAvailable = false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {

        // The keyboard is hidden for the focused child while the view still exists, before super
        // tears it down.
        if(getView() instanceof ViewGroup) {
            View focused = ((ViewGroup) getView()).getFocusedChild();
            if (focused != null) Utils.hideKeyBoard(getContext(), focused);
        }

        // Items are removed and the flag cleared so that a later onMenuCreated adds nothing for a
        // view that is gone.
        removeMenuItems();

        isRootViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so ShowAlert and the action mode callback see no activity after detaching.
        activitySafeAccesser.setActivity(null);
    }

    /**
     * Takes no arguments, so it is not the framework callback and must be called explicitly once
     * the view exists. It needs an attached activity. With onMenuCreated, it makes setMenuItems
     * run whenever the view or the menu becomes ready second.
     */
    public void onViewCreated() {
        if (this.activity.isMenuAvailable())
            setMenuItems();
        this.isRootViewAvailable = true;
    }
    protected void setMenuItems() { }
    protected void removeMenuItems() { }

    public void onMenuCreated() {
        if (this.isRootViewAvailable)
            setMenuItems();
    }
    public void setAtachListener(AtachListener atachListener) {
        this.atachListener = atachListener;
    }
    public interface AtachListener
    {
        void fragmentAtached();
    }

    /**
     * Basically a safe storage storing a reference to an activity
     * just so we don't have to call a safe accessor whenever we use the activity
     */
    private class ActivitySafeAccesser {
        synchronized void setActivity(Activity_Md999 activity) {
            MyFragment.this.activity = activity;
        }

        synchronized Activity_Md999 getActivity() {
            return MyFragment.this.activity;
        }
    }

    protected AlertDialog ShowAlert(Activity myActivity,
                                int title, int message, int btn_negative, int btn_positive,
                                DialogInterface.OnClickListener negativeListener,
                                DialogInterface.OnClickListener positiveListener,
                                boolean cancelable,
                                DialogInterface.OnCancelListener onCancelListener
    ) {
        // -1 means no text: that argument becomes null and the dialog omits it, so a title of -1
        // gives a dialog without a title. Other ids go through getString.
        return ShowAlert(myActivity,
                title == -1 ? null : myActivity.getString(title),
                message == -1 ? null : myActivity.getString(message),
                btn_negative == -1 ? null : myActivity.getString(btn_negative),
                btn_positive == -1 ? null : myActivity.getString(btn_positive),
                negativeListener, positiveListener,
                cancelable, onCancelListener
        );
    }
    protected AlertDialog ShowAlert(int title, int message, int btn_negative, int btn_positive,
                                DialogInterface.OnClickListener negativeListener,
                                DialogInterface.OnClickListener positiveListener,
                                boolean cancelable,
                                DialogInterface.OnCancelListener onCancelListener
    ) {
        // Returns null without showing anything when no activity is attached, before onAttach or
        // after onDetach.
        if (activitySafeAccesser.getActivity() == null)
            return null;
        return ShowAlert(activitySafeAccesser.getActivity(),
                title,
                message,
                btn_negative,
                btn_positive,
                negativeListener,
                positiveListener,
                cancelable,
                onCancelListener
        );
    }

    protected AlertDialog ShowAlert(CharSequence title, CharSequence message, CharSequence btn_negative, CharSequence btn_positive,
                                DialogInterface.OnClickListener negativeListener,
                                DialogInterface.OnClickListener positiveListener,
                                boolean cancelable,
                                DialogInterface.OnCancelListener onCancelListener
    ) {
        if (activitySafeAccesser.getActivity() == null)
            return null;
        return ShowAlert(activitySafeAccesser.getActivity(),
                title,
                message,
                btn_negative,
                btn_positive,
                negativeListener,
                positiveListener,
                cancelable,
                onCancelListener
        );
    }
    protected AlertDialog ShowAlert(final Activity myActivity,
                                    final CharSequence title, final CharSequence message, final CharSequence btn_negative, final CharSequence btn_positive,
                                    final DialogInterface.OnClickListener negativeListener,
                                    final DialogInterface.OnClickListener positiveListener,
                                    final boolean cancelable,
                                    final DialogInterface.OnCancelListener onCancelListener
    ) {
        AlertDialogShower alertDialogShower = new AlertDialogShower(
                myActivity,
                title,
                message,
                btn_negative, btn_positive,
                negativeListener, positiveListener,
                cancelable,
                onCancelListener
        );
        // On the main thread the dialog is built inline. From any other thread the work is posted
        // to the main looper and this caller blocks until it has run, because dialogs are shown on
        // the main thread. Either way the result is null if the fragment is no longer added by
        // then.
        if(Looper.getMainLooper() == Looper.myLooper())
        {
            alertDialogShower.run();
            return alertDialogShower.resultDialog;
        }
        else
        {
            (new Handler(Looper.getMainLooper())).post(alertDialogShower);
            return alertDialogShower.waitForAndGetResultDialog();
        }
    }

    /**
     * Carries one dialog request from the calling thread to the main thread. run and
     * waitForAndGetResultDialog share its monitor, and finished tells the waiter when resultDialog
     * is ready.
     */
    private class AlertDialogShower implements Runnable
    {
        private Activity activity;
        private CharSequence title, message, btn_negative, btn_positive;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private boolean cancelable;
        private DialogInterface.OnCancelListener onCancelListener;
        private AlertDialog resultDialog;
        private boolean finished;

        AlertDialogShower(
                final Activity activity,
                final CharSequence title, final CharSequence message, final CharSequence btn_negative, final CharSequence btn_positive,
                final DialogInterface.OnClickListener negativeListener,
                final DialogInterface.OnClickListener positiveListener,
                final boolean cancelable,
                final DialogInterface.OnCancelListener onCancelListener
        ) {
            this.activity = activity;
            this.title = title; this.message = message;
            this.btn_negative = btn_negative; this.btn_positive = btn_positive;
            this.negativeListener = negativeListener; this.positiveListener = positiveListener;
            this.cancelable = cancelable;
            this.onCancelListener = onCancelListener;
        }
        @Override
        synchronized public void run()
        {
            // isAdded is checked when the runnable actually runs, which for posted work may be
            // later than the request.
            if(activity != null
                 && MyFragment.this.isAdded()
            ) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                if (title != null) alert.setTitle(title);
                if (message != null) alert.setMessage(message);
                // Buttons get null listeners here and the real ones in onShow. getButton returns
                // the button only after the dialog is shown, and a View click listener replaces
                // the built-in handler. As a result a click does not dismiss the dialog, and the
                // given listener must dismiss it itself.
                if (btn_negative != null) alert.setNegativeButton(btn_negative, null);
                if (btn_positive != null) alert.setPositiveButton(btn_positive, null);

                this.resultDialog = alert.create();

                this.resultDialog.setCancelable(this.cancelable);
                this.resultDialog.setOnCancelListener(this.onCancelListener);
                if (btn_negative != null || btn_positive != null)
                    this.resultDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            if (negativeListener != null)
                                resultDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Exceptions from the negative listener are printed and
                                        // swallowed, while those from the positive listener
                                        // propagate.
                                        try {

                                            negativeListener.onClick(resultDialog, AlertDialog.BUTTON_NEGATIVE);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            if (positiveListener != null)
                                resultDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        positiveListener.onClick(resultDialog, AlertDialog.BUTTON_POSITIVE);
                                    }
                                });
                        }
                    });
                this.resultDialog.show();
            }
            else this.resultDialog = null;
            // Set under the monitor and followed by notify, so a thread waiting in
            // waitForAndGetResultDialog wakes and sees the result.
            this.finished = true;
            notify();
        }
        synchronized AlertDialog waitForAndGetResultDialog()
        {
            // The loop guards against spurious wakeups. An interrupt is ignored, and waiting
            // continues until run has finished.
            while(!finished)
            {
                try{
                    wait();
                }catch(InterruptedException e)
                {

                }
            }
            return resultDialog;
        }
    }

    /**
     * Uses the attached activity, so calling it while detached throws NullPointerException.
     */
    protected ProgressDialog createProgressDialog()
    {
        return createProgressDialog(activity);
    }

    protected ProgressDialog createProgressDialog(final Activity_Md999 activity)
    {
        ProgressDialog result = new ProgressDialog(activity);
        result.setMessage(activity.getResources().getString(R.string.Wait));
        // Not cancelable, so back does not close it. The caller shows and dismisses it.
        result.setCancelable(false);
        return result;
    }


    /**
     * Hides the toolbar while a selection action mode is active and shows it again when the mode
     * ends. The null checks skip this when detached.
     */
    public class MySelectionActionModeCallback implements ActionMode.Callback {

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // Returning true lets the action mode start.
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (activity != null) {
                activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
            // Returning false reports that the menu was not changed.
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false means no item click is handled here.
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
            if (activity != null) {
                activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the container and keeps the current fragment on the back stack. Plain commit()
     * throws IllegalStateException if called after the state has been saved.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
