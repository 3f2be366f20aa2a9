/*
 * Builds and shows a dropdown popup of actions for one of the user's ads, choosing which rows
 * appear from the ad's state, type and booster data, and passes each click to a MyAdActionHandler
 * created in the constructor. show() builds the popup through createContentView().
 * ActionCKListener matches the clicked view against the stored row fields to pick the action, then
 * closes the popup. Deleting, and hiding while the booster runs, first go through a confirmation
 * AlertDialog kept in the public dialog field, so dismiss() can close it along with the popup.
 * AdActionCallbackListener receives the handler's results: it drives a waiting dialog, forwards
 * finished actions with the list position, broadcasts a local intent on 403 and offers a retry for
 * some failures.
 */
package md.simpals.md999.fragments.bad.myAds;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.ads.myAds.AdMy;
import md.simpals.library.internet.InternetRequestErrorDialog;
import md.simpals.md999.other.StringUtil;

/**
 * Each instance serves one ad at one list position. The row view fields are set only by
 * createContentView(), so they stay null until show() runs, and they stay null for rows that the
 * ad's state leaves out.
 */
public class MyAdActionsPopup {

    private Activity_Md999 activity_md999;
    private AdMy adData;
    private View anchorView;
    private PopupWindow.OnDismissListener popupDissmissListener;
    private AdActionFinishCallback adActionFinishCallback;
    private IDialogActions listener;
    /**
     * Both offsets are set to 0 in the constructor and passed to showAsDropDown, so the popup
     * opens right under the anchor view's bottom-left corner.
     */
    private int popupXOffset;
    private int popupYOffset;
    private PopupWindow popupWindow;
    /**
     * Holds the most recently created confirmation dialog; each new delete or hide dialog
     * overwrites it, and dismiss() closes whichever one it holds.
     */
    public AlertDialog dialog;
    private MyAdActionHandler adActionHandler;
    /**
     * The row views act as identity keys in ActionCKListener. A clicked view is never null, so a
     * null field for a row that was not added can never match.
     */
    private View view_edit;
    private View view_hide;
    private View view_show;
    private View view_prolong;
    private View view_pay;
    private View view_autorepublish;
    private View view_republish;
    private View view_colorize;
    private View view_history;
    private View view_delete;
    private View viewBooster;
    /**
     * The list position is handed back through listener.hide and the finish callback so the caller
     * can find the affected item.
     */
    int position;
    private Fragment fragment;

    public MyAdActionsPopup(Activity_Md999 activity_md999,
                            Fragment fragment,
                            AdMy adData,
                            View anchorView,
                            PopupWindow.OnDismissListener popupDissmissListener,int position,IDialogActions listener) {

        this.activity_md999 = activity_md999;
        this.adData = adData;
        this.anchorView = anchorView;
        this.popupDissmissListener = popupDissmissListener;
        this.listener = listener;
        this.position = position;
        this.fragment = fragment;
        // The callback listener is an inner class, so the handler's results reach this popup's
        // position, listener and activity.
        adActionHandler = new MyAdActionHandler(activity_md999, adData, new AdActionCallbackListener());
        popupXOffset = 0;
        popupYOffset = 0;
    }

    private View createContentView() {

        LayoutInflater inflater = activity_md999.getLayoutInflater();
        // This is inflated without a parent, so the popup's width comes from the dimension
        // resource in show(), not from the layout root.
        View contentView = inflater.inflate(R.layout.view_layout_myadcontrols, null);
        LinearLayout layout_actions = contentView.findViewById(R.id.layout_actions);
        ActionCKListener actionCKListener = new ActionCKListener();

        // edit

        view_edit = inflater.inflate(R.layout.view_layout_myad_control, null);
        ((ImageView) view_edit.findViewById(R.id.view_image)).
                setImageResource(R.drawable.ic_menu_my_edit);
        ((TextView) view_edit.findViewById(R.id.text_title)).
                setText(R.string.Edit);
        view_edit.setOnClickListener(actionCKListener);
        layout_actions.addView(view_edit);

        // show, prolong, pay or hide, depending on the ad state
        if (!adData.getState().equals("blocked")) {
            switch (adData.getState()) {
                case "hidden":

                    view_show = inflater.inflate(R.layout.view_layout_myad_control, null);
                    ((ImageView) view_show.findViewById(R.id.view_image)).
                            setImageResource(R.drawable.ic_menu_show);
                    ((TextView) view_show.findViewById(R.id.text_title)).
                            setText(R.string.Show);
                    view_show.setOnClickListener(actionCKListener);
                    layout_actions.addView(view_show);
                    break;


                case "expired":

                    view_prolong = inflater.inflate(R.layout.view_layout_myad_control, null);
                    ((ImageView) view_prolong.findViewById(R.id.view_image)).
                            setImageResource(R.drawable.ic_menu_expire);
                    ((TextView) view_prolong.findViewById(R.id.text_title)).
                            setText(R.string.Prolong);
                    view_prolong.setOnClickListener(actionCKListener);
                    layout_actions.addView(view_prolong);
                    break;
                case "need_pay":

                    view_pay = inflater.inflate(R.layout.view_layout_myad_control, null);
                    ((ImageView) view_pay.findViewById(R.id.view_image)).
                            setImageResource(R.drawable.ic_menu_pay);
                    ((TextView) view_pay.findViewById(R.id.text_title)).
                            setText(R.string.Pay);
                    view_pay.setOnClickListener(actionCKListener);
                    layout_actions.addView(view_pay);
                    break;
                case "public":

                    view_hide = inflater.inflate(R.layout.view_layout_myad_control, null);
                    ((ImageView) view_hide.findViewById(R.id.view_image)).
                            setImageResource(R.drawable.ic_menu_my_hide);
                    ((TextView) view_hide.findViewById(R.id.text_title)).
                            setText(R.string.Hide);
                    view_hide.setOnClickListener(actionCKListener);
                    layout_actions.addView(view_hide);
                    break;

            }
        }

        // AutoRepublish
        if (!adData.getState().equals("blocked") && !adData.getState().equals("removed") && !adData.getState().equals("expired")) {
            view_autorepublish = inflater.inflate(R.layout.view_layout_myad_control, null);
            ((ImageView) view_autorepublish.findViewById(R.id.view_image)).
                    setImageResource(R.drawable.ic_menu_my_auto_refrash);
            ((TextView) view_autorepublish.findViewById(R.id.text_title)).
                    setText(R.string.Autorepublish);
            view_autorepublish.setOnClickListener(actionCKListener);
            layout_actions.addView(view_autorepublish);
        }

        // Republish
        if (!adData.getState().equals("blocked")) {
            view_republish = inflater.inflate(R.layout.view_layout_myad_control, null);
            ((ImageView) view_republish.findViewById(R.id.view_image)).
                    setImageResource(R.drawable.ic_menu_my_refrash);
            ((TextView) view_republish.findViewById(R.id.text_title)).
                    setText(R.string.Update);
            view_republish.setOnClickListener(actionCKListener);
            layout_actions.addView(view_republish);
        }


        // Colorize
        if (!adData.getType().equals("colored") && !adData.getState().equals("blocked")) {
            view_colorize = inflater.inflate(R.layout.view_layout_myad_control, null);
            ((ImageView) view_colorize.findViewById(R.id.view_image)).
                    setImageResource(R.drawable.ic_menu_my_color);
            ((TextView) view_colorize.findViewById(R.id.text_title)).
                    setText(R.string.Colorize);
            view_colorize.setOnClickListener(actionCKListener);
            layout_actions.addView(view_colorize);

        }

        // check history
        view_history = inflater.inflate(R.layout.view_layout_myad_control, null);
        ((ImageView) view_history.findViewById(R.id.view_image)).
                setImageResource(R.drawable.ic_menu_my_history);
        ((TextView) view_history.findViewById(R.id.text_title)).
                setText(R.string.History);
        view_history.setOnClickListener(actionCKListener);
        layout_actions.addView(view_history);

        // delete ad
        view_delete = inflater.inflate(R.layout.view_layout_myad_control, null);
        ((ImageView) view_delete.findViewById(R.id.view_image)).
                setImageResource(R.drawable.ic_menu_delete);
        ((TextView) view_delete.findViewById(R.id.text_title)).
                setText(R.string.Remove);
        view_delete.setOnClickListener(actionCKListener);
        layout_actions.addView(view_delete);

        //Booster


            if (!adData.getState().equals("blocked") && adData.getBooster().getAvailable()) {
                viewBooster = inflater.inflate(R.layout.view_booster_controll, null);
                ((ImageView) viewBooster.findViewById(R.id.view_image)).setImageResource(R.drawable.ic_booster);
                // Only the "running" state gets the settings label. "stopped", any other value,
                // missing settings or a null state all get the start label.
                if (adData.getBooster().getSettings() != null && adData.getBooster().getSettings().getState() != null) {
                    final String adBoosterStatus = adData.getBooster().getSettings().getState();
                    switch (adBoosterStatus) {
                        case "running":
                            ((TextView) viewBooster.findViewById(R.id.text_title)).
                                    setText(R.string.setting_booster);
                            break;
                        case "stopped":
                        default:
                            ((TextView) viewBooster.findViewById(R.id.text_title)).
                                    setText(R.string.starting_booster);
                            break;
                    }
                } else {
                    ((TextView) viewBooster.findViewById(R.id.text_title)).
                            setText(R.string.starting_booster);
                }
                viewBooster.setOnClickListener(actionCKListener);
                layout_actions.addView(viewBooster);
            }


        // Rows appear in the order they were added. Example: a public, uncolored ad with a running
        // booster shows Edit, Hide, Autorepublish, Update, Colorize, History, Remove, then the
        // booster row with the settings label.
        return contentView;
    }

    /**
     * Repeats the booster-row test from createContentView(), so it returns true exactly when the
     * booster row carries the "running" label. The hide action uses it to decide whether to ask
     * for confirmation.
     */
    private Boolean isRunningBooster() {
        if (!adData.getState().equals("blocked") && adData.getBooster().getAvailable()) {
            if (adData.getBooster().getSettings() != null && adData.getBooster().getSettings().getState() != null) {
                final String adBoosterStatus = adData.getBooster().getSettings().getState();

                switch (adBoosterStatus) {
                    case "running":
                        return true;

                    case "stopped":
                    default:
                        return false;
                }


            } else {
                return false;
            }


        } else {
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled, so the back key does not close it; only hideWaitingView()
     * dismisses it.
     */
    private ProgressDialog createWaitingDialog() {
        ProgressDialog dialog = new ProgressDialog(activity_md999);
        dialog.setMessage(activity_md999.getResources().getString(R.string.Wait));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Each call builds a new PopupWindow and new rows, replacing popupWindow and the row fields.
     * It must run before any row click, because ActionCKListener calls popupWindow.dismiss().
     */
    public void show() {
        int width = activity_md999.getResources().getDimensionPixelSize(R.dimen.layout_myadcontrols_width);
        popupWindow = new PopupWindow(width, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(createContentView());
        // The popup takes focus so an outside touch or the back key closes it; the transparent
        // background lets the outside-touch close take effect and keeps only the layout's own
        // drawing visible.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (popupDissmissListener != null) {
            popupWindow.setOnDismissListener(popupDissmissListener);
        }
        popupWindow.showAsDropDown(anchorView, popupXOffset, popupYOffset);
    }









    /**
     * Either window may still be null here, for example before show() or when no confirmation was
     * opened, so each reference is checked first.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private class ActionCKListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every click calls setToolTransparent() on the activity first, whichever row was
            // tapped.
            activity_md999.setToolTransparent();
            if (v == view_edit) {
                adActionHandler.startAdEditProcess();
            } else if (v == view_hide) {

                // Hiding asks for confirmation only while the booster runs; otherwise the hide
                // request is sent at once.
                if (isRunningBooster()) {
                    new AdHideDialog().show();
                } else {
                    adActionHandler.sendHideAdRequest();
                }


            } else if (v == view_show) {

                // listener.hide(position, "public") is called before the request, and only when
                // Wi-Fi or mobile data is reported available. The show request is sent either way.
                if(StringUtil.isNetworkAvailable(activity_md999, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                    listener.hide(position,"public");
                }
                adActionHandler.sendShowAdRequest();
            } else if (v == view_prolong) {
                adActionHandler.startRepublishProcess(activity_md999);
            } else if (v == view_pay) {
                adActionHandler.startAdPublishPaymentProcess(activity_md999);
            } else if (v == view_autorepublish) {
                adActionHandler.showAutoRepublishSettings();
            } else if (v == view_republish) {
                adActionHandler.startRepublishProcess(activity_md999);
            } else if (v == view_colorize) {
                adActionHandler.startColouringProcess(activity_md999);
            } else if (v == view_history) {
                adActionHandler.showHistory();
            } else if (v == view_delete) {
                new AdDeleteDialog().show();
            } else if (v == viewBooster) {

                adActionHandler.editBooster(activity_md999);
            }
            // The popup closes after every click, once the action has started. A confirmation
            // dialog opened above is a separate window and stays on screen.
            popupWindow.dismiss();
        }
    }

    /**
     * Asks the user to confirm before an ad is deleted; only the positive button sends the delete
     * request.
     */
    private class AdDeleteDialog {

        void show() {

            DialogButtonCklListener dialogButtonCklListener = new DialogButtonCklListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity_md999);
            builder.setTitle(R.string.attention);
            builder.setMessage(R.string.SureRemoveAd);
            builder.setPositiveButton(R.string.done_uppercase, dialogButtonCklListener);
            builder.setNegativeButton(R.string.clear_uppercase, dialogButtonCklListener);
            // Storing the dialog in the outer field lets MyAdActionsPopup.dismiss() close it.
            dialog = builder.create();
            dialog.show();

        }

        private class DialogButtonCklListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any other button only lets the dialog close.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    adActionHandler.sendDeleteAdRequest();
                }
            }
        }
    }


    /**
     * Same confirmation pattern, used when hiding an ad whose booster is running.
     */
    private class AdHideDialog {
        void show() {
            AdHideDialog.DialogButtonCklListener dialogButtonCklListener = new AdHideDialog.DialogButtonCklListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity_md999);
            builder.setTitle(R.string.txt_booster_hide);
            builder.setMessage(R.string.txt_hide_message_booster);
            builder.setPositiveButton(R.string.txt_booster_hide_button, dialogButtonCklListener);
            builder.setNegativeButton(R.string.Clear, dialogButtonCklListener);
            dialog = builder.create();
            dialog.show();

        }

        private class DialogButtonCklListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    adActionHandler.sendHideAdRequest();
                }
            }
        }
    }


    private class AdActionCallbackListener implements MyAdActionHandler.Callback {

        /**
         * showWaitingView() replaces this reference without closing an earlier dialog.
         * hideWaitingView() must follow showWaitingView(), because it dereferences the field.
         */
        private ProgressDialog waitingDialog;

        @Override
        public void onActionFinished(AdMy adData, MyAdActionHandler.ActionType actionType) {
            // Results are forwarded only when a finish callback is present, with this popup's list
            // position added.
            if (adActionFinishCallback != null) {
                adActionFinishCallback.onActionFinished(adData, actionType,position);
            }
        }

        @Override
        public void onAction403(AdMy adData, MyAdActionHandler.ActionType actionType) {
            // A 403 result does not show an error; instead, local broadcast receivers registered
            // for this action get the ad id as a string.
            Intent intent = new Intent("update_dublicate__");
            intent.putExtra("ad_my_dublicate", String.valueOf(adData.getId()));
            LocalBroadcastManager.getInstance(activity_md999).sendBroadcast(intent);

        }

        @Override
        public void onActionFailed(AdMy adData, MyAdActionHandler.ActionType actionType) {
            // A retry is built only for delete, hide, show, auto-republish settings and history.
            // For any other action type the error dialog gets a null runnable.
            Runnable retryRunnable = null;
            if (actionType == MyAdActionHandler.ActionType.DELETE_AD) {
                retryRunnable = () -> adActionHandler.sendDeleteAdRequest();
            } else if (actionType == MyAdActionHandler.ActionType.HIDE_AD) {
                retryRunnable = () -> adActionHandler.sendHideAdRequest();
            } else if (actionType == MyAdActionHandler.ActionType.SHOW_AD) {
                retryRunnable = () -> adActionHandler.sendShowAdRequest();
            } else if (actionType == MyAdActionHandler.ActionType.SETTING_AUTOREPUBLISH) {
                retryRunnable = () -> adActionHandler.showAutoRepublishSettings();
            }
            else if (actionType == MyAdActionHandler.ActionType.SHOW_HISTORY) {
                retryRunnable = () -> adActionHandler.showHistory();
            }
            InternetRequestErrorDialog.show(activity_md999, retryRunnable);
        }

        /**
         * Cancelled actions need no handling here.
         */
        @Override
        public void onActionCancelled(AdMy adData, MyAdActionHandler.ActionType actionType) {

        }

        @Override
        public void showWaitingView() {
            waitingDialog = createWaitingDialog();
            waitingDialog.show();
        }

        @Override
        public void hideWaitingView() {
            // Clearing the reference means the next showWaitingView() creates a fresh dialog.
            waitingDialog.dismiss();
            waitingDialog = null;
            // This runs after every waiting period, whichever action started it. When Wi-Fi or
            // mobile data is reported available, the listener gets this position with the state
            // "hidden".
            if(StringUtil.isNetworkAvailable(activity_md999, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                listener.hide(position,"hidden");
            }
        }
    }

    /**
     * Walks the whole fragment tree depth-first and closes each DialogFragment it finds.
     * dismissAllowingStateLoss means this does not fail after the fragment state has been saved. A
     * null list ends that branch early.
     */
    public static void dismissAllDialogs(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            // The child manager is visited for every fragment, dialog fragments included, so
            // dialogs nested inside other fragments or dialogs are reached too.
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager != null) {
                dismissAllDialogs(childFragmentManager);
            }
        }
    }


    /**
     * Receives the ad, the finished action type and the list position of the popup that started
     * it.
     */
    public interface AdActionFinishCallback {
        void onActionFinished(AdMy adMy, MyAdActionHandler.ActionType actionType,int position);
    }

    /**
     * Receives the list position and a state string: "public" just before a show request, "hidden"
     * after a waiting dialog closes.
     */
    public interface IDialogActions{
        void hide(int position,String state);
    }
}
