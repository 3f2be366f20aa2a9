/*
 * Asks the user to confirm with a message from the caller and an optional label for the OK button.
 * Touching outside does not close the dialog, and Back does nothing. Each button dismisses the
 * dialog and then calls the matching IDialogActions method: OK calls addClick and cancel calls
 * cancelClick.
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

public class DialogConfirmationDelete extends Dialog {

    IDialogActions listener;
    Context context;

    private String message;
    private String textBtnOk;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_btnOk)
    TextView mTvConfirm;

    public DialogConfirmationDelete(Context context, String message, String okText, IDialogActions listener) {
        super(context, R.style.ActivityDialog);

        this.listener = listener;
        this.context = context;
        this.message = message;
        this.textBtnOk = okText;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);

        // Together with the empty onBackPressed, this leaves the two buttons as the way out.
        setCancelable(false);
        setContentView(R.layout.dialog_confirmation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvMessage.setText(message);
        // When okText is null, the button keeps the label set in the layout.
        if (textBtnOk!= null){
            mTvConfirm.setText(textBtnOk);
        }
    }

    public interface IDialogActions {
        void addClick();
        void cancelClick();
    }

    @OnClick(R.id.cancelbtn)
    void cancelClick() {
        // The dialog is closed first, and only then does the listener hear the result.
        dismiss();
        listener.cancelClick();
    }

    @OnClick(R.id.okbtn)
    void addNewsClick() {
        dismiss();
        listener.addClick();
    }

    // Back is ignored; the dialog closes only through its buttons
    @Override
    public void onBackPressed() {

    }
}
