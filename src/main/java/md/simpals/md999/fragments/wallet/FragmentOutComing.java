/*
 * Loads outgoing wallet transactions from the remote API into a RecyclerView, showing a loader
 * while the request runs and an empty-state message when nothing comes back. The layout, list
 * handling and lifecycle order match FragmentInComing; the request differs only in the type
 * "outcome" and in the empty message. onCreate prepares the language, user and adapter,
 * onCreateView binds the views, and onActivityCreated attaches the adapter. lazyLoad from
 * BaseFragment then triggers getTransfer, which must run after the views are bound.
 */
package md.simpals.md999.fragments.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.adapter.wallet.AdapterWallet;
import md.simpals.md999.fragments.confirmation.BaseFragment;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.wallet.RequestWallet;
import md.simpals.md999.model.wallet.Transaction;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOutComing extends BaseFragment  {
    AdapterWallet adapterWallet;
    @BindView(R.id.recycler_in_out)
    RecyclerView recyclerView;

    /**
     * Shared with AdapterWallet from onCreate and refilled in place, so the adapter keeps seeing
     * the rows after each response.
     */
    List<Transaction> transferInComming = new ArrayList<>();

    @BindView(R.id.loader)
    RelativeLayout mloader;

    @BindView(R.id.v_empty)
    View mViewEmpty;

    @BindView(R.id.text_wallet_empty)
    TextView mTvEmpty;

    User user;
    String lang = "ru";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the incoming list, so the bound ids recycler_in_out, loader,
        // v_empty and text_wallet_empty are shared.
        View view = inflater.inflate(R.layout.fragment_in_coming, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language","ru",getActivity());
        user = StringUtil.getUser(getActivity());
        adapterWallet = new AdapterWallet(getActivity(),transferInComming);
    }

    @Override
    protected void lazyLoad() {
        getTransfer();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
    }

    void initRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterWallet);
    }
    Map<String, String> param(){
        Map<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("type","outcome");
        // skip equals the rows currently held; with an empty list the first request is skip 0,
        // take 200.
        map.put("skip", String.valueOf(transferInComming.size()));
        map.put("take", String.valueOf(200));
        // Throws if onCreate left user null.
        map.put("token", user.getToken());
        return map;
    }


    void getTransfer(){
        // Shown before enqueueing and hidden in both callbacks, whatever the outcome.
        mloader.setVisibility(View.VISIBLE);
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL).create(API.class).getTransaction(param()).enqueue(new Callback<RequestWallet>() {
            @Override
            public void onResponse(Call<RequestWallet> call, Response<RequestWallet> response) {
                RequestWallet requestWallet = response.body();
                // Non-200 responses skip this block and keep the old rows. The body is read only
                // inside it, because Retrofit returns no body for error codes.
                if (response.code() == 200){
                    transferInComming.clear();
                    transferInComming.addAll(requestWallet.getResponse().getTransactions());
                    adapterWallet.notifyDataSetChanged();
                    // An empty page shows v_empty with the outgoing-specific text; a non-empty one
                    // hides it.
                    if (transferInComming.size() == 0){
                        mViewEmpty.setVisibility(View.VISIBLE);
                        mTvEmpty.setText(R.string.txt_empty_out_comming);
                    }else {
                        mViewEmpty.setVisibility(View.GONE);
                    }
                }
                mloader.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<RequestWallet> call, Throwable t) {
                // A failed call only hides the loader; the rows and the empty view stay unchanged.
                mloader.setVisibility(View.GONE);
            }
        });
    }
}
