/*
 * Asks for confirmation with caller-chosen text, title and button labels. On the positive button
 * it tells the target fragment which position was confirmed. The position travels in the arguments
 * next to the texts and is handed back unchanged; the negative button has no listener.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DialogFragmentUnlock extends DialogFragment {

    private NoticeDialogListener ndl;
    private int pos;

    private String mText;
    String title;
    private String textPositiv;
    private String textNegativ;

    public static DialogFragment newInstance(String text, String title, String positiv, String negativ, int pos) {
        DialogFragment fragment = new DialogFragmentUnlock();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("title", title);
        args.putString("positiv", positiv);
        args.putString("negativ", negativ);
        // Stored under "position", the key onCreateDialog reads; a missing key would read back as
        // 0.
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }


    public interface NoticeDialogListener {
        void onDialogPositiveClick(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target that is not a NoticeDialogListener makes the cast fail, and the exception is
        // rethrown with a clearer message. No target at all leaves ndl null, and the positive
        // button then only dismisses.
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            ndl = (NoticeDialogListener) getTargetFragment();
        } catch (final ClassCastException e) {
            // The calling fragment does not implement the listener interface
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mText = getArguments().getString("text");
        title = getArguments().getString("title");
        textPositiv = getArguments().getString("positiv");
        textNegativ = getArguments().getString("negativ");
        pos = getArguments().getInt("position");

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(mText)
                .setPositiveButton(textPositiv,
                        (dialog, whichButton) -> {
                            // For example, newInstance(..., 3) leads to onDialogPositiveClick(3)
                            // here.
                            if (ndl != null) ndl.onDialogPositiveClick(pos);
                            dialog.dismiss();
                        }
                )
                .setNegativeButton(textNegativ,
                        null
                )
                .create();
    }

}
