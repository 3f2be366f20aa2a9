/*
 * Shows the features of one category filter, fetched from the API, and lets the user tick them on
 * and off. onCreate reads five string arguments into receiveData and builds the adapter over
 * filterFeatureList, and onActivityCreated attaches that adapter to the RecyclerView. lazyLoad
 * builds the query from the shared StringUtil.datafragment state and calls getFilterFeature, whose
 * callback refills the list from the filter at the position argument. Ticking an item changes its
 * checked flag and updates the shared features list, so the next lazyLoad sends it. Back and Done
 * both pop the back stack to this class's entry and broadcast "broadcast_filter_feautures".
 */
package md.simpals.md999.fragments.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.filter.AdapterFilterFeature;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFiltersFeature extends FragmentBase {

    /**
     * Slots filled in onCreate: 0 cat, 1 sub_cat, 2 send_id_filter, 3 send_position_filter, 4
     * filter_title; a missing argument key leaves its slot null.
     */
    private String[] receiveData = new String[5];
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<Feature> filterFeatureList = new ArrayList<>();
    private AdapterFilterFeature adapterFeature;

    @BindView(R.id.rcv_filter) RecyclerView mRecyclerView;
    @BindView(R.id.loader) RelativeLayout mProgressbarLoader;
    @BindView(R.id.titleAction) TextView mTitleActionBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_filters_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built before any view exists and is attached to the RecyclerView only in
        // onActivityCreated.
        adapterFeature = new AdapterFilterFeature(getContext(), filterFeatureList);

        Bundle bundle = getArguments();
        receiveData[0] = bundle.getString("cat");
        receiveData[1] = bundle.getString("sub_cat");
        receiveData[2] = bundle.getString("send_id_filter");
        receiveData[3] = bundle.getString("send_position_filter");
        receiveData[4] = bundle.getString("filter_title");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterFeature);
    }

    @Override
    protected void lazyLoad() {
        List<Feature> features = StringUtil.datafragment.getFeaturesList();
        // LinkedHashMap iterates in insertion order: fields, lang, ef, the feature key, then the
        // stored url pair; a put on an existing key replaces the value but keeps the key's
        // position.
        LinkedHashMap<String, String> stringMap = new LinkedHashMap<>();
        stringMap.put("fields","filters");
        stringMap.put("lang",((Activity_Md999)getActivity()).languageCode);
        stringMap.put("ef", receiveData[2]);
        if (StringUtil.datafragment.getFeaturesList().size() > 0 ) {
            // the first feature's id is the value of its own key, the others follow as extra "&name=id" pairs
            String name = "";
            // Example: features (color, 5) and (size, 7) give name "5&size=7", stored under key
            // color, so the extra pair rides inside the first value.
            for (int i = 0; i < features.size(); i++) {
                if (i == 0) {
                    name = features.get(i).getId();
                }else{
                    name = name.concat("&") +features.get(i).getName()+"="+features.get(i).getId();
                }
            }
            stringMap.put(features.get(0).getName(),name);
        }
        String url = StringUtil.datafragment.getUrlRequest();
        if (url != null){
            // The limit of 2 splits only at the first "=": "brand=12=3" becomes key brand with
            // value "12=3".
            String[] urls = url.split("=",2);
            stringMap.put(urls[0], urls[1]);
        }
        // The position string is passed through so the response handler knows which filter's
        // features to show.
        getFilterFeature(receiveData[0], receiveData[1], receiveData[3],stringMap);
    }

    @Override
    protected void ProgressLoad() {
        // The title comes from the filter_title argument.
        mTitleActionBar.setText(receiveData[4]);
    }

    @OnClick(R.id.btnBack)
    public void submit(View view) {
        Fragment parent = getParentFragment();
        try {
            // The activity comes from the parent fragment when this one is nested; if that yields
            // null, getActivity() is used for the broadcast instead.
            FragmentActivity activity = parent != null ? parent.getActivity() : getActivity();
            // With flags 0, popBackStackImmediate pops the entries above the one named by
            // getClassName() and leaves that entry itself.
            getFragmentManager().popBackStackImmediate(getClassName(), 0);
            Intent intent = new Intent("broadcast_filter_feautures");
            LocalBroadcastManager.getInstance(activity == null ? getActivity() : activity).sendBroadcast(intent);
        } catch (Exception e) {
        }


    }

    @OnClick(R.id.btn_done)
    public void btn_Done(View view) {
        Fragment parent = getParentFragment();
        try {
            FragmentActivity activity = parent != null ? parent.getActivity() : getActivity();
            // Done does exactly what Back does: it pops to this class's entry and sends the same
            // broadcast.
            getFragmentManager().popBackStackImmediate(getClassName(), 0);
            Intent intent = new Intent("broadcast_filter_feautures");
            LocalBroadcastManager.getInstance(activity == null ? getActivity() : activity).sendBroadcast(intent);
        } catch (Exception e) {

        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void getFilterFeature(String cat,String sub_cat,String pos, LinkedHashMap<String,String> list) {
        // The loader stays visible until the callback hides it on success, on a non-200 code or on
        // failure.
        mProgressbarLoader.setVisibility(View.VISIBLE);

        API api = StringUtil.retrofitApiSimpalsGson(StringUtil.SIMPALS_API).create(API.class);
        Call<RequestFilter> call = api.getFilter1("categories/"+cat+"/"+sub_cat+"?"+convertMapToString(list));


        call.enqueue(new Callback<RequestFilter>() {
            @Override
            public void onResponse(@NonNull Call<RequestFilter> call, @NonNull Response<RequestFilter> response) {

                RequestFilter ds = response.body();

                if (response.code() == 200) {
                    filterFeatureList.clear();
                    // pos is parsed as an index into the response's filters: "2" picks the third
                    // filter, and its features replace the list.
                    filterFeatureList.addAll(ds.getFilters().get(Integer.parseInt(pos)).getFeatures());
                    adapterFeature.notifyDataSetChanged();
                    // The click listener is registered again after each successful load.
                    setClickAdapter();
                    mProgressbarLoader.setVisibility(View.GONE);
                } else {
                    // On a non-200 code the list keeps its previous contents.
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestFilter> call, @NonNull Throwable t) {
                mProgressbarLoader.setVisibility(View.GONE);
            }
        });
    }

    private void setClickAdapter() {
        // Toggling acts on the list item itself. Checking it adds that same object to the shared
        // features list, and unchecking passes it to removeDublicate on a new Feature.
        adapterFeature.SetOnItemClickListener((position, view) -> {
            Feature feature = new Feature();
            if (filterFeatureList.get(position).getChecked()) {
                filterFeatureList.get(position).setChecked(false);
                feature.removeDublicate(filterFeatureList.get(position));
            } else {
                filterFeatureList.get(position).setChecked(true);
                StringUtil.datafragment.getFeaturesList().add(filterFeatureList.get(position));
            }
            adapterFeature.notifyDataSetChanged();
        });

    }
}
