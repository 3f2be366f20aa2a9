/*
 * Shows a list of history events in a dialog with an OK button that closes it. newInstance passes
 * the events through the fragment arguments, and onCreateDialog reads them back. A RecyclerView
 * built in code serves as the dialog's content.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.adapter.history.AdapterHistory;
import md.simpals.md999.model.ads.history.EventHistory;

public class DialogHistory extends DialogFragment {


    private ArrayList<EventHistory> arrayList = new ArrayList<>();

    public static DialogHistory newInstance(ArrayList<EventHistory> list) {
        DialogHistory fragmentItem = new DialogHistory();
        Bundle args = new Bundle();
        // ArrayList is Serializable, so the list fits in the arguments Bundle; each element must
        // also be serializable for the Bundle to be saved.
        args.putSerializable("list", list);
        fragmentItem.setArguments(args);
        return fragmentItem;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        arrayList = (ArrayList<EventHistory>) getArguments().getSerializable("list");
        // The adapter receives the activity along with the events, and the list view is built anew
        // each time the dialog is created.
        AdapterHistory adapter = new AdapterHistory(arrayList,getActivity());
        RecyclerView mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);




        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.history))
                .setView(mRecyclerView)
                .setPositiveButton(android.R.string.ok,
                        (dialog, whichButton) -> dismiss()
                )
                .create();
    }


}
