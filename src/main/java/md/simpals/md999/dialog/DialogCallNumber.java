/*
 * Lists the calling codes and numbers the caller provides. Tapping a row builds a dialable string:
 * "+", then the country code, then the national number. For example, code 1 and national number
 * 5550100 give "+15550100". That string goes to IDialogActions and the dialog closes. Unlike the
 * other dialogs, a touch outside this one closes it.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.contact.AdapterCaller;
import md.simpals.md999.model.contacts.CountryCallingCode;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

public class DialogCallNumber extends Dialog {

    IDialogActions listener;
    Context context;
    @BindView(R.id.call_recycler)
    RecyclerView recyclerView;
    private AdapterCaller adapterAllContactRegion;
    private List<CountryCallingCode> countryCode = new ArrayList<>();


    public DialogCallNumber(Context context, List<CountryCallingCode> countryCode, IDialogActions listener) {
        super(context, R.style.ActivityDialogAnim);

        this.listener = listener;
        this.context = context;
        // Keeps the caller's list. The same list goes to the adapter in initAdapter, and the click
        // handler reads it by position.
        this.countryCode = countryCode;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        setCancelable(true);
        setContentView(R.layout.dialog_call_phone);
        ButterKnife.bind(this);
        initRecicle();
        // The layout manager is set first, and the click handler is attached right after the
        // adapter is created, so rows are clickable as soon as they are shown.
        initAdapter(countryCode);

    }


    private void initRecicle() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initAdapter(List<CountryCallingCode> countryCallingCodes) {
        adapterAllContactRegion = new AdapterCaller(getContext(), countryCallingCodes);
        recyclerView.setAdapter(adapterAllContactRegion);
        onClickItemCountry();
    }

    private void onClickItemCountry() {
        adapterAllContactRegion.SetOnItemClickListener((position, view) -> {
            // The values are joined as text with a leading "+", and the dialog is dismissed after
            // the listener returns.
            listener.addClick("+" + countryCode.get(position).getCountryCode() + countryCode.get(position).getNationalNumber());
            dismiss();
        });
    }


    public interface IDialogActions {
        void addClick(String phones);
    }

    @OnClick(R.id.button_cancel)
    void addNewsClick() {
        dismiss();
    }

}
