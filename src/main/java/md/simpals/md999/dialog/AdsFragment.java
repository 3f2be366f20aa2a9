/*
 * Dialog fragment that lists ads in a vertical RecyclerView. newInstance packs the ads and a
 * message into the arguments, onCreateView inflates the layout and lets ButterKnife fill the
 * annotated view fields, and onViewCreated reads the arguments back, sets the message as the
 * dialog title and attaches the adapter.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.contact.AdapterAllAdsPhone;
import md.simpals.md999.model.contacts.deletePhone.Ad;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import org.jetbrains.annotations.NotNull;

public class AdsFragment extends DialogFragment {


    @BindView(R.id.ads_number)
    RecyclerView recyclerView;

    private AdapterAllAdsPhone adapterAllAdsPhone;
    private List<Ad> ads = new ArrayList<>();

    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @BindView(R.id.tvbuttonOk)
    TextView mTvButtonOk;

    private View view;


    /**
     * The list is cast to Serializable to fit into the Bundle, so the caller must pass a
     * serializable List such as an ArrayList, or the cast throws.
     */
    public static AdsFragment newInstance(List<Ad> ads, String text) {
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();
        args.putSerializable("array", (Serializable) ads);
        args.putString("message", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_delete_phone, container);
        // Binding has to happen here, before onViewCreated, because initRecycle uses recyclerView.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NotNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the title stays unset and the adapter gets the empty list created when
        // the field was initialised.
        if (bundle != null) {
            String message = getArguments().getString("message", "");
            ads = (List<Ad>) bundle.getSerializable("array");
            Dialog dialog = getDialog();
            dialog.setTitle(message);
        }

        initRecycle();
    }

    private void initView() {

    }


    private void initRecycle() {
        adapterAllAdsPhone = new AdapterAllAdsPhone(getContext(), ads);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterAllAdsPhone);
    }

    IDialogActions listener;

    public interface IDialogActions {

        void addClick();

        void cancelClick();
    }
}
