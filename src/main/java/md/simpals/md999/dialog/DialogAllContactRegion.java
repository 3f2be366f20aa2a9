/*
 * Shows the country calling codes fetched from the server in the user's saved language, and
 * returns the row the user taps. The constructor sets up the window, binds the views, attaches an
 * adapter to the still-empty list, and then starts an asynchronous request. On a 200 reply the
 * list is refilled in place and the adapter is notified. The row click handler is attached only at
 * that point, after data has arrived. A tap passes the row's country code and region name to
 * IDialogActions and closes the dialog, while the OK button only closes it.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.adapter.contact.AdapterAllContactRegion;
import md.simpals.md999.model.contacts.CountryCallingCode;
import md.simpals.md999.model.contacts.RequestContacts;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Retrofit;

public class DialogAllContactRegion extends Dialog {

    IDialogActions listener;
    Context context;
    @BindView(R.id.contact_recicle_Country)
    RecyclerView recyclerView;
    private AdapterAllContactRegion adapterAllContactRegion;
    /**
     * Starts as "ru" and is overwritten from the saved "language" preference just before the
     * request, with "ru" as the fallback when nothing is stored.
     */
    String lang = "ru";
    /**
     * This list object is handed to the adapter at setup. It is refilled in place on each
     * successful response, and the click handler reads it by position.
     */
    private ArrayList<CountryCallingCode> countryCallingCodeArrayList = new ArrayList<>();


    public DialogAllContactRegion(Context context,  IDialogActions listener) {
        super(context, R.style.ActivityDialog);

        this.listener = listener;
        this.context = context;

        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);

        setCancelable(true);
        setContentView(R.layout.dialog_contact_phone);
        // Binding has to follow setContentView so the views exist. initRecicle then uses
        // recyclerView, so these two calls cannot be swapped.
        ButterKnife.bind(this);
        initRecicle();
        getAllRegionContact();


    }
    // The dialog is closed rather than restored when its state is saved
    @Override
    @NonNull
    public Bundle onSaveInstanceState() {
        dismiss();
        return super.onSaveInstanceState();

    }

    private void initRecicle() {
        adapterAllContactRegion = new AdapterAllContactRegion(getContext(), countryCallingCodeArrayList, false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterAllContactRegion);
    }

    private void onClickItemCountry(){
        adapterAllContactRegion.SetOnItemClickListener(new AdapterAllContactRegion.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View view) {
                // The adapter position indexes the same list that getAllRegionContact fills, so
                // the code and region name come from the row that was tapped.
                listener.addClick(countryCallingCodeArrayList.get(position).getCountryCode(), countryCallingCodeArrayList.get(position).getRegionName());
                dismiss();
            }
        });
    }
    private void getAllRegionContact() {
        lang = StringUtil.getSharePref("language", "ru", context);
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API restApi = retrofit.create(API.class);
        retrofit2.Call<RequestContacts> call = restApi.getContact(lang);
        call.enqueue(new retrofit2.Callback<RequestContacts>() {
            @Override
            public void onResponse(retrofit2.Call<RequestContacts> call, final retrofit2.Response<RequestContacts> response) {
                // Only status 200 updates the list. Other status codes and failures delivered to
                // onFailure leave the list as it was, which means empty if this is the first load.
                if (response.code() == 200){
                    countryCallingCodeArrayList.clear();
                    // Clear followed by addAll keeps the list object the adapter was given, and
                    // notifyDataSetChanged then redraws every row.
                    countryCallingCodeArrayList.addAll(response.body().getCountryCallingCodes());
                    adapterAllContactRegion.notifyDataSetChanged();
                    // The item click handler is installed only here, so rows become clickable once
                    // a successful reply has been shown.
                    onClickItemCountry();
                }

            }
            @Override
            public void onFailure(retrofit2.Call<RequestContacts> call, Throwable t) {
            }
        });

    }


    public interface IDialogActions {
        /**
         * Receives the country code and the region name of the row the user tapped.
         */
        void addClick(Integer phones, String regionName);
    }

    /**
     * Closes the dialog without calling the listener.
     */
    @OnClick(R.id.button_ok)
    void addNewsClick() {
        dismiss();
    }

}
