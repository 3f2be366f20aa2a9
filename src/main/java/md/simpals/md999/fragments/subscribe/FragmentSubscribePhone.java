/*
 * Lets the user turn SMS notifications on or off for a subscription and choose which verified
 * phone receives them. onCreate reads a Subscribe object from the arguments and builds the
 * adapter. onCreateView binds the views and sets up the list and the SMS switch. lazyLoad fetches
 * the user's contacts. Phones with country code 373 are added to the phones list, which the
 * fragment changes and then refreshes in the adapter. The switch, list taps and the helper methods
 * all edit the same subscribe object. On back, that object is returned to the target fragment
 * through onActivityResult.
 */
package md.simpals.md999.fragments.subscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.subscribe.AdapterContact;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.contacts.all.AllContact;
import md.simpals.md999.model.contacts.all.Phone;
import md.simpals.md999.model.subscribe.Subscribe;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state changes run on the UI thread, including the Retrofit callback, so the switch listener
 * and the item clicks never race.
 */
public class FragmentSubscribePhone extends FragmentBase {



    @BindView(R.id.switch_email_subscribe)
    Switch mSwSMS;
    @BindView(R.id.value_cout_sms)
    TextView mTvCountSMS;
    @BindView(R.id.recycler_number)
    RecyclerView mRecyclerNumber;


    /**
     * Built over the phones list. The fragment changes that list and then calls
     * notifyDataSetChanged, and never gives the adapter a new list.
     */
    AdapterContact contactAdapter1;
    String lang = "ru";
    /**
     * The default instance is replaced in onCreate by the "scribe_phone" argument. It is edited in
     * place and sent back under the same key in backBtn.
     */
    Subscribe subscribe = new Subscribe();
    /**
     * Holds only contacts with country code 373 from the last successful load, in server order.
     */
    List<Phone>phones = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            this.view = inflater.inflate(R.layout.fragment_subscribe_number, container, false);
            ButterKnife.bind(this, view);
            onViewFragment();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key read here matches the one backBtn uses, so the caller receives the edited object
        // under the same name.
        subscribe = (Subscribe) getArguments().getSerializable("scribe_phone");
        contactAdapter1 = new AdapterContact(getContext(), phones,true);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
    }

    @Override
    protected void lazyLoad() {
        getAllContact();
    }

    @Override
    protected void ProgressLoad() {

    }



    void onViewFragment(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerNumber.setLayoutManager(layoutManager);
        mRecyclerNumber.setHasFixedSize(true);
        mRecyclerNumber.addItemDecoration(new VerticalSpaceItemDecoration(0));
        mRecyclerNumber.setItemAnimator(new DefaultItemAnimator());
        mRecyclerNumber.setAdapter(contactAdapter1);

            // This runs before the listener is attached, so setting the saved state does not
            // trigger the selection logic.
            mSwSMS.setChecked(subscribe.isSubscribeSms());

        // There are three cases. Switched on with phones: a number is selected. Switched on with
        // no phones: a toast shows and the switch is turned off, which calls this listener again
        // with b false, so removeSelected runs. Switched off: the selection is cleared.
        mSwSMS.setOnCheckedChangeListener((compoundButton, b) -> {
            if(phones.size()>0 && b){
                setViewChecken();
                // This reads the switch rather than b, because setViewChecken may have found no
                // verified phone and turned the switch off through setChechedNumber(-1).
                subscribe.setSubscribeSms(mSwSMS.isChecked());
            } else if(phones.size()==0 && b){
                Toast.makeText(getActivity(), getString(R.string.no_confirmation_number), Toast.LENGTH_SHORT).show();
                mSwSMS.setChecked(false);
            } else             removeSelected();
        });
    }

    /**
     * Prefers the number already saved in subscribe. If none of the phones match it, it falls back
     * to the first verified phone, or to -1 when no phone is verified.
     */
    void setViewChecken(){
        boolean selectedNumber = false;
        for(int i=0; i<phones.size(); i++){
            if(subscribe.getNumber().equals(phones.get(i).getPhoneNumber())){
setChechedNumber(i);
selectedNumber = true;
break;
            }
        }
     if(!selectedNumber)   setChechedNumber(positionConfirmation());
    }

    /**
     * Returns the index of the first verified phone, or -1 when none is verified or the list is
     * empty.
     */
    int positionConfirmation(){
        for(int i=0; i<phones.size(); i++){
            if(phones.get(i).getIsVerified()) return i;
        }
        return -1;
    }

    void getAllContact(){
        String t;
        User u = StringUtil.getUser(getActivity());
        if (u != null){
            t = u.getToken();
        }else  t = "";
        // The request goes through the shared Retrofit helper. The callback runs later, so the
        // list stays empty until the response arrives.
        Call<AllContact> data = (Call<AllContact>) StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAllContact(t, lang);
        data.enqueue(new Callback<AllContact>() {
            @Override
            public void onResponse(@NonNull Call<AllContact> call, @NonNull Response<AllContact> response) {
                // Only HTTP 200 updates the list. Other codes and failures leave the previous
                // phones and selection unchanged.
                if(response.code()==200){
                    // The list is cleared before it is refilled, so a repeated lazyLoad does not
                    // add the same phones twice.
                    phones.clear();
                    filterNumber(response.body().getPhones());
                    // Row clicks are enabled only after data arrives, so taps before the first
                    // response do nothing.
                    onClickItemCountry();

                }
            }

            @Override
            public void onFailure(@NonNull Call<AllContact> call, @NonNull Throwable t) {

            }
        });
    }

    void filterNumber(List<Phone> contacts){

        for (int i = 0; i < contacts.size(); i++){
            Phone allContactSimpals = contacts.get(i);
            // Contacts with any other country code are dropped, so a verified number from another
            // code can never be chosen here.
            if (allContactSimpals.getCountryCode() == 373){
                phones.add(allContactSimpals);
            }
        }
        // The saved selection is restored only when SMS is already on. Otherwise every phone stays
        // unselected.
        if(subscribe.isSubscribeSms()) setViewChecken();
        contactAdapter1.notifyDataSetChanged();
    }

    /**
     * Shows a list dialog built from the sendSmsSubscribe string array. The chosen item's text
     * goes into mTvCountSMS only and is not written to subscribe.
     */
    void showDialogSmsToDay(){
        String [] sendSMS = activity.getResources().getStringArray(R.array.sendSmsSubscribe);
        DialogFactory dialogFactory = new DialogFactory();
        Dialog dialog = dialogFactory.dialogList(getActivity(),sendSMS, getString(R.string.txt_subscribe)).create();
        dialog.show();
        dialogFactory.setSelectionItem(new DialogFactory.InterfaceDialog() {
            @Override
            public void itemConfirm() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void itemSelect(int position, String item) {
                mTvCountSMS.setText(item);
            }
        });
    }

    void onClickItemCountry(){

        contactAdapter1.SetOnItemClickListener(position -> {
            // Unverified phones cannot be chosen. Choosing a verified one stores its number first,
            // so when setChecked(true) fires the switch listener, setViewChecken finds that same
            // number.
            if (phones.get(position).getIsVerified()) {
                setChechedNumber(position);
                mSwSMS.setChecked(true);
                subscribe.setSubscribeSms(true);

            } else {
                Toast.makeText(getActivity(), getString(R.string.no_confirmation_number_select), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * -1 turns SMS off and shows a toast. Any other index marks exactly that phone as selected and
     * stores its number. For example, index 2 of four phones selects item 2, unselects items 0, 1
     * and 3, and saves phone 2's number.
     */
    void setChechedNumber(int position){
        if(position==-1) {
            mSwSMS.setChecked(false);
            subscribe.setSubscribeSms(false);
            Toast.makeText(getActivity(), getString(R.string.no_confirmation_number), Toast.LENGTH_SHORT).show();
        } else {
        for (int i = 0; i < phones.size(); i++) {
            if (position == i) {
                phones.get(i).setSelected(true);
                subscribe.setNumber(phones.get(position).getPhoneNumber());
            } else phones.get(i).setSelected(false);

        }
        contactAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Unselects every phone and turns SMS off, but leaves the saved number in subscribe. That
     * number is then preferred again by setViewChecken when SMS is switched back on.
     */
    void removeSelected(){

        for (int i = 0; i < phones.size();i++){
            phones.get(i).setSelected(false);
        }
        subscribe.setSubscribeSms(false);
        contactAdapter1.notifyDataSetChanged();
    }

    /**
     * Pops this fragment, then passes the edited subscribe to the target fragment with request
     * code 7 and RESULT_OK. It also marks the activity result OK. A target fragment must be set,
     * because getTargetFragment() is called without a check.
     */
    @OnClick(R.id.button_back)
    public void backBtn(){
        getFragmentManager().popBackStack();
        Intent intent = new Intent();
        intent.putExtra("scribe_phone", subscribe);
        getTargetFragment().onActivityResult( 7, Activity.RESULT_OK, intent);
        getActivity().setResult(Activity.RESULT_OK);
    }

    @OnClick(R.id.subscribe_layout)
    public void backSubscribe(){
        showDialogSmsToDay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
