/*
 * Lists the user's contact phones in a RecyclerView. onCreate reads the language preference,
 * creates the adapter over the phones list, loads the user and starts the request, all before any
 * view exists. onActivityCreated later attaches the adapter to the RecyclerView. The reply touches
 * only the list and the adapter, not the RecyclerView itself.
 */
package md.simpals.md999.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.subscribe.AdapterContact;
import md.simpals.md999.model.contacts.all.AllContact;
import md.simpals.md999.model.contacts.all.Phone;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTab2 extends Fragment {

    @BindView(R.id.contact_recicle)
    RecyclerView recyclerView;

    private List<Phone> phones = new ArrayList<>();
    private AdapterContact adapterContact;
    private User user;
    /**
     * Holds "ru" until onCreate reads the stored language. The value is sent with the contacts
     * request.
     */
    private String lang = "ru";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterContact = new AdapterContact(getContext(), phones, true);
        user = StringUtil.getUser(getActivity());
        getAllContact();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView. By this point onCreateView has returned, so
        // the ButterKnife-bound recyclerView is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterContact);
    }

    private void getAllContact() {
        // The request passes the stored token and lang.
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAllContact(user.getToken(), lang)
                .enqueue(new Callback<AllContact>() {
                    @Override
                    public void onResponse(Call<AllContact> call, Response<AllContact> response) {
                        if (response.code() == 200) {
                            // The list handed to the adapter is cleared and refilled in place, and
                            // then the adapter is told everything changed. A repeat reply
                            // therefore replaces the entries rather than adding to them.
                            phones.clear();
                            phones.addAll(response.body().getPhones());
                            adapterContact.notifyDataSetChanged();
                            onClickItemCountry();
                        }
                    }

                    @Override
                    public void onFailure(Call<AllContact> call, Throwable throwable) {
                    }
                });
    }

    private void onClickItemCountry() {
        adapterContact.SetOnItemClickListener(i -> {
        });
    }
}
