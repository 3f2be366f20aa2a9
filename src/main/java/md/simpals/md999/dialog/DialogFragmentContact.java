/*
 * Shows a list of calling codes in a dialog. When a row is tapped, it sends that entry's number,
 * without its plus sign, back to the target fragment as a result and then closes. The list is
 * passed through the fragment arguments by newInstance.
 */
package md.simpals.md999.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.contact.AdapterAllContact;
import md.simpals.md999.model.contacts.CountryCallingCode;

public class DialogFragmentContact extends DialogFragment {


    private RecyclerView mRecyclerView;
    private AdapterAllContact adapter;

    private List<CountryCallingCode> arrayList = new ArrayList<>();


    public static DialogFragmentContact newInstance(List<CountryCallingCode> list) {
        DialogFragmentContact fragmentItem = new DialogFragmentContact();
        Bundle args = new Bundle();
        // The list must be Serializable, and it should be an ArrayList because onCreateDialog
        // reads it back as one.
        args.putSerializable("list", (Serializable) list);
        fragmentItem.setArguments(args);
        return fragmentItem;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        arrayList = (ArrayList<CountryCallingCode>) getArguments().getSerializable("list");
        adapter = new AdapterAllContact(arrayList);
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // position indexes arrayList, the same list the adapter shows, so the tapped row and the
        // entry read here match.
        adapter.SetOnItemClickListener(position -> {
            // replace removes every plus sign; for example, "+1 555" becomes "1 555".
            String str = arrayList.get(position).getPhoneNumber().replace("+", "");
            if (getTargetFragment() != null) {
                Intent intent = new Intent();
                Bundle b1 = new Bundle();
                b1.putString("number", str);
                intent.putExtras(b1);
                // The result is delivered by calling the target's onActivityResult directly, with
                // the target request code and the number under the key "number". Without a target,
                // the tap only closes the dialog.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            dismiss();
        });


        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.Call))
                .setView(mRecyclerView)
                .setPositiveButton(android.R.string.cancel,
                        (dialog, whichButton) -> dismiss()
                )
                .create();
    }


}
