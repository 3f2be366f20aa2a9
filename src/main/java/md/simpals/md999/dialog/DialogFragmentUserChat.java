/*
 * Shows a prompt with caller-chosen texts and maps its negative and positive buttons to onCancel
 * and onUnlock on the target fragment. The target must implement IUnlockListener, or onCreate
 * fails with ClassCastException. With no target, the buttons run no callback.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DialogFragmentUserChat extends DialogFragment {

    private IUnlockListener ndl;
    int pos;

    private String mText;
    String title;
    private String textPositiv;
    private String textNegativ;

    public static DialogFragment newInstance(String text, String title, String positiv, String negativ) {
        DialogFragment fragment = new DialogFragmentUserChat();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("title", title);
        args.putString("positiv", positiv);
        args.putString("negativ", negativ);
        fragment.setArguments(args);
        return fragment;
    }


    public interface IUnlockListener {
        void onCancel();

        void onUnlock();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting a null target yields null rather than throwing, so ndl can be null here and the
        // click handlers check for it.
        try {
            // Instantiate the IUnlockListener so we can send events to the host
            ndl = (IUnlockListener) getTargetFragment();
        } catch (final ClassCastException e) {
            // The calling fragment does not implement the listener interface
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keys match those written by newInstance; a key that was never put reads back as
        // null.
        mText = getArguments().getString("text");
        title = getArguments().getString("title");
        textPositiv = getArguments().getString("positiv");
        textNegativ = getArguments().getString("negativ");


        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(mText)
                .setNegativeButton(textNegativ,
                        (dialog, whichButton) -> {
                            // Neither handler calls dismiss itself; closing is left to
                            // AlertDialog's default behaviour after a button click.
                            if (ndl != null) ndl.onCancel();
                        }
                )
                .setPositiveButton(textPositiv,
                        (dialog, whichButton) -> {
                            if (ndl != null) ndl.onUnlock();
                        }
                )
                .create();
    }

}
