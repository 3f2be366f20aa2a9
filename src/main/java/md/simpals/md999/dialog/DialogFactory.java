/*
 * Builds AlertDialogs and their builders for info, warning, confirmation, retry and list-choice
 * prompts. Button callbacks go either to a listener passed with each call or to one of two static
 * listeners. Those static listeners are set through setSelectionItem, setInternetListener or
 * internetConnection and are shared by every instance. Methods that return an AlertDialog also
 * record it in the static alertDialog through keep, which clears the record when the owning
 * lifecycle is destroyed. Methods that return a builder leave create and show to the caller.
 */
package md.simpals.md999.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import md.simpals.md999.R;

/**
 * класс для вывода диалогов
 */

public class DialogFactory {
    /**
     * Shared by dialogList and the String-labelled confirmationDialog and set by setSelectionItem,
     * so a value set through one instance affects every later dialog.
     */
    private static InterfaceDialog dialogInterfaceSend;
    /**
     * Replaced on every internetConnection call as well as by setInternetListener.
     */
    private static InterfaceDialogInternet IDialogInternet;
    /**
     * Holds the last dialog passed to keep; it becomes null after its lifecycle owner is
     * destroyed, or is replaced by a later keep call.
     */
    public static AlertDialog alertDialog;


    public interface InterfaceDialog {
        //возвращает номер нажатого пункта списка
        void itemSelect(final int selectItem, String selector);

        void cancel();

        void itemConfirm();
    }


    public interface InterfaceDialogInternet {
        void repeat();

    }


    /**
     * диалог с заголовком
     */

    public static AlertDialog.Builder infoMessage(Context context, String title, String message) {
        // The dialog is not cancelable, so only the OK button ends it; that button's handler does
        // nothing beyond the default close.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> {

        });
        return builder;
    }


    /**
     * диалог с заголовком
     */

    public static AlertDialog.Builder addSomeDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> {

        });
        return builder;
    }

    /**
     * диалог с заголовком и своим текстом кнопки
     */

    public static AlertDialog.Builder blockAlert(Context context, String title, String buttonText, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, (dialog, which) -> {

        });
        return builder;
    }


    /**
     * диалог с заголовком
     */

    public static AlertDialog.Builder warning(Context context, String title, String message) {
        Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        // The positive label comes from resources rather than a fixed string, so it follows the
        // app's locale.
        builder.setPositiveButton(res.getString(R.string.done_uppercase), (dialog, which) -> {

        });
        return builder;
    }

    /**
     * диалог подтверждения действий
     */
    public static AlertDialog confirmationDialog(Context context, String s, InterfaceDialog i) {
        Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(res.getString(R.string.attention));
        builder.setCancelable(false);
        builder.setMessage(s);

        // Both callbacks accept a null listener; in that case the dialog simply closes.
        builder.setPositiveButton(res.getString(R.string.done_uppercase), (dialog, which) -> {
            if (i != null)
                i.itemConfirm();
        });
        builder.setNegativeButton(res.getString(R.string.clear_uppercase), (dialog, which) -> {
            if (i != null)
                i.cancel();
            dialog.dismiss();
        });
        // keep stores the created dialog in alertDialog, so returning the field here returns this
        // same dialog.
        keep(context, builder.create());
        return alertDialog;

    }

    /**
     * диалог подтверждения действий
     */
    public static AlertDialog.Builder confirmationDialog(Context context, String s, String text) {
        Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(res.getString(R.string.attention));
        builder.setCancelable(false);
        builder.setMessage(s);
        // text must be non-null, because it is upper-cased here.
        builder.setPositiveButton(text.toUpperCase(), (dialog, which) -> {
            // Uses the static listener from setSelectionItem, read at click time, so whichever
            // listener is set when the button is pressed gets the call.
            if (dialogInterfaceSend != null)
                dialogInterfaceSend.itemConfirm();
        });
        builder.setNegativeButton(res.getString(R.string.clear_uppercase), (dialog, which) -> {
            if (dialogInterfaceSend != null)
                dialogInterfaceSend.cancel();
            dialog.dismiss();
        });

        return builder;

    }

    /**
     * диалог подтверждения действий
     */
    public static AlertDialog confirmationDialogWithTitle(Context context, String s, String title, InterfaceDialog i) {
        Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(s);

        builder.setPositiveButton(res.getString(R.string.done_uppercase), (dialog, which) -> {
            if (i != null)
                i.itemConfirm();
        });
        // Unlike confirmationDialog, this cancel button calls no listener.
        builder.setNegativeButton(res.getString(R.string.clear_uppercase), (dialog, which) -> {
            dialog.dismiss();

        });

        keep(context, builder.create());
        return alertDialog;

    }


    public AlertDialog.Builder internetConnection(Context context, String message, String title, InterfaceDialogInternet i) {
        IDialogInternet = i;
        Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(res.getString(R.string.repeat), (dialog, which) -> {
            if (IDialogInternet != null)
                IDialogInternet.repeat();
        });
        return builder;
    }


    /**
     * вывод списка для выбора элемента
     */

    public AlertDialog.Builder dialogList(Activity context, final CharSequence[] items, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // which is the zero-based index of the tapped item, and the listener gets it together with
        // the item's text; for example, tapping the second of {"A","B"} sends (1, "B").
        builder.setItems(items, (dialog, which) -> {
            if (dialogInterfaceSend != null)
                dialogInterfaceSend.itemSelect(which, String.valueOf(items[which]));
        });
        return builder;
    }


    /**
     * метод выборки элемента списка в диалоге работает в паре с методом DialogList(...)
     */

    public void setSelectionItem(InterfaceDialog i) {
        // Writes the static field, so the listener applies to dialogs built by any instance.
        this.dialogInterfaceSend = i;
    }

    /**
     * установка слушателя для диалога internetConnection(...)
     */

    public void setInternetListener(InterfaceDialogInternet i) {
        this.IDialogInternet = i;
    }

    public static void keep(Context context, AlertDialog dialog) {
        alertDialog = dialog;
        // Only lifecycle owners get the cleanup; for other contexts alertDialog keeps the dialog
        // until the next keep call.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // The identity check stops an older owner's destroy event from clearing a dialog
                // kept later: after keep(A, d1) and keep(B, d2), destroying A leaves alertDialog
                // at d2.
                if (event == Lifecycle.Event.ON_DESTROY && alertDialog == dialog)
                    alertDialog = null;
            });
        }
    }


}
