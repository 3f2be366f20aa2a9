/*
 * Shows a two-button custom dialog with caller-supplied message and confirm-button text. Each
 * button press closes the dialog and is then forwarded to an IDialogActions listener. The
 * constructor sets up the window, inflates the layout, binds views through ButterKnife and fills
 * the texts, in that order.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import md.simpals.md999.R;

public class DialogConflict extends Dialog {
    IDialogActions listener;
    Context context;
    private String message, textBtnOk;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @BindView(R.id.tv_btnOk)
    TextView mTvConfirm;

    public DialogConflict(Context context, String message, String textBtnOk, IDialogActions listener) {
        super(context, R.style.ActivityDialog);
        this.listener = listener;
        this.context = context;
        this.message = message;
        this.textBtnOk = textBtnOk;
        // Window features must be requested before setContentView below, because Android rejects
        // requestFeature once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.setContentView(R.layout.dialog_conflict);
        // Binding must follow setContentView so that the views exist, and must come before
        // initView, which writes into the bound fields.
        ButterKnife.bind(DialogConflict.this);
        initView();
    }

    private void initView() {
        mTvMessage.setText(message);
        mTvConfirm.setText(textBtnOk);
    }

    @OnClick(R.id.cancelbtn)
    void cancelClick() {
        // The dialog is dismissed first and the listener notified after; the back key cancels the
        // dialog without reaching either listener method.
        this.dismiss();
        listener.cancelClick();
    }

    @OnClick(R.id.okbtn)
    void addNewsClick() {
        this.dismiss();
        listener.addClick();
    }

    public interface IDialogActions {
        void cancelClick();

        void addClick();
    }
}
