/*
 * Shows a paged, searchable list of ads for one category and subcategory, switchable between a
 * two-column grid, a full-width list and an embedded map child fragment. Every load passes through
 * addParam, which merges the search word, the subcategory's own query and the filters held in
 * StringUtil.datafragment into one parameter map, and then getAds, which sends the request. For a
 * first page getAds replaces adsList and starts the booster and claim requests, which insert extra
 * entries into that same list. adsList is handed to AdapterAds at construction and is edited in
 * place, with notifyDataSetChanged after changes. The filter drawer, the search view with its
 * autocomplete list, swipe refresh, endless scrolling and the error dialogs all lead back into
 * getAds, and the back key only leaves the screen after setKeyListenerOnView1 has been called with
 * true.
 */
package md.simpals.md999.fragments.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.AdapterAds;
import md.simpals.md999.adapter.autocomplete.AdapterAutocomplete;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.navigation.FragmentFiltersAds;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.fragments.subscribe.FragmentSubscribeFilter;
import md.simpals.md999.map.fragment.FragmentAdListMap;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.model.ads.Mobile;
import md.simpals.md999.model.ads.NumbersClaim;
import md.simpals.md999.model.ads.RequestAds;
import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;
import md.simpals.md999.model.booster.RequestBoosterCat;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.filters.FilterOption;
import md.simpals.md999.model.filters.Range;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.NewThreader;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.rest.asynk.ClickBooster;
import md.simpals.md999.rest.asynk.RegisterBooster;
import md.simpals.md999.rest.asynk.TrackNumbersRequest;
import md.simpals.md999.rest.asynk.ViewNumbersRequest;
import md.simpals.md999.views.SpacesItemDecoration;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentAdsList extends FragmentBase implements FragmentFiltersAds.NavigationDrawerCallbacks,
        SwipeRefreshLayout.OnRefreshListener, DialogFragmentInternet.INetworkListener {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and stay null until then. Because
     * the inflated view is kept and reused, the binding runs once per fragment instance.
     */
    @BindView(R.id.adsList)
    RecyclerView recyclerView;
    @BindView(R.id.ev_search)
    SearchView mEvSearch;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.fab)
    FloatingActionButton mFb;
    @BindView(R.id.iv_grid)
    ImageView mIvGrid;
    @BindView(R.id.map_container)
    FrameLayout mFlvMap;
    @BindView(R.id.drawer_layout_filter)
    DrawerLayout drawer;
    @BindView(R.id.loader)
    RelativeLayout mProgressbarLoader;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.result_not_found)
    TextView mtvNoResult;
    /**
     * The autocomplete list and recyclerView are toggled together, so that exactly one of the two
     * is visible after each toggle.
     */
    @BindView(R.id.recycler_autocomplete)
    RecyclerView mRecyclerAutoComplete;
    /**
     * clickBack reads the GONE state of this bottom menu as meaning that the map is on screen.
     */
    @BindView(R.id.lv_gridview)
    LinearLayout mLlvMenuBorrom;
    /**
     * The map button is shown only when setVisibilityMap finds a "map" view type for the current
     * subcategory.
     */
    @BindView(R.id.ly_bar_bottom)
    LinearLayout buttonMap;

    /**
     * Mixes ads from getAds, boosters inserted at the front, a placeholder entry from addClaimTemp
     * at index 4 and claim entries spaced 11 apart, so adapter positions are not ad indexes.
     */
    private List<Ads> adsList;
    /**
     * Identity-based, so each list entry object reports its view once even if two entries compare
     * equal. It is cleared whenever page 1 is loaded again.
     */
    private final Set<Ads> viewedBoosters = Collections.newSetFromMap(new IdentityHashMap<>());
    private User user = null;
    private SubCategory subCategory;
    private AdapterAutocomplete adapterAutocomplete;
    /**
     * Only a fallback. onCreate replaces it with the "language" preference, and it is sent as
     * "lang" with every request.
     */
    private String lang = "ru";
    private AdapterAds adapterAds;
    private FragmentAdListMap mapFragment;
    /**
     * Set by the "ad_info" broadcast, so the next lazyLoad keeps the current list instead of
     * reloading it. onNavigationDrawerItemSelected sets it back to false.
     */
    private boolean saveFragment = false;
    /**
     * View types from the last first-page response, kept so the broadcast receiver can recompute
     * the map button without a new request.
     */
    private List<String> type = new ArrayList<>();
    private FragmentFiltersAds mNavigationDrawerFragment;
    /**
     * Holds the one booster request in flight. getBooster cancels it before starting another, so
     * an older response cannot insert boosters after a newer one.
     */
    private Call<RequestBoosterCat> boosterCall;
    private List<UniversalItemAutocomplete> itemsAutocomplete = new ArrayList<>();
    /**
     * pageRecycle is the last page loaded and is advanced only by a successful response.
     * countBooster comes from R.integer.tab_or_phone and is passed to the adapter.
     */
    private int pageRecycle = 1, countBooster = 2;
    /**
     * Stops endless scrolling from starting a second page request. Both getAds callbacks reset it,
     * so it never stays true after a response or failure.
     */
    private boolean loading = false;
    /**
     * The committed query. An empty string means no text search, and addParam only sends it as
     * "query" when it is longer than one character.
     */
    private String searchWord = "";
    /**
     * setSpaceList replaces this decoration in onCreate, before initRecyclerView adds it to the
     * list.
     */
    private SpacesItemDecoration verticalIterator = new SpacesItemDecoration(10);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ActionBar supportActionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.hide();
        // When the fragment comes back from the back stack, view is already set, so layout,
        // listeners and list setup are skipped and only the FAB state and refresh listener are
        // applied again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ads_list, container, false);
            ButterKnife.bind(this, view);
            setKeyListenerOnView(view, false);
            initRecyclerView();
            actionListener();
            setNav();
        }
        // Hides the FAB while a map child fragment exists and shows it otherwise.
        verifyOpenMap();
        setRefresh();
        return view;
    }

    private void setSpaceList() {
        // The screen_type resource picks the spacing: "7-inch-tablet" gives a decoration of 5, any
        // other value gives 10.
        String type = getResources().getString(R.string.screen_type);
        if (type.equals("7-inch-tablet")) {
            verticalIterator = new SpacesItemDecoration(5);
        } else {
            verticalIterator = new SpacesItemDecoration(10);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getActivity() != null;
        // Read before the adapter is built, because AdapterAds takes it in its constructor.
        countBooster = getActivity().getResources().getInteger(R.integer.tab_or_phone);
        setSpaceList();
        user = StringUtil.getUser(getActivity());
        lang = getSharePref("language", "ru");
        adsList = new ArrayList<>();
        adapterAds = new AdapterAds(getActivity(), adsList, countBooster);
        adapterAutocomplete = new AdapterAutocomplete(getActivity(), itemsAutocomplete, getActivity().getResources());
        // The "cat" argument must be present. lazyLoad, addParam and the search handlers all
        // dereference subCategory without checking it.
        subCategory = (SubCategory) getArguments().getSerializable("cat");
        // The receiver is tied to the fragment's lifetime rather than its view: it is registered
        // here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ad_info");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void lazyLoad() {
        // A normal load requests page 1 with the current searchWord, and addParam also shows the
        // loader. A saved fragment only hides the loader and enables back navigation.
        if (!saveFragment) {
            getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), 1, addParam(searchWord, 1), searchWord);
        } else {
            mProgressbarLoader.setVisibility(View.GONE);
            setKeyListenerOnView1(view, true);
        }
    }

    private void setRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.first_color_999,
                R.color.second_color_999,
                R.color.last_color_999);
    }

    private void initRecyclerView() {
        // Restores the map state recorded in datafragment before the list is built. This runs once
        // per inflated view.
        if (StringUtil.datafragment.isShowMap()) {
            reopenMap();
        } else {
            removeMap();
        }
        if (!saveFragment) {
            // The "l_g" preference holds the layout: "g" means grid (adapter list mode false,
            // big-ads icon), and any other value means full-width list.
            String type = getSharePref("l_g", "g");
            if (type.equals("g")) {
                adapterAds.setList(false);
                mIvGrid.setImageResource(R.drawable.icon_bigads);
            } else {
                adapterAds.setList(true);
                mIvGrid.setImageResource(R.drawable.icon_smallads);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Two columns, so a span of 2 makes an item full width and a span of 1 fills half a
            // row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        // Items of view type 7 report a view to ViewNumbersRequest the first time
                        // the layout manager asks for their span while getVisible is true.
                        if (adapterAds.getItemViewType(position) == 7) {
                            // The position is used directly as an adsList index, which holds
                            // because the adapter is built on this list.
                            if (adapterAds.getVisible(position) && viewedBoosters.add(adsList.get(position))) {
                                new ViewNumbersRequest(FragmentAdsList.this.getActivity()).execute(adsList.get(position).getClaimNumber().getUrls());
                            }
                            // In grid mode, type-7 entries take the whole row. In list mode the
                            // result depends on the local type string read from "l_g" above, not
                            // the type field, and it is fixed when this lookup is created. For
                            // example, "g" gives a span of 1.
                            if (!adapterAds.getList()) {
                                return 2;
                            } else {
                                if (type.equals("g")) {
                                    return 1;
                                } else {
                                    return 2;
                                }

                            }
                        } else if (adapterAds.getList()) {
                            return 2;
                        } else {
                            return 1;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            // The decoration is added only here. setLayoutRecycle swaps the layout manager but
            // does not add the decoration again.
            recyclerView.addItemDecoration(verticalIterator);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterAds);
            // recyclerView autocomplete
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerAutoComplete.setLayoutManager(linearLayoutManager);
            mRecyclerAutoComplete.setHasFixedSize(true);
            mRecyclerAutoComplete.addItemDecoration(new VerticalSpaceItemDecoration(0));
            mRecyclerAutoComplete.setItemAnimator(new DefaultItemAnimator());
            mRecyclerAutoComplete.setAdapter(adapterAutocomplete);
            // The autocomplete list starts hidden and is shown only by loadAutoCorrect.
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void actionListener() {
        // A global search carried in from elsewhere becomes the committed word and the title. The
        // query listener is attached further down, so this setQuery does not run the fragment's
        // onQueryTextSubmit.
        if (subCategory != null && !subCategory.getGlobalSearch().isEmpty()) {
            searchWord = subCategory.getGlobalSearch();
            mEvSearch.setQuery(subCategory.getGlobalSearch(), true);
            mTvTitleBar.setText(searchWord);
            mTvTitleBar.setVisibility(View.VISIBLE);
        } else {
            // Without a separate subcategory the title text is left as it is.
            if (subCategory.getSeparateSubcategory() != null) {
                mTvTitleBar.setText(subCategory.getTitle());
            }
            mTvTitleBar.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // Requests the page after the last loaded one. After page 3 has loaded, this asks
                // for page 4, and loading blocks repeats until that response arrives.
                if (!loading) {
                    loading = true;
                    int pageFragment = pageRecycle + 1;
                    getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), pageFragment, addParam(searchWord, pageFragment), searchWord);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the FAB and scrolling up shows it. A dy of 0 leaves it
                // unchanged.
                if (dy > 0) {
                    mFb.hide();
                } else if (dy < 0) {
                    mFb.show();
                }
            }
        });

        mEvSearch.setOnSearchClickListener(view -> mTvTitleBar.setVisibility(View.GONE));
        // Puts the committed word back into the field when the search closes. Returning false
        // keeps SearchView's default close handling.
        mEvSearch.setOnCloseListener(() -> {
            mTvTitleBar.setVisibility(View.VISIBLE);
            if (!searchWord.equals(""))
                mEvSearch.setQuery(searchWord, false);
            return false;
        });
        mEvSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new search drops every filter first. The empty title passed to searchRequest
                // keeps the current subcategory title.
                searchWord = s;
                clearFilter();
                searchRequest(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), searchWord, "");
                if (mNavigationDrawerFragment != null) {
                    mNavigationDrawerFragment.renewFilter(subCategory, searchWord);
                }
                // onActionViewCollapsed clears the query text, so the word is set again afterwards
                // to keep it visible.
                mEvSearch.onActionViewCollapsed();
                mTvTitleBar.setText(searchWord);
                mEvSearch.setQuery(searchWord, false);
                mTvTitleBar.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Suggestions are fetched only for text of two or more characters that differs
                // from the committed word. "a" hides the list, and "ab" starts a lookup.
                if (s.length() > 1 && !s.equals(searchWord)) {
                    loadAutoCorrect(s);
                } else {
                    mRecyclerAutoComplete.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    private void searchRequest(String cat, String subCat, String word, String title) {
        // Clearing the stored global search stops addParam from overriding "query" with it on this
        // and later requests.
        if (!subCategory.getGlobalSearch().equals("")) {
            subCategory.setGlobalSearch("");
        }
        if (!title.equals("")) {
            subCategory.setTitle(title);
        }
        // The list is emptied before the response arrives, but the adapter is not notified until
        // the response or a booster callback.
        adsList.clear();
        getAds(cat, subCat, 1, addParam(word, 1), word);
        hideKeyboard();
        mEvSearch.setFocusable(false);
        mEvSearch.setFocusableInTouchMode(true);
        mRecyclerAutoComplete.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches up to size boosters for the subcategory. Only the "search_header" placement sends
     * the search text, and the token is sent only for a logged-in user.
     */
    private void getBooster(int size, String id, String placemet, String searchWord) {
        // The request is built fresh for each call from the current user. The subcategory id comes
        // from the ads response.
        Map<String, String> params = new HashMap<>();
        params.put("placement", placemet);
        if (placemet.equals("search_header")) {
            params.put("search_text", searchWord);
        }
        params.put("size", String.valueOf(size));
        params.put("subcategory_id", id);
        if (user != null) {
            params.put("token", user.getToken());
        }
        API iExterniApiService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Cancelling makes Retrofit call onFailure for the old call. The identity check there
        // keeps that from clearing the newer call.
        if (boosterCall != null) {
            boosterCall.cancel();
        }
        boosterCall = iExterniApiService.getCatBooster(params);
        boosterCall.enqueue(new Callback<RequestBoosterCat>() {
            @Override
            public void onResponse(@NonNull Call<RequestBoosterCat> call, @NonNull Response<RequestBoosterCat> response) {
                RequestBoosterCat requestBoosterCat = response.body();
                if (response.code() == 200) {
                    // Only a 200 response changes the list. The first branch needs more than 3
                    // entries and a first entry whose token is "none". Its loop looks at positions
                    // 0 to 2 and removes index 0 for each one whose token is not "none". The
                    // boosters then go to the front. For example, 33 ads plus 3 boosters gives 36
                    // entries, and addClaimTemp makes it 37.
                    if (adsList.size() > 3 && adsList.get(0).getTokenBooster().equals("none") && requestBoosterCat.getBoosters().size() > 0) {
                        // remove old boosters
                        for (int i = 0; i < 3; i++) {
                            if (!adsList.get(i).getTokenBooster().equals("none")) {
                                adsList.remove(0);
                            }
                        }
                        // add boosters
                        adsList.addAll(0, requestBoosterCat.getBoosters());
                        new RegisterBooster().execute(requestBoosterCat.getToken());
                        addClaimTemp();
                    } else if (adsList.size() > 0 && requestBoosterCat.getBoosters().size() > 0) {
                        adsList.addAll(0, requestBoosterCat.getBoosters());
                        new RegisterBooster().execute(requestBoosterCat.getToken());
                        addClaimTemp();
                    }
                }
                // The adapter is notified for every response code, since getAds leaves the
                // first-page refresh to this callback.
                adapterAds.notifyDataSetChanged();
                boosterCall = null;
            }

            @Override
            public void onFailure(@NonNull Call<RequestBoosterCat> call, @NonNull Throwable t) {
                mProgressbarLoader.setVisibility(View.GONE);
                adapterAds.notifyDataSetChanged();
                if (boosterCall == call) {
                    boosterCall = null;
                }
            }
        });
    }

    /**
     * Inserts an empty claim entry at index 4. The size check ensures index 4 is at most the size,
     * so a 4-entry list gets it appended at the end.
     */
    private void addClaimTemp() {//temp position claim
        Ads ads = new Ads();
        ads.setClaimBooster(new Mobile());
        if (adsList.size() > 3) {
            adsList.add(4, ads);
        }

    }

    private void getClaimBooster(String subcategoryId) {
        String deviceId = StringUtil.getUUID(getActivity());
        API iExterniApiService = StringUtil.retrofitApiSimpals(StringUtil.NUMBERS_API).create(API.class);
        // The claim request is keyed by the number id from the ads response and a per-device UUID.
        iExterniApiService.getClaimNumbers(subcategoryId, deviceId).enqueue(new Callback<NumbersClaim>() {
            @Override
            public void onResponse(@NonNull Call<NumbersClaim> call, @NonNull Response<NumbersClaim> response) {
                if (response.code() == 200) {
                    NumbersClaim numbers = response.body();
                    // Any exception from a malformed body is swallowed, and the list is only
                    // redrawn.
                    try {
                        verifyAddClaim(numbers);
                    } catch (Exception e) {
                        adapterAds.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NumbersClaim> call, @NonNull Throwable t) {
                mProgressbarLoader.setVisibility(View.GONE);
                // The notify is posted to the list's message queue rather than run inline.
                recyclerView.post(() -> adapterAds.notifyDataSetChanged());
            }
        });
    }

    /**
     * Finds the last entry with a claim number, ignoring index 4, where addClaimTemp puts its
     * placeholder. It starts at 0 when none is found.
     */
    private void verifyAddClaim(NumbersClaim numbers) {
        int lastPosition = 0;
        for (int i = 0; i < adsList.size(); i++) {
            if (adsList.get(i).getClaimNumber() != null && i != 4) {
                lastPosition = i;
            }
        }
        addClaim(numbers.getMobile(), numbers.getMobile().size(), lastPosition);
    }

    /**
     * Each claim goes 11 positions after the previous one, but only while that index is within the
     * list. With 37 entries and lastPos 0, claims land at 11, 22 and 33, and a fourth would need
     * 44 in a 40-entry list, so it is dropped. lastPos is not advanced after a miss, so every
     * later claim is dropped too.
     */
    private void addClaim(List<Mobile> mobileList, int size, int lastPos) {
        for (int i = 0; i < size; i++) {
            Ads ads = new Ads();
            ads.setClaimBooster(mobileList.get(i));
            int position = lastPos + 11;
            if (adsList.size() - 1 >= position) {
                adsList.add(position, ads);
                lastPos = position;
            }
        }
        recyclerView.post(() -> adapterAds.notifyDataSetChanged());
    }

    /**
     * In map mode (bottom menu gone), back returns to the list and clears the map flag. Otherwise
     * both branches pop the back stack, and the second also resets the global-search marker.
     */
    private void clickBack() {
        if (mLlvMenuBorrom.getVisibility() == View.GONE) {
            mTvTitleBar.setVisibility(View.VISIBLE);
            mFlvMap.setVisibility(View.INVISIBLE);
            mLlvMenuBorrom.setVisibility(View.VISIBLE);
            buttonMap.setVisibility(View.VISIBLE);
            mEvSearch.setVisibility(View.VISIBLE);
            removeMap();
            StringUtil.datafragment.setShowMap(false);
        } else {
            if (subCategory.getGlobalSearch().equals("") && !subCategory.isExistGlobalSearch()) {
                getFragmentManager().popBackStack();
            } else {
                getFragmentManager().popBackStack();
                subCategory.setExistGlobalSearch(false);
            }
            // delete filter
            deleteAllFilter();
        }
    }

    /**
     * Puts the screen into map mode at view creation when datafragment says the map was showing.
     */
    private void reopenMap() {
        mTvTitleBar.setText(subCategory.getTitle());
        mEvSearch.setVisibility(View.GONE);
        mFlvMap.setVisibility(View.VISIBLE);
        mTvTitleBar.setVisibility(View.VISIBLE);
        mLlvMenuBorrom.setVisibility(View.GONE);
        buttonMap.setVisibility(View.GONE);
        showMap();
    }

    private void setNav() {
        // The drawer child fragment is looked up once. setUp runs on every call so the drawer sees
        // the current subcategory and search word.
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment = (FragmentFiltersAds) getChildFragmentManager().findFragmentById(R.id.navigation_drawer_filter);
            mNavigationDrawerFragment.setUp(drawer, subCategory, searchWord);
        } else {
            mNavigationDrawerFragment.setUp(drawer, subCategory, searchWord);
        }
    }

    private void loadAutoCorrect(String searchValue) {
        if (!searchValue.equals("")) {
            recyclerView.setVisibility(View.GONE);
            mRecyclerAutoComplete.setVisibility(View.VISIBLE);
            // The click listener is installed again before every lookup.
            setClickAdapterAutocomplete();
            NewThreader.runInNewThread(new NewThreader.UpdateableRunnable() {
                public void run() {
                    // The lock covers only building and enqueueing the call. The Retrofit callback
                    // runs later, outside it.
                    synchronized (FragmentAdsList.this) {
                        updateProgress(
                                () -> mProgressbarLoader.setVisibility(View.VISIBLE));
                        API iExterniApiService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
                        iExterniApiService.getAutocompleteSearch(searchValue, "1", lang).enqueue(new Callback<RequestAutocomplete>() {
                            @Override
                            public void onResponse(@NonNull Call<RequestAutocomplete> call, @NonNull Response<RequestAutocomplete> response) {
                                RequestAutocomplete requestAutocomplete = response.body();
                                // Stale answers are dropped. If "ca" is answered after the field
                                // already shows "car", or after "ca" was committed, the
                                // suggestions stay as they were.
                                if (response.code() == 200 && requestAutocomplete.getResults() != null
                                        && searchValue.equals(mEvSearch.getQuery().toString())
                                        && !searchValue.equals(searchWord)) {
                                    itemsAutocomplete.clear();
                                    itemsAutocomplete.addAll(StringUtil.setItems(requestAutocomplete));
                                    adapterAutocomplete.notifyDataSetChanged();
                                    mRecyclerAutoComplete.setVisibility(View.VISIBLE);
                                }
                                Runnable[] runnables = new Runnable[1];
                                runnables[0] = () -> {
                                    // A late response can arrive after the view is destroyed, so
                                    // the loader is touched only while view is set.
                                    if (view != null) {
                                        mProgressbarLoader.setVisibility(View.GONE);
                                    }
                                };
                                updateProgress(runnables);
                            }

                            @Override
                            public void onFailure(@NonNull Call<RequestAutocomplete> call, @NonNull Throwable t) {
                                Runnable[] runnables = new Runnable[1];
                                runnables[0] = () -> {
                                    if (view != null) {
                                        mProgressbarLoader.setVisibility(View.GONE);
                                    }
                                };
                                updateProgress(runnables);
                            }
                        });
                    }
                }
            }, null);
        } else {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void verifyOpenMap() {
        if (mapFragment != null) {
            mFb.hide();
        } else {
            mFb.show();
        }
    }

    private void setClickAdapterAutocomplete() {
        // clearFilter runs for every suggestion type before the switch. A type outside 1 to 6 only
        // hides the list, clears the filters and hides the keyboard.
        adapterAutocomplete.SetOnItemClickListener(position -> {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            clearFilter();
            switch (itemsAutocomplete.get(position).getType()) {
                case 3:
                    goToProfile(itemsAutocomplete.get(position).getTitle());
                    break;
                case 1:
                    // Type 1 runs a search inside the suggested subcategory with its most popular
                    // query. Type 6 switches subcategory with an empty query, types 3 and 5 open a
                    // profile by login, and types 2 and 4 open FragmentSearchAds.
                    adsList.clear();
                    updateMenuTitles(itemsAutocomplete.get(position).getInSubcategory().getMostPopular());
                    searchWithSubcategory(itemsAutocomplete.get(position).getInSubcategory().getUrl(),
                            itemsAutocomplete.get(position).getInSubcategory().getTitle(),
                            searchWord,
                            itemsAutocomplete.get(position).getInSubcategory().getMostPopular(), true);
                    break;
                case 2:
                    updateMenuTitles(itemsAutocomplete.get(position).getTitle());
                    goToSearchFragment(itemsAutocomplete.get(position).getTitle());
                    break;
                case 4:
                    goToSearchFragment(itemsAutocomplete.get(position).getFallbackSuggestion().getTitle());
                    break;
                case 5:
                    goToProfile(itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getLogin());
                    break;
                case 6:
                    updateMenuTitles(itemsAutocomplete.get(position).getSubcategory().getCategoryTitle());
                    searchWithSubcategory(itemsAutocomplete.get(position).getSubcategory().getUrl(),
                            itemsAutocomplete.get(position).getSubcategory().getTitle(),
                            "",
                            null, false);
                    break;
            }
            hideKeyboard();
        });
    }

    /**
     * Collapsing clears the field, so the word is written back afterwards. searchWord changes here
     * before any request uses it.
     */
    private void updateMenuTitles(String text) {
        searchWord = text;
        mEvSearch.onActionViewCollapsed();
        mEvSearch.setQuery(searchWord, false);
        mTvTitleBar.setText(searchWord);
        mTvTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * The searchWord parameter shadows the field and is what searchRequest receives. For type 6 it
     * is "", so the new subcategory loads without a query.
     */
    private void searchWithSubcategory(String sub_cat_url, String title, String searchWord, String maostPopular, boolean isPopular) {
        try {
            if (!isPopular) {
                mEvSearch.setQuery("", true);
                this.searchWord = "";
            } else {
                this.searchWord = maostPopular;
                mEvSearch.setQuery(maostPopular, false);
            }
            // The url is split on "/": "a/b" gives category "a" and subcategory "b". Without a
            // "/", reading split[1] throws and the catch ends the method, after the search word
            // has already changed.
            String[] split = sub_cat_url.split("/");
            subCategory.setSeparateCategory(split[0]);
            subCategory.setSeparateSubcategory(split[1]);
            searchRequest(split[0], split[1], searchWord, title);
            if (mNavigationDrawerFragment != null) {
                mNavigationDrawerFragment.renewFilter(subCategory, searchWord);
            }
        } catch (Exception ignored) {
        }
    }

    private void goToSearchFragment(String text) {
        FragmentSearchAds fragmentSearchAds;
        Bundle bundle = new Bundle();
        // The text goes in as a Serializable under "search_text".
        bundle.putSerializable("search_text", text);
        fragmentSearchAds = new FragmentSearchAds();
        fragmentSearchAds.setArguments(bundle);
        changeNestedFragment(fragmentSearchAds);
    }

    private void goToProfile(String id) {
        Bundle bundle = new Bundle();
        // The profile is opened by login, and "id" is explicitly null.
        bundle.putString("login", id);
        bundle.putString("id", null);
        FragmentProfile fragmentProfile = new FragmentProfile();
        fragmentProfile.setArguments(bundle);
        changeNestedFragment(fragmentProfile);
    }

    private void setVisibilityMap(List<String> list) {
        try {
            boolean findMap = false;
            for (int i = 0; i < list.size(); i++) {
                // The button shows only if some view type is "map" and the subcategory is neither
                // "miscellaneous" nor "services". For example, ["list","map"] in another
                // subcategory shows it. A null list or subcategory throws, the exception is
                // swallowed and the button keeps its current state.
                if (!list.get(i).equals("map") ||
                        subCategory.getSeparateSubcategory().equals("miscellaneous") ||
                        subCategory.getSeparateSubcategory().equals("services")
                ) {
                    continue;
                }
                findMap = true;
                buttonMap.setVisibility(View.VISIBLE);
                break;
            }
            if (!findMap) {
                buttonMap.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        deleteAllFilter();
    }

    private Map<String, String> addParam(String globalSearch, int page) {
        // addParam has side effects: divideText may add a filter option taken from the subcategory
        // url, and the loader is shown. The filter lists are copied, so later changes to
        // datafragment do not affect this map.
        divideText();
        mProgressbarLoader.setVisibility(View.VISIBLE);
        List<FilterOption> filterOptions = new ArrayList<>(StringUtil.datafragment.getFilterOptions());
        List<Range> rangeList = new ArrayList<>(StringUtil.datafragment.getRangeList());
        List<Feature> featuresList = new ArrayList<>(StringUtil.datafragment.getFeaturesList());
        String urlReq = StringUtil.datafragment.getUrlRequest();
        Map<String, String> params = new HashMap<>();

        params.put("page", String.valueOf(page));
        // Every page asks for 33 entries, and getAds compares list sizes against numbers close to
        // this.
        params.put("page_size", String.valueOf(33));
        if (user != null && user.getToken() != null) {
            params.put("token", user.getToken());
        }
        if (globalSearch.length() > 1) {
            params.put("query", globalSearch);
        }
        // The subcategory's stored global search overrides a typed word under "query".
        if (!subCategory.getGlobalSearch().equals("")) {
            params.put("query", subCategory.getGlobalSearch());
        }
        if (subCategory.getQueryString() != null && !subCategory.getQueryString().equals("")) {
            String param = subCategory.getQueryString();
            // The query string must contain "=". It is split at the first one, so "a=b=c" gives
            // key "a" and value "b=c".
            String[] splitQuarry = param.split("=", 2);
            params.put(splitQuarry[0], splitQuarry[1]);
        }
        params.put("lang", lang);
        // The stored url request is used only when there are no filter options, features or
        // ranges. It is split the same way.
        if (filterOptions.size() == 0 && featuresList.size() == 0 && rangeList.size() == 0 && urlReq != null) {
            String[] split = urlReq.split("=", 2);
            params.put(split[0], split[1]);
        }
        if (filterOptions.size() > 0) {
            // Filter options are appended to the lang value after "&", so the "lang" entry carries
            // their text as well.
            params.put("lang", lang + "&" + convertListToUrl(filterOptions));
        }
        // Each range adds name_from, name_to and name_unit, and null values are allowed in a
        // HashMap. With no negotiable value and both bounds null, for example "price", name_from
        // becomes "0".
        for (int i = 0; i < rangeList.size(); i++) {
            params.put(rangeList.get(i).getName() + "_from", rangeList.get(i).getFrom());
            params.put(rangeList.get(i).getName() + "_to", rangeList.get(i).getTo());
            params.put(rangeList.get(i).getName() + "_unit", rangeList.get(i).getUnit());
            if (rangeList.get(i).getNegotiable() != null) {
                params.put(rangeList.get(i).getName() + "_negotiable", rangeList.get(i).getNegotiable());
            } else if (rangeList.get(i).getFrom() == null && rangeList.get(i).getTo() == null) {
                params.put(rangeList.get(i).getName() + "_from", "0");
            }
        }
        String nameParam = "";
        // The first feature gives only its id, and each later feature adds "&name=id". Everything
        // is stored under the first feature's name, so (color,1), (color,2), (size,5) become key
        // "color" with value "1&color=2&size=5".
        for (int i = 0; i < featuresList.size(); i++) {
            if (i == 0) {
                nameParam = featuresList.get(i).getId();
            } else {
                nameParam = nameParam + "&" + featuresList.get(i).getName() + "=" + featuresList.get(i).getId();
            }
        }
        if (featuresList.size() > 0) {
            params.put(featuresList.get(0).getName(), nameParam);
        }
        // The adapter receives the stored global search joined with the typed word.
        adapterAds.setSearch(String.valueOf(subCategory.getGlobalSearch() + globalSearch));
        return params;
    }

    /**
     * Requests one page for cat/spec. A page below 2 replaces the list and higher pages append
     * to it. s selects the booster placement.
     */
    private void getAds(String cat, String spec, int page, Map<String, String> params, String s) {
        API iExterniApiService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Builds the path "categories/cat/spec" and adds the parameters after "?".
        iExterniApiService.getAds1("categories/" + cat + "/" + spec + "?" + convertMapToString(params)).enqueue(new Callback<RequestAds>() {
            @Override
            public void onResponse(@NonNull Call<RequestAds> call, @NonNull Response<RequestAds> response) {
                RequestAds requestAds = response.body();
                if (response.code() == 200) {

                    // Page 1, or anything below it, starts over: the page counter, the
                    // viewed-booster set, the list and the stored view types are all replaced.
                    if (page < 2) {
                        pageRecycle = 1;
                        viewedBoosters.clear();
                        adsList.clear();
                        adsList.addAll(requestAds.getAds());
                        type.clear();
                        type.addAll(requestAds.getViewTypes());
                        // While the map is showing, the map button is left alone.
                        if (mFlvMap.getVisibility() != View.VISIBLE) {
                            setVisibilityMap(requestAds.getViewTypes());
                        }
                        if (adsList.size() < 1) {
                            mtvNoResult.setVisibility(View.VISIBLE);
                        } else {
                            mtvNoResult.setVisibility(View.GONE);
                        }

                        StringUtil.datafragment.setFilter(false);
                        // A search with 1 to 35 results gets "search_header" boosters, and a plain
                        // page 1 with results gets "ads_list_header" ones. For example, "phone"
                        // with 33 ads takes the first branch. In both branches the booster
                        // callback refreshes the adapter. An empty result is only redrawn here.
                        if (s.length() > 0 && adsList.size() > 0 && adsList.size() < 36) {
                            new TrackNumbersRequest(FragmentAdsList.this.getActivity()).execute(requestAds.getNumberId());
                            getBooster(3, requestAds.getSubCategory().getId(), "search_header", s);
                            getClaimBooster(requestAds.getNumberId());
                        } else if (adsList.size() > 0 && page == 1) {
                            new TrackNumbersRequest(FragmentAdsList.this.getActivity()).execute(requestAds.getNumberId());
                            getBooster(3, requestAds.getSubCategory().getId(), "ads_list_header", null);
                            getClaimBooster(requestAds.getNumberId());
                        } else {
                            adapterAds.notifyDataSetChanged();
                        }
                    } else {
                        // Later pages take the page number from the server and append. An empty
                        // page leaves pageRecycle unchanged, so the next scroll to the end asks
                        // for the same page again.
                        if (requestAds.getAds().size() > 0 && page > 1) {
                            mtvNoResult.setVisibility(View.GONE);
                            pageRecycle = requestAds.getPage();
                            adsList.addAll(requestAds.getAds());
                            new TrackNumbersRequest(FragmentAdsList.this.getActivity()).execute(requestAds.getNumberId());
                            getClaimBooster(requestAds.getNumberId());
                        }
                    }
                    // The item click listener is installed again after every successful load.
                    onClickAdapter();
                    mProgressbarLoader.setVisibility(View.GONE);
                    setKeyListenerOnView1(view, true);
                } else if (response.code() == 403) {
                    mProgressbarLoader.setVisibility(View.GONE);
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                } else {
                    mProgressbarLoader.setVisibility(View.GONE);
                    statusCodeError(response.code());
                }
                // Every response ends by enabling back navigation, stopping the refresh spinner
                // and releasing the scroll guard.
                setKeyListenerOnView1(view, true);
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
            }

            @Override
            public void onFailure(@NonNull Call<RequestAds> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
                mProgressbarLoader.setVisibility(View.GONE);
                setKeyListenerOnView1(view, true);
                // An HttpException is shown as a server error, and an IOException as the
                // no-internet dialog. Any other throwable only resets the loading state.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    private void statusCodeError(int statusCde) {
        // Only codes 500 to 502 show the dialog, and any other code is ignored. Its refresh
        // reloads page 1 with the current word, and exit finishes the activity.
        if (statusCde >= 500 && statusCde <= 502) {
            try {
                DialogErrorServer acceptOfferDialog = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), 1, addParam(searchWord, 1), searchWord);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                });
                acceptOfferDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Also records the category title in datafragment on every load.
     */
    private void divideText() {
        StringUtil.datafragment.setTitleCategory(subCategory.getTitle());
        try {
            // A url with a "?" part whose subcategory is marked withfilter becomes a single filter
            // option. For example, "x/y?color=3" gives name "color" and id "3". The flag is then
            // cleared so the option is added only once. A url with no "?" throws, and the
            // exception is swallowed.
            String[] strings = subCategory.getUrl().split("\\?");
            String value = strings[1];
            if (value != null && subCategory.isWithfilter()) {
                String[] split = value.split("=");
                String param = split[0];
                String id = split[1];
                FilterOption filterOption = new FilterOption();
                filterOption.setName(param);
                filterOption.setId(id);
                StringUtil.datafragment.getFilterOptions().add(filterOption);
                subCategory.setWithfilter(false);
            }
        } catch (Exception ignored) {
        }
    }

    private void setLayoutRecycle(boolean isList) {
        int index;
        // GridLayoutManager extends LinearLayoutManager, so whichever cast runs first usually
        // succeeds. The saved position lets the new layout scroll back to the same item.
        if (isList) {
            try {
                index = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } catch (Exception ignored) {
                index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            adapterAds.setList(true);
            saveSharePreference("l_g", "l");
            mIvGrid.setImageResource(R.drawable.icon_smallads);
        } else {
            try {
                index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } catch (Exception ignored) {
                index = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            adapterAds.setList(false);
            saveSharePreference("l_g", "g");
            mIvGrid.setImageResource(R.drawable.icon_bigads);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // This lookup differs from the one in initRecyclerView: type-7 entries are always full
        // width, and it sends no view reports. In grid mode during a search, position 0 is also
        // full width when the first entry has boosters.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {

                    if (adapterAds.getItemViewType(position) == 7) {
                        return 2;
                    } else if (adapterAds.getList()) {
                        return 2;
                    } else if (searchWord.length() > 0 && adsList.size() > 0
                            && adsList.get(0).getBoosters().size() > 0
                            && position == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapterAds);
        // Restores the first visible item from before the switch.
        recyclerView.scrollToPosition(index);
    }

    private void deleteAllFilter() {
        // Resets the map flag and url request as well as the filters, unlike clearFilter.
        clearFilter();
        StringUtil.datafragment.setFilter(false);
        StringUtil.datafragment.setTitleCategory("");
        StringUtil.datafragment.setShowMap(false);
        StringUtil.datafragment.setUrlRequest(null);
    }

    private void clearFilter() {
        // The filter lists are replaced with new empty lists rather than cleared, and addParam
        // copies whatever is current at request time.
        subCategory.setQueryString("");
        ArrayList<FilterOption> filterOptions = new ArrayList<>();
        ArrayList<Feature> features = new ArrayList<>();
        ArrayList<Range> listRange = new ArrayList<>();
        StringUtil.datafragment.setFilterOptions(filterOptions);
        StringUtil.datafragment.setFeaturesList(features);
        StringUtil.datafragment.setRangeList(listRange);
    }

    private void removeMap() {
        // Once committed, mapFragment is set back to null, so showMap can create a new map.
        if (mapFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            transaction.commit();
            mapFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is disabled (isExit false) until the next load finishes. A visible suggestion list
        // is swapped back for the ads.
        setKeyListenerOnView1(getView(), false);
        if (mRecyclerAutoComplete.getVisibility() == View.VISIBLE) {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // The search view is collapsed before pausing, and the subcategory title is shown again.
        mEvSearch.onActionViewCollapsed();
        super.onPause();
        if (subCategory != null && subCategory.getTitle() != null) {
            mTvTitleBar.setText(subCategory.getTitle());
            mTvTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_grid)
    void onGridview() {
        // Toggles between list and grid. In both directions the map is removed and the map flag is
        // cleared.
        if (adapterAds.getList()) {
            removeMap();
            setLayoutRecycle(false);
            StringUtil.datafragment.setShowMap(false);
        } else {
            removeMap();
            setLayoutRecycle(true);
            StringUtil.datafragment.setShowMap(false);
        }
    }

    @OnClick(R.id.fab)
    void onMap() {
        // showMap reads the search field before it is cleared here, so the map opens with the
        // current query.
        showMap();
        StringUtil.datafragment.setShowMap(true);
        mEvSearch.setQuery("", true);
        searchWord = "";
        mEvSearch.onActionViewCollapsed();
        mRecyclerAutoComplete.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_filter)
    void onFilter() {
        // Opens the drawer first, then refreshes its setup with the current subcategory and word.
        mNavigationDrawerFragment.openDrawer();
        setNav();
    }

    @OnClick(R.id.iv_back)
    void backButton() {
        clickBack();
    }

    private void onClickAdapter() {
        adapterAds.SetOnItemClickListener(new AdapterAds.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View v) {
                // The ad id must parse as an integer. An id of -1 makes the click do nothing.
                int adId = Integer.parseInt(adsList.get(position).getAdId());

                if (adId != -1) {
                    // Entries with a booster token other than "none" report the click first. The
                    // entry is marked visited before FragmentShowAd opens with "idAds".
                    if (!adsList.get(position).getTokenBooster().equals("none")) {
                        new ClickBooster().execute(adsList.get(position).getTokenBooster());
                    }
                    adsList.get(position).setVisited(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("idAds", "" + adId);
                    FragmentShowAd fragment = new FragmentShowAd();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                }
            }

            @Override
            public void itemBooster(String token, String ads_id) {
                new ClickBooster().execute(token);
                Bundle bundle = new Bundle();
                bundle.putString("idAds", String.valueOf(ads_id));
                FragmentShowAd fragment = new FragmentShowAd();
                fragment.setArguments(bundle);
                changeNestedFragment(fragment);
            }

        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ad_info".equals(action)) {
                saveFragment = true;
                setVisibilityMap(type);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The back key is consumed on every ACTION_DOWN. It closes an open filter drawer first and
     * calls clickBack only when isExit is true. onResume passes false, so back does nothing until
     * a page request ends or saveFragment skips the load.
     */
    private void setKeyListenerOnView1(View view, boolean isExit) {
        if (view != null) {
            // make sure the view can be focused
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // handle the back key
            view.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                            mNavigationDrawerFragment.closeDrawer();
                        } else if (isAdded() && isExit) {
                            clickBack();
                        }
                        // Back is consumed even when it neither closes the drawer nor calls
                        // clickBack, so while isExit is false it does nothing.
                        return true;
                    }
                }
                // ACTION_UP events and every other key return false and go on to default handling.
                return false;
            });
        }

    }

    private void showMap() {
        // Builds the map only once. The map gets the path parts {"categories", category,
        // subcategory}, the field's query (null when it is empty) and lang.
        if (mapFragment == null) {
            mTvTitleBar.setText(subCategory.getTitle());
            mEvSearch.setVisibility(View.GONE);
            mFlvMap.setVisibility(View.VISIBLE);
            mTvTitleBar.setVisibility(View.VISIBLE);
            String[] categories = new String[]{"categories",
                    subCategory.getSeparateCategory(),
                    subCategory.getSeparateSubcategory()};
            String searchQuery = null;
            if (mEvSearch.getQuery().length() > 0) {
                searchQuery = mEvSearch.getQuery().toString();
            }
            FragmentAdListMap.InputParams params = new FragmentAdListMap.InputParams(searchQuery, categories, lang);
            mapFragment = new FragmentAdListMap();
            mapFragment.setInputParams(params);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.map_container, mapFragment);
            transaction.commit();
            // Hides the bottom menu and map button only if they are showing, which puts clickBack
            // into map mode.
            if (mLlvMenuBorrom.getVisibility() == View.VISIBLE) {
                mLlvMenuBorrom.setVisibility(View.GONE);
                buttonMap.setVisibility(View.GONE);
            }
        }
        // The no-results text is always hidden while the map is requested.
        mtvNoResult.setVisibility(View.GONE);
    }


    @Override
    public void onNavigationDrawerItemSelected() {
        // After the drawer applies filters, the list reloads from page 1 even if a broadcast had
        // asked to keep it, and an open map refreshes too.
        saveFragment = false;
        pageRecycle = 1;
        lazyLoad();
        if (mapFragment != null) {
            mapFragment.refreshMap();
        }
    }

    @Override
    public void onCancelDefault() {
        // Resetting filters in the drawer drops them and reloads page 1 with the current word.
        clearFilter();
        getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), 1, addParam(searchWord, 1), searchWord);
    }

    @Override
    public void onSubscribe(Bundle bundle) {
        Fragment fragmentSubscribeFilter = new FragmentSubscribeFilter();
        fragmentSubscribeFilter.setArguments(bundle);
        changeNestedFragment(fragmentSubscribeFilter);
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onRefresh() {
        // Shows the spinner and reloads page 1. The getAds callbacks turn the spinner off.
        mSwipeRefreshLayout.setRefreshing(true);
        getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), 1, addParam(searchWord, 1), searchWord);
    }

    @Override
    public void onRepeat() {
        getAds(subCategory.getSeparateCategory(), subCategory.getSeparateSubcategory(), 1, addParam(searchWord, 1), searchWord);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    private void noInternetConnection() {
        try {
            FragmentTransaction ft1 = getFragmentManager().beginTransaction();
            Fragment internetDialog = getFragmentManager().findFragmentByTag("dialog");
            // Any existing dialog tagged "dialog" is removed in the same transaction, so only one
            // copy is shown.
            if (internetDialog != null) {
                ft1.remove(internetDialog);
            }
            Resources resources = getActivity().getResources();
            DialogFragment dialogFragmentInternet = DialogFragmentInternet
                    .newInstance(String.valueOf(resources.getString(R.string.dialog_internet_error)),
                            String.valueOf(resources.getString(R.string.attention)),
                            String.valueOf(resources.getString(R.string.repeat_uppercase)),
                            String.valueOf(resources.getString(R.string.settings_upercase)));
            // The dialog cannot be dismissed by the user and gets this fragment, which implements
            // INetworkListener, as its target. Any exception while showing it is swallowed.
            dialogFragmentInternet.setTargetFragment(this, 0);
            dialogFragmentInternet.setCancelable(false);
            dialogFragmentInternet.show(ft1, "dialog");
        } catch (Exception ignored) {
        }
    }

}
