/*
 * Runs the filter panel shown in a navigation drawer. It loads the filter definitions for a
 * category and subcategory, lists them in a RecyclerView, and shows the matching ad count on the
 * result button. The current selections live in the shared StringUtil.datafragment object:
 * addParam turns them into query parameters, and getAds fetches the filters and then calls
 * getCountAds for the count. Editor fragments opened from the list send local broadcasts, and each
 * broadcast runs lazyLoad again to refresh both requests. The host must implement
 * NavigationDrawerCallbacks, and setUp must supply the DrawerLayout before the drawer methods do
 * anything.
 */
package md.simpals.md999.fragments.navigation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.adapter.filter.AdapterFilterCategory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.filter.FragmentFiltersFeature;
import md.simpals.md999.fragments.filter.FragmentFiltersOptions;
import md.simpals.md999.fragments.filter.FragmentFiltersRange;
import md.simpals.md999.model.ads.RequestAds;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.filters.Filter;
import md.simpals.md999.model.filters.FilterOption;
import md.simpals.md999.model.filters.Range;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentFiltersAds extends FragmentBase {

    /**
     * Host hooks: onNavigationDrawerItemSelected when results should be applied, onSubscribe with
     * a bundle built from the current parameters, and onCancelDefault after all selections are
     * reset.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected();
        void onSubscribe(Bundle args);
        void onCancelDefault();
    }

    private String language = "ru";
    /**
     * Holds the category, subcategory and search query at indexes 0, 1 and 2. It is filled from
     * the arguments in onCreate or from setUp and renewFilter, and every request and editor bundle
     * reads it.
     */
    private String[] category = new String[3];
    private NavigationDrawerCallbacks mCallbacks;
    private AdapterFilterCategory adapterFilter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place for
     * notifyDataSetChanged to see the change.
     */
    private List<Filter> filterList;
    private User user = null;

    @BindView(R.id.loader)
    RelativeLayout mProgressbarLoader;
    @BindView(R.id.rcv_filter)
    RecyclerView mRecyclerView;

    @BindView(R.id.lv_abonament)
    LinearLayout mLvAbonament;
    @BindView(R.id.rv_search)
    LinearLayout mLvBar;
    @BindView(R.id.title_filter)
    TextView mTvTitle;

    @BindView(R.id.titleFilterAds)
    TextView mTvTitleAds;

    @BindView(R.id.count_button)
    AppCompatButton mBtnResult;
    @BindView(R.id.bottom_filter)
    LinearLayout mLlButton;

    private DrawerLayout mDrawerLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once and reused afterwards, so the bindings and the
        // list keep their state across later onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_filter_ads, container, false);
            ButterKnife.bind(this,view);
        }
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent as the lang query parameter by addParam; "ru" is used when no preference is stored.
        language = StringUtil.getSharePref("language","ru",getActivity());
        filterList = new ArrayList<>();
        adapterFilter = new AdapterFilterCategory(getContext(),filterList);
        Bundle bundle = getArguments();
        if (bundle != null){
            category[0] = bundle.getString("cat");
            category[1] = bundle.getString("sub_cat");
            category[2] = bundle.getString("sub_query");
        }
        // The receiver is registered here and unregistered in onDestroy, so refreshes arrive for
        // the whole life of the fragment and not just while its view is shown.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_filter_rage");
        intentFilter.addAction("broadcast_filter_option");
        intentFilter.addAction("broadcast_filter_feautures");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The RecyclerView is set up only while the list is still empty, that is before the first
        // load. The decoration count check stops spacing decorations from piling up if this runs
        // again.
        if (filterList.size() == 0){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
            }
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterFilter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, then the parent fragment. If neither implements the
        // callbacks, attaching fails with an exception.
        if (context instanceof NavigationDrawerCallbacks) {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof NavigationDrawerCallbacks) {
            mCallbacks = (NavigationDrawerCallbacks) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement .Callbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the null checks skip host calls that happen after detach.
        mCallbacks = null;
    }


    @Override
    protected void lazyLoad() {
        if (category[0]!=null && category[1]!= null)
        {
            getAds(category[0],category[1],addParam(true));
            if (mCallbacks != null) {
                if (isAdded() && isDrawerOpen()) {
                    mCallbacks.onNavigationDrawerItemSelected();
                }
            }
        }
        else {
            mProgressbarLoader.setVisibility(View.GONE);
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three actions lead to the same full refresh.
            if ("broadcast_filter_rage".equals(intent.getAction())){
                lazyLoad();
            }
            else if ("broadcast_filter_option".equals(intent.getAction())){
                lazyLoad();
            }
            else if ("broadcast_filter_feautures".equals(intent.getAction())){
                lazyLoad();
            }
        }
    };

    /**
     * The query is stored as given and must not be null, because addParam calls isEmpty on
     * category[2].
     */
    private void setCategory(SubCategory category1, String query) {
        category[0] = category1.getSeparateCategory();
        category[1] = category1.getSeparateSubcategory();
        category[2] = query;
    }

    /**
     * Uses the container of this fragment's view as the drawer child. Returns false until setUp has
     * supplied the layout, and while the view has no container (a filter editor covers the list).
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && view.getParent() != null && mDrawerLayout.isDrawerOpen((View) view.getParent());
    }

    /**
     * Replaces the category and query, then reloads the filters and, through them, the count at
     * once.
     */
    public void renewFilter(SubCategory subCategory, String query) {
        String cate = subCategory.getSeparateCategory();
        String subCat = subCategory.getSeparateSubcategory();
        setCategory(subCategory,query);
        getAds(category[0], category[1], addParam(true));
    }

    /**
     * Stores the category and the drawer. Both listeners hide the keyboard whenever the drawer
     * changes state or is touched.
     */
    public void setUp(DrawerLayout drawerLayout, SubCategory subCategory, String query){
        setCategory(subCategory,query);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mDrawerLayout.setDrawerShadow(null, Gravity.END);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                hideKeyboard(getActivity());
            }
        });

        mDrawerLayout.setOnTouchListener((v, event) -> {
            hideKeyboard(getActivity());
            // Returning false leaves the touch unconsumed, so the drawer still handles it.
            return false;
        });


    }

    /**
     * The bottom buttons appear only when at least one feature, range, option or pending URL
     * request is selected. The subscription row also needs the user loaded in onResume.
     */
    private void showButtonFilter() {
        mTvTitleAds.setText(StringUtil.datafragment.getTitleCategory());
        mTvTitle.setText(getString(R.string.text_filter));
        if (StringUtil.datafragment.getFeaturesList().size() > 0 || StringUtil.datafragment.getRangeList().size() > 0
                || StringUtil.datafragment.getFilterOptions().size() > 0
                || StringUtil.datafragment.getUrlRequest() != null) {
            mLlButton.setVisibility(View.VISIBLE);
            if (user != null) {
                mLvAbonament.setVisibility(View.VISIBLE);
            } else {
                mLvAbonament.setVisibility(View.GONE);
            }
        } else {
            mLvAbonament.setVisibility(View.GONE);
            mLlButton.setVisibility(View.GONE);
        }
    }


    /**
     * The path is "categories/" + cat + "/" + subCat + "?" followed by whatever convertMapToString
     * makes of the map. A 200 response while attached replaces the list, binds the click handler
     * to the new list, updates the buttons and then requests the count without the fields
     * parameter.
     */
    private void getAds(final String cat, String subCat, Map map) {
        mProgressbarLoader.setVisibility(View.VISIBLE);
        Retrofit retrofit = StringUtil.retrofitApiSimpalsGson(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call<RequestFilter> requestFilterCall =api.getFilter1(("categories/"+cat+"/"+subCat)+"?"+convertMapToString(map));
        requestFilterCall.enqueue(new Callback<RequestFilter>() {
                @Override
                public void onResponse(@NonNull Call<RequestFilter> call,@NonNull Response<RequestFilter> response) {
                    RequestFilter requestFilter = response.body();
                    if (response.code()==200 && isAdded()) {
                        filterList.clear();
                        filterList.addAll(requestFilter.getFilters());
                        adapterFilter.notifyDataSetChanged();
                        setClickAdapter(filterList);
                        showButtonFilter();
                        // The count request reads the category array again instead of the cat and
                        // subCat arguments.
                        getCountAds(category[0],category[1],addParam(false));
                    }
                    else {
                        mProgressbarLoader.setVisibility(View.GONE);
                    }
                    // The loader is hidden on every path here; getCountAds also hides it when it
                    // finishes.
                    mProgressbarLoader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<RequestFilter> call,@NonNull Throwable t) {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            });
    }


    /**
     * Sets the result button to the total counter, a space and the R.string.Results text. For
     * example, a total of 125 shows 125 followed by that label.
     */
    private void getCountAds(String cat, String subCat, Map map) {
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call<RequestAds> callAds = api.getAds1((("categories/" + cat + "/" + subCat)+"?"+convertMapToString(map)));
        callAds.enqueue(new Callback<RequestAds>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(@NonNull Call<RequestAds> call, @NonNull Response<RequestAds> response) {
                RequestAds requestAds = response.body();
                if (response.code()==200){
                    if (isAdded()){
                        mBtnResult.setText(requestAds.getTotalCounter().toString()+" "+getResources().getString(R.string.Results));
                        mProgressbarLoader.setVisibility(View.GONE);
                    }

                }
                else {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(@NonNull Call<RequestAds> call, @NonNull Throwable t) { mProgressbarLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the query map from the shared selections. Passing true adds fields=filters for the
     * filter request; passing false leaves it out for the count. The list copies are shallow, so
     * changes to a Range below reach the shared objects.
     */
    private Map addParam(boolean withFilters){
        List<FilterOption> list = new ArrayList<>(StringUtil.datafragment.getFilterOptions());
        List<Range> rangeList = new ArrayList<>(StringUtil.datafragment.getRangeList());
        List<Feature> featureList = new ArrayList<>(StringUtil.datafragment.getFeaturesList());
        String urlNot = StringUtil.datafragment.getUrlRequest();
        Map map = new HashMap();

        if (withFilters){
            map.put("fields","filters");
        }

        map.put("lang",language);
        // Option parameters are appended inside the lang value after "&". For example, language
        // "ru" and options text X give lang = "ru&X".
        if (list.size() > 0)
            map.put("lang",language+"&"+convertListToUrl(list));


        String a = "";

        for (int i=0; i < rangeList.size(); i++){
            // A range with from, to or unit set writes name_from, name_to and name_unit, plus
            // name_negotiable when present. A "to" of "0" is rewritten to "" on the shared Range.
            // For example, price with from 100, to 0 and unit eur gives price_from=100,
            // price_to="" and price_unit=eur.
            if (rangeList.get(i).getFrom() != null || rangeList.get(i).getTo() != null || rangeList.get(i).getUnit() != null){
                map.put(rangeList.get(i).getName() + "_from", rangeList.get(i).getFrom());
                if (rangeList.get(i).getTo() != null && rangeList.get(i).getTo().equals("0")){
                    rangeList.get(i).setTo("");
                }
                map.put(rangeList.get(i).getName() + "_to", rangeList.get(i).getTo());
                map.put(rangeList.get(i).getName() + "_unit", rangeList.get(i).getUnit());
                if (rangeList.get(i).getNegotiable() != null) {
                    map.put(rangeList.get(i).getName() + "_negotiable", rangeList.get(i).getNegotiable());
                }

            } else {
                // A range with nothing set still sends empty from and to values.
                map.put(rangeList.get(i).getName() + "_from", "");
                map.put(rangeList.get(i).getName() + "_to", "");
            }

        }
        // The first feature's id becomes the value under the first feature's name, and each later
        // feature is appended as "&name=id". For example, (color,3) and (size,7) give color =
        // "3&size=7".
        for (int i=0; i<featureList.size(); i++){
            if (i == 0){
                a = featureList.get(i).getId();
            } else {
                a += "&"+ featureList.get(i).getName() +"=" + featureList.get(i).getId();
            }
        }
        if (featureList.size() > 0) {
            map.put(featureList.get(0).getName(), a);
        }

        if (!category[2].isEmpty()){
            map.put("query",category[2]);
        }

        // The pending request text is split at its first "=" into key and value, so it must
        // contain "=". It is then set to null, so only the next map built includes it; after
        // getAds that is the filter request, not the count request that follows.
        if (urlNot != null) {
            final String[] two = urlNot.split("=",2);
            map.put(two[0], two[1]);
            StringUtil.datafragment.setUrlRequest(null);
        }

        return map;
    }

    private void setClickAdapter(final List<Filter> filters) {
        // The editor title is the filter title with its first letter upper-cased, so the title
        // must not be empty. The type chooses the editor; other types do nothing. The range and
        // feature editors also get the list position, and the range editor gets the filter name.
        adapterFilter.SetOnItemClickListener((position, view) -> {
            String a = filters.get(position).getTitle().substring(0,1).toUpperCase();
            switch (filters.get(position).getType()) {
                case "range":
                    Bundle args1 = new Bundle();
                    args1.putString("send_id_filter", filters.get(position).getId());
                    args1.putString("cat", category[0]);
                    args1.putString("sub_cat", category[1]);
                    args1.putString("send_position_filter", position + "");
                    args1.putString("send_filter_name", filters.get(position).getName());
                    args1.putString("filter_title", a + filters.get(position).getTitle().substring(1));
                    Fragment fragment_filter_range = new FragmentFiltersRange();
                    fragment_filter_range.setArguments(args1);
                    changeNestedFragmentFilter(fragment_filter_range);
                    break;
                case "options":
                    Bundle args2 = new Bundle();
                    args2.putString("send_id_filter", filters.get(position).getId());
                    args2.putString("cat", category[0]);
                    args2.putString("sub_cat", category[1]);
                    args2.putString("filter_title", a + filters.get(position).getTitle().substring(1));
                    Fragment fragment_filter_options = new FragmentFiltersOptions();
                    fragment_filter_options.setArguments(args2);
                    changeNestedFragmentFilter(fragment_filter_options);
                    break;
                case "features":
                    Bundle args3 = new Bundle();
                    args3.putString("send_id_filter", filters.get(position).getId());
                    args3.putString("cat", category[0]);
                    args3.putString("sub_cat", category[1]);
                    args3.putString("send_position_filter", position + "");
                    args3.putString("filter_title", a + filters.get(position).getTitle().substring(1));
                    Fragment fragment_filter_feature = new FragmentFiltersFeature();
                    fragment_filter_feature.setArguments(args3);
                    changeNestedFragmentFilter(fragment_filter_feature);
                    break;
            }
        });
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mProgressbarLoader.setVisibility(View.GONE);
        // Refreshes the user that showButtonFilter checks for the subscription row.
        user = StringUtil.getUser(getActivity());
    }

    /**
     * Empties the shown list, replaces every shared selection with a new empty list and drops the
     * pending URL request.
     */
    private void deleteAllFilter() {
        filterList.clear();
        adapterFilter.notifyDataSetChanged();
        final ArrayList<FilterOption> filterOption = new ArrayList<>();
        final ArrayList<Feature> features = new ArrayList<>();
        final ArrayList<Range> ranges = new ArrayList<>();
        StringUtil.datafragment.setFilterOptions(filterOption);
        StringUtil.datafragment.setFeaturesList(features);
        StringUtil.datafragment.setRangeList(ranges);
        StringUtil.datafragment.setUrlRequest(null);
    }

    public void closeDrawer() {
        // The drawer child is this view's parent, so nothing happens before setUp or while the
        // view has no parent.
        if (mDrawerLayout != null && view.getParent() != null) { mDrawerLayout.closeDrawer((View) view.getParent());}
    }

    public void openDrawer() {if (mDrawerLayout != null && view.getParent() != null) {
        mDrawerLayout.openDrawer((View) view.getParent());
        hideKeyboard();
    }}

    @OnClick(R.id.button_back)
    public void submit() {
        // Marks the filter as applied before closing, so the host sees the flag when it is
        // notified.
        StringUtil.datafragment.setFilter(true);
        closeDrawer();
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected();
        }
    }

    @OnClick(R.id.tv_abonament)
    public void onTvClickSubscribe() {
        Bundle arg = new Bundle();
        // Builds the parameters through addParam, which also uses up any pending URL request.
        arg.putSerializable("subscribe_", (HashMap) addParam(true));
        arg.putString("cat", category[0]);
        arg.putString("sub_cat", category[1]);
        arg.putString("sub_query", category[2]);
        arg.putString("subscribe_title", mTvTitle.getText().toString());
        arg.putBoolean("delete_subscribe", false);
        if (mCallbacks != null) {
            mCallbacks.onSubscribe(arg);
        }
    }

    @OnClick(R.id.count_button)
    public void submitButton() {
        closeDrawer();
        StringUtil.datafragment.setFilter(true);
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected();
        }
    }

    @OnClick(R.id.buttonCancel)
    public void removeFilter() {
        // Clears the selections first, so the reload that follows fetches the unfiltered filters
        // and count.
        deleteAllFilter();
        getAds(category[0],category[1], addParam(true));
        if (mCallbacks != null) {
            mCallbacks.onCancelDefault();
        }
    }
}
