/*
 * Shows a message dialog with caller-chosen title, text and two button labels, and reports the
 * buttons as onRepeat and onSetting to an INetworkListener. The listener comes from the target
 * fragment when one is set and implements the interface; otherwise it is whatever setListener
 * stored.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DialogFragmentInternet extends DialogFragment {

    private INetworkListener ndl;

    private String mText;
    private String title;
    private String textPositiv;
    private String textNegativ;

    /**
     * Returns the DialogFragment type, so a caller must cast the result to reach setListener.
     */
    public static DialogFragment newInstance(String text, String title, String positiv, String negativ) {
        DialogFragment fragment = new DialogFragmentInternet();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("title", title);
        args.putString("positiv", positiv);
        args.putString("negativ", negativ);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A listener set earlier through setListener is kept when there is no target fragment.
            if (getTargetFragment() != null) {
                // A target that does not implement INetworkListener makes this cast throw; the
                // exception is ignored below, leaving any earlier listener in place.
                ndl = (INetworkListener) getTargetFragment();
            }
        } catch (final ClassCastException e) {
            // The calling fragment does not implement the listener interface
        }
    }

    /**
     * The listener is stored only in a field, not in the arguments, so a fragment recreated
     * without a target has no listener.
     */
    public void setListener(INetworkListener ndl) {
        this.ndl = ndl;
    }


    public interface INetworkListener {
        void onRepeat();

        void onSetting();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate; the keys match those written by
        // newInstance.
        mText = getArguments().getString("text");
        title = getArguments().getString("title");
        textPositiv = getArguments().getString("positiv");
        textNegativ = getArguments().getString("negativ");

        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(mText)
                .setPositiveButton(textPositiv,
                        (dialog, whichButton) -> {
                            // With no listener, the button neither calls back nor calls dismiss().
                            if (ndl != null) {
                                ndl.onRepeat();
                                dismiss();
                            }
                        }
                )
                .setNegativeButton(textNegativ,
                        (dialog, whichButton) -> {
                            if (ndl != null) {
                                ndl.onSetting();
                                dismiss();
                            }
                        }
                )
                .create();
    }

}
