/*
 * Shows the price history of one subscribed ad as a list, newest first, and opens that ad when any
 * row is tapped. onCreate reads the Subscription from the fragment arguments, reverses its price
 * history in place and builds the adapter over that list. onCreateView then binds the views, and
 * initRecycle connects the list, the click handler and the title. initRecycle relies on the
 * subscription and adapter set in onCreate. The back button pops the fragment back stack.
 */
package md.simpals.md999.fragments.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.subscribe.AdapterSubscribeMenuPrice;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.other.StringUtil;

/**
 * Read-only screen: nothing here changes the subscription except the order of its price list.
 */
public class FragmentSubscribeListPrice extends FragmentBase {

    @BindView(R.id.recycler_subscribe)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.tv_notResult)
    TextView mTvEmpty;

    /**
     * Starts as "ru" and is replaced in onCreate by the "language" shared preference, which falls
     * back to "ru".
     */
    String lang = "ru";
    /**
     * Taken from the "subscribe_object" argument and used for the title, the price list and the ad
     * id.
     */
    Subscription subscriptions;
    AdapterSubscribeMenuPrice adapterUserSubscribe;


    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Убираем ToolBar
        ((Activity_Md999) getActivity()).getSupportActionBar().hide();
        // The inflated root goes into the view field inherited from FragmentBase, and ButterKnife
        // binds the annotated fields from it.
        this.view = inflater.inflate(R.layout.fragment_menu_subscribe, container, false);
        ButterKnife.bind(this, view);

        // This must follow bind, because initRecycle uses mRecyclerView, mTvTitle and mTvEmpty.
        initRecycle();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lang = StringUtil.getSharePref("language", "ru", getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            subscriptions = (Subscription) bundle.getSerializable("subscribe_object");
            // The history list is reversed in place before the adapter receives it, so the list
            // turns over each time onCreate runs on the same object.
            Collections.reverse(subscriptions.getAdPriceHistory());
            adapterUserSubscribe = new AdapterSubscribeMenuPrice(getActivity(), subscriptions.getAdPriceHistory());
        }
    }

    void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterUserSubscribe);
        setClickAdapter();
        mTvTitle.setText(subscriptions.getTitle());

        // The empty message is only ever shown here, never hidden again. A history of size 0
        // therefore leaves a visible empty text over an empty list.
        if (subscriptions != null && subscriptions.getAdPriceHistory().size() == 0)
            mTvEmpty.setVisibility(View.VISIBLE);
    }

    void setClickAdapter() {
        // position is ignored, so every row opens the same ad. For example, tapping the third
        // price row passes this subscription's ad id, not a per-row id.
        adapterUserSubscribe.SetOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Concatenating with "" turns the ad id into the String that FragmentShowAd expects
            // under "idAds".
            bundle.putString("idAds", "" + subscriptions.getAdId());
            Fragment fragmentShowAd = new FragmentShowAd();
            fragmentShowAd.setArguments(bundle);
            changeNestedFragment(fragmentShowAd);
        });
    }


    @OnClick(R.id.button_back)
    public void close() {
        getFragmentManager().popBackStack();
    }


}
