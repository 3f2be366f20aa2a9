/*
 * Shows a server-error dialog that neither the back key nor an outside touch can cancel, so it
 * closes only through its two buttons. Each button dismisses the dialog and then reports exit or
 * refresh to the IDialogActions listener.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import md.simpals.md999.R;

public class DialogErrorServer extends Dialog {
    IDialogActions listener;



    public DialogErrorServer(Context context, IDialogActions listener) {
        super(context);
        this.listener = listener;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_error_server);
        // Bound after setContentView so that the button views already exist.
        ButterKnife.bind(DialogErrorServer.this);
    }

    @OnClick(R.id.cancelButton)
    void cancelClick() {
        this.dismiss();
        listener.exit();
    }

    @OnClick(R.id.tv_refrash_screen)
    void refreshClick(){
        this.dismiss();
        listener.refresh();
    }


    public interface IDialogActions {
        void exit();

        void refresh();
    }

}
