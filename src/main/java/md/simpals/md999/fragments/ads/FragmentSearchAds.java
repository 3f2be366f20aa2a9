/*
 * Shows search results for a text query as a paged grid or list, with autocomplete suggestions, a
 * category filter drawer, and booster and claim entries mixed into the results. A search starts
 * from submitSearch, an autocomplete click, a settings change or a pull-to-refresh, builds its
 * request body in params and runs getAds. getAds replaces adsList on page 1 and appends to it on
 * later pages, which the endless scroll listener requests. After page 1, getBoosterSearch puts
 * boosters at the head and then calls getClaimBooster, which spreads claim entries through the
 * list; later pages call only getClaimBooster. getCategory runs a one-result query on the same
 * search endpoint to fill the filter drawer, and the query, sort settings, page counter and
 * loading flag are fields that all these callbacks share.
 */
package md.simpals.md999.fragments.ads;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.ads.AdapterAdsSearch;
import md.simpals.md999.adapter.autocomplete.AdapterAutocomplete;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.navigation.FragmentFiltersCategory;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.model.ads.Mobile;
import md.simpals.md999.model.ads.NumbersClaim;
import md.simpals.md999.model.ads.RequestAds;
import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.autocomplete.Results;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;
import md.simpals.md999.model.booster.RequestBoosterCat;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessRecyclerViewScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.rest.asynk.ClickBooster;
import md.simpals.md999.rest.asynk.RegisterBooster;
import md.simpals.md999.rest.asynk.TrackNumbersRequest;
import md.simpals.md999.rest.asynk.ViewNumbersRequest;
import md.simpals.md999.views.SpacesItemDecoration;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as the filter drawer's callback target (item choice and sort settings), the network
 * dialog's target (repeat and settings) and the swipe layout's refresh listener, so all of these
 * lead back into getCategory or getAds here.
 */
public class FragmentSearchAds extends FragmentBase implements
        FragmentFiltersCategory.NavigationDrawerCallbacks
        ,DialogFragmentInternet.INetworkListener
        , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.loader)
    RelativeLayout mProgressbarLoader;
    @BindView(R.id.drawer_layout_filter)
    DrawerLayout drawer;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only by setNav, the first time a category response arrives; it stays null until then,
     * which is why clickFilter checks it.
     */
    private FragmentFiltersCategory mNavigationDrawerFragment;
    @BindView(R.id.adsList)
    RecyclerView mRecyclerAds;
    @BindView(R.id.recycler_autocomplete)
    RecyclerView mRecyclerAutoComplete;
    @BindView(R.id.search_title)
    TextView mTvSearchView;
    @BindView(R.id.searchView)
    SearchView mSvEditor;
    @BindView(R.id.iv_view_ads)
    ImageView mIvTypeList;
    @BindView(R.id.result_not_found)
    TextView mTvNoResult;
    private AdapterAdsSearch adapterAds;
    private GridLayoutManager mLayoutManager;
    private AdapterAutocomplete adapterAutocomplete;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Holds the current results together with the inserted booster, claim and placeholder rows; it
     * is changed in place and the ads adapter is then notified.
     */
    private List<Ads> adsList;
    /**
     * Filled by setItems and read by position in the autocomplete click handler, so positions in
     * this list must match the adapter's rows.
     */
    private List<UniversalItemAutocomplete> itemsAutocomplete = new ArrayList<>();
    /**
     * query is the committed search text; hideDublicate and searchRelevance are sent unchanged as
     * request values, and typeList is "g" for grid or "l" for list.
     */
    private String query = "", hideDublicate = "yes", searchRelevance = "", lang = "", typeList = "g";
    /**
     * pageRecycle is the last page appended and is reset to 1 on every page-1 load; countBooster
     * starts at 2 and onCreate replaces it from an integer resource.
     */
    private int pageRecycle = 1,countBooster =2;
    /**
     * saveFragment turns true after the first ads request, so lazyLoad and initRecyclerView do
     * their setup only once; loading blocks a second scroll-triggered page request until the
     * current one ends.
     */
    private boolean saveFragment = false, loading = false;
    private User user = null;
    /**
     * Compared by identity rather than equals, so each booster row object sends its view-tracking
     * request at most once until a page-1 reload clears the set.
     */
    private final Set<Ads> viewedBoosters = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity_Md999) Objects.requireNonNull(getActivity())).getSupportActionBar().hide();
        // The inflated view is kept in the inherited field and reused, so binding, search setup
        // and recycler setup run only on the first creation and not again when the fragment
        // returns from the back stack.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_ads, container, false);
            ButterKnife.bind(this, view);
            initViewAndroid();
            initRecycler();
            setRefresh();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView so that the bound RecyclerView exists; the saveFragment guard
        // inside skips it once the first load has happened.
        initRecyclerView();
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value sets the number of boosters requested in getBoosterSearch and is passed
        // to the ads adapter.
        countBooster = getActivity().getResources().getInteger(R.integer.tab_or_phone);
        // The adapter gets itemsAutocomplete, the same list that setItems clears and refills
        // before notifyDataSetChanged.
        adapterAutocomplete = new AdapterAutocomplete(getActivity(), itemsAutocomplete, getActivity().getResources());
        adsList = new ArrayList<>();
        Bundle extras = getArguments();
        if (extras != null) {
            // An incoming search text becomes the committed query before the preferences load and
            // before the first category request uses it.
            query = extras.getString("search_text");
        }
        loadSharePreference();

        // Built here, before any view exists, so later responses can update adsList and notify the
        // adapter whether or not the recycler is attached yet.
        adapterAds = new AdapterAdsSearch(getActivity(), adsList, countBooster);
        // Starts the category lookup early so the filter drawer can be set up by the time the user
        // taps the filter button.
        getCategory(paramsCategory());

    }

    /**
     * load preference
     */
    private void loadSharePreference() {
        // Language defaults to "ru"; the user may be null, and then params and getBoosterSearch
        // send no token.
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        user = StringUtil.getUser(getActivity());
        // The stored layout choice defaults to grid and is written back by setLayoutRecycle
        // whenever the user switches.
        typeList = getSharePref("l_g", "g");
    }

    private void setRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.first_color_999, R.color.second_color_999, R.color.last_color_999);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the soft keyboard when the view goes away, which could otherwise stay open after
        // leaving from the search field.
        hideKeyboard();
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerAutoComplete.setLayoutManager(llm);
        mRecyclerAutoComplete.setHasFixedSize(true);
        mRecyclerAutoComplete.addItemDecoration(new VerticalSpaceItemDecoration(1));
        mRecyclerAutoComplete.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAutoComplete.setAdapter(adapterAutocomplete);
        // Only one of the two lists is shown at a time: autocomplete while typing, ads otherwise,
        // with the loader shown until the first ads response.
        mRecyclerAutoComplete.setVisibility(View.GONE);
        mRecyclerAds.setVisibility(View.VISIBLE);
        mProgressbarLoader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // The first ads request fires only once; after that, returning to the fragment keeps the
        // loaded list instead of fetching page 1 again.
        if (!saveFragment) {
            getAds(1, params(1));
            saveFragment = true;
        }
    }

    private void setNav(List<Category> item) {
        // Looks up the drawer fragment once from the child fragment manager; every later category
        // response calls setUp again with the new categories and the current query.
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment =
                    (FragmentFiltersCategory)
                            getChildFragmentManager().findFragmentById(R.id.navigation_drawer_filter);
            Objects.requireNonNull(mNavigationDrawerFragment).setUp(drawer, item, query);
        } else {
            Objects.requireNonNull(mNavigationDrawerFragment).setUp(drawer, item, query);
        }
    }

    private void initViewAndroid() {
        setImageType(typeList);
        // When the editor expands over the title, the title text is hidden so only the editable
        // query shows.
        mSvEditor.setOnSearchClickListener(view -> {
            if (!query.equals("")) {
                mTvSearchView.setVisibility(View.GONE);
            }
        });
        // On close, a committed query is shown again in the title and restored into the editor,
        // discarding any unsubmitted typing.
        mSvEditor.setOnCloseListener(() -> {
            if (!query.equals("")) {
                mTvSearchView.setVisibility(View.VISIBLE);
                mSvEditor.setQuery(query, false);
            }
            // Returning false lets SearchView carry out its own close handling after this
            // listener.
            return false;
        });
        // With a starting query the title shows it; with an empty query the title stays hidden.
        if (!query.equals("")) {
            mTvSearchView.setText(query);
            mTvSearchView.setVisibility(View.VISIBLE);
            // The query text listener is attached only after this call, a few lines below.
            mSvEditor.setQuery(query, true);
        } else {
            mTvSearchView.setVisibility(View.GONE);
        }
        mSvEditor.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Runs the search first, then puts the submitted text back into the collapsed
                // editor without submitting again.
                submitSearch(query);
                mSvEditor.setQuery(query, false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This query is the committed field, not a parameter, so retyping the current
                // search or clearing the field starts no autocomplete request.
                if (!query.equals(newText)) {
                    if (!newText.equals(""))
                        loadAutoCorrect(newText);
                }
                return false;
            }
        });
    }

    private void submitSearch(String query) {
        // An empty submission clears the query but still reloads page 1; the category drawer is
        // refreshed only for non-empty text.
        if (query.equals("")) {
            mTvSearchView.setVisibility(View.GONE);
            this.query = "";
        } else {
            mTvSearchView.setVisibility(View.VISIBLE);
            mTvSearchView.setText(query);
            this.query = query;
            getCategory(paramsCategory());
        }
        mRecyclerAutoComplete.setVisibility(View.GONE);
        mRecyclerAds.setVisibility(View.VISIBLE);
        // Every submission restarts from page 1, which replaces adsList and resets pageRecycle in
        // getAds.
        getAds(1, params(1));
        // Collapsing before setting the text leaves the editor closed and showing the committed
        // query.
        mSvEditor.onActionViewCollapsed();
        mSvEditor.setQuery(this.query, false);
    }

    private void loadAutoCorrect(String newText) {
        // Each keystroke that reaches here sends a separate autocomplete request with the current
        // language, and the loader shows until it answers.
        if (!newText.equals("")) {
            mProgressbarLoader.setVisibility(View.VISIBLE);
            API APiNumbersService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
            APiNumbersService.getAutocompleteSearch(newText, "1", lang).enqueue(new Callback<RequestAutocomplete>() {
                @Override
                public void onResponse(@NonNull Call<RequestAutocomplete> call, @NonNull Response<RequestAutocomplete> response) {
                    RequestAutocomplete autocomplete = response.body();
                    // The results list is shown only on a 200 with results; any other response
                    // just hides the loader and leaves the ads list visible.
                    if (response.code() == 200 && Objects.requireNonNull(autocomplete).getResults() != null) {
                        mRecyclerAutoComplete.setVisibility(View.VISIBLE);
                        mRecyclerAds.setVisibility(View.GONE);
                        setItems(autocomplete);
                        adapterAutocomplete.notifyDataSetChanged();
                        // The click listener is attached again after every successful response; it
                        // reads itemsAutocomplete by position when the click happens.
                        setClickAdapterAutocomplete();
                    }
                    mProgressbarLoader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<RequestAutocomplete> call, @NonNull Throwable t) {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setItems(RequestAutocomplete autocomplete) {
        UniversalItemAutocomplete item;
        Results results = autocomplete.getResults();
        // The list is rebuilt on every response, in this order: fallback suggestion,
        // subcategories, in-subcategories, suggestions, phone numbers, then users.
        itemsAutocomplete.clear();
        // set FallbackSuggestion
        if (results.getFallbackSuggestion() != null) {
            // Type 4 marks the fallback suggestion; clicking it submits that suggestion's title as
            // a new search.
            item = new UniversalItemAutocomplete();
            item.setFallbackSuggestion(results.getFallbackSuggestion());
            item.setType(4);
            itemsAutocomplete.add(item);
        }
        // set subcategories
        for (int i = 0; i < results.getSubcategories().size(); i++) {
            item = new UniversalItemAutocomplete();
            // Type 6 rows copy the response's most-popular value and query onto each subcategory
            // before it is wrapped.
            results.getSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getSubcategories().get(i).setQuery(autocomplete.getQuery());
            item.setSubcategory(results.getSubcategories().get(i));
            item.setType(6);
            itemsAutocomplete.add(item);
        }
        // set in_subcategories
        for (int i = 0; i < results.getInSubcategories().size(); i++) {
            item = new UniversalItemAutocomplete();
            // Type 1 rows get the same most-popular value and query; their click opens the
            // subcategory with that value as a global search.
            results.getInSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getInSubcategories().get(i).setQuery(autocomplete.getQuery());
            item.setInSubcategory(results.getInSubcategories().get(i));
            item.setType(1);
            itemsAutocomplete.add(item);
        }
        // set Suggestions
        for (int i = 0; i < results.getSuggestions().size(); i++) {
            item = new UniversalItemAutocomplete();
            // Type 2 rows are plain suggestion strings, and a click submits them as the search
            // text.
            item.setType(2);
            item.setQuery(autocomplete.getQuery());
            item.setTitle(results.getSuggestions().get(i));
            itemsAutocomplete.add(item);
        }
        // set PhoneNumbers
        for (int i = 0; i < results.getPhoneNumbers().size(); i++) {
            item = new UniversalItemAutocomplete();
            // Type 5 rows wrap a phone-number match whose login opens a profile on click.
            item.setType(5);
            item.setQuery(autocomplete.getQuery());
            item.setPhoneLoginAutocomplete(results.getPhoneNumbers().get(i));
            itemsAutocomplete.add(item);
        }
        // set Users
        for (int i = 0; i < results.getUsers().size(); i++) {
            item = new UniversalItemAutocomplete();
            // Type 3 rows hold a user title that is passed as the login when opening a profile.
            item.setType(3);
            item.setQuery(autocomplete.getQuery());
            item.setTitle(results.getUsers().get(i));
            itemsAutocomplete.add(item);
        }

    }

    //click Autocomplete Item
    private void setClickAdapterAutocomplete() {
        // Any click hides the suggestions and shows the ads list again before the chosen type's
        // action runs.
        adapterAutocomplete.SetOnItemClickListener(position -> {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            mRecyclerAds.setVisibility(View.VISIBLE);
            // The type values are the ones setItems assigned, and an unknown type does nothing
            // beyond hiding the suggestions and the keyboard.
            switch (itemsAutocomplete.get(position).getType()) {
                // Opens the subcategory as a global search: the most-popular value becomes both
                // the shown title and the search text.
                case 1:
                    updateMenuTitles(itemsAutocomplete.get(position).getInSubcategory().getMostPopular());
                    goToAdsSubcategory(itemsAutocomplete.get(position).getInSubcategory().getUrl(),
                            itemsAutocomplete.get(position).getInSubcategory().getMostPopular(),
                            itemsAutocomplete.get(position).getInSubcategory().getCategoryTitle(),
                            true);
                    break;
                // Runs a normal search for the suggestion, which also updates the title and
                // reloads page 1.
                case 2:
                    submitSearch(itemsAutocomplete.get(position).getTitle());
                    break;
                // The user title becomes the shown query and is passed as the login for the
                // profile screen.
                case 3:
                    updateMenuTitles(itemsAutocomplete.get(position).getTitle());
                    goToProfile(itemsAutocomplete.get(position).getTitle());
                    break;
                // The fallback suggestion is handled exactly like a typed submission.
                case 4:
                    submitSearch(itemsAutocomplete.get(position).getFallbackSuggestion().getTitle());
                    break;
                // The login from the phone match becomes both the shown query and the profile's
                // login.
                case 5:
                    updateMenuTitles(itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getLogin());
                    goToProfile(itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getLogin());
                    break;
                // Opens the subcategory with filters enabled and no global search text.
                case 6:
                    updateMenuTitles(itemsAutocomplete.get(position).getSubcategory().getCategoryTitle());
                    goToAdsSubcategory(itemsAutocomplete.get(position).getSubcategory().getUrl(),
                            "",
                            itemsAutocomplete.get(position).getSubcategory().getCategoryTitle(),
                            false);
                    break;
                default:
                    break;
            }
            // Runs after every type so the keyboard closes whichever screen opens next.
            hideKeyboard();
        });
    }

    /**
     * Commits the title as the query without sending a request, so going back to this screen shows
     * what was chosen.
     */
    private void updateMenuTitles(String title) {
        query = title;
        mSvEditor.onActionViewCollapsed();
        mSvEditor.setQuery(query, false);
        mTvSearchView.setText(query);
        mTvSearchView.setVisibility(View.VISIBLE);
    }

    // open profile
    private void goToProfile(String title) {
        // The profile is opened by login only; id is put in explicitly as null.
        Bundle args = new Bundle();
        args.putString("login", title);
        args.putString("id", null);
        FragmentProfile dashboard = new FragmentProfile();
        dashboard.setArguments(args);
        changeNestedFragment(dashboard);
    }

    /**
     * Builds the ads search body; for example, page 2 with query "phone" and lang "ru" gives
     * page_size "30", page "2", query "phone", lang "ru" and the two sort values, with no token.
     */
    private Map params(int page) {
        Map<String, String> body = new HashMap<>();
        body.put("hide_duplicates", hideDublicate);
        body.put("search_by_relevance", searchRelevance);
        body.put("query", query);
        body.put("page_size", "30");
        body.put("page", String.valueOf(page));
        body.put("lang", lang);
        // The token is sent only with page 1, so later pages go out without it even for a
        // signed-in user.
        if (user != null && page == 1)
            body.put("token", user.getToken());
        return body;
    }

    /**
     * Uses the same search endpoint as getAds but asks for a single result, since only the
     * categories in the response are used.
     */
    private Map paramsCategory() {
        Map<String, String> body = new HashMap<>();
        body.put("query", query);
        body.put("page_size", "1");
        body.put("page", String.valueOf(1));
        body.put("lang", lang);
        return body;
    }


    /**
     * init ads recycler
     */
    private void initRecyclerView() {
        // Builds the layout manager, decoration and scroll listener once; adding another
        // decoration or listener on a second pass would stack them on the same RecyclerView.
        if (!saveFragment) {
            String size = getResources().getString(R.string.screen_type);
            // The adapter's list mode follows the saved preference, and any value other than "g"
            // gives list mode.
            if (typeList.equals("g")) {
                adapterAds.setList("g");
            } else {
                adapterAds.setList("l");
            }
            // Both layouts use a two-span grid: list rows take both spans, grid cells take one.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span lookups can run while adsList is changing, and an out-of-range position
                    // is given one span instead of crashing the layout.
                    try {
                            // View type 7 is a booster row. The first time its span is looked up
                            // while the adapter reports it visible, a view-tracking request is sent
                            // once with its claim URLs.
                            if(adapterAds.getItemViewType(position)==7){
                                if(adapterAds.getVisible(position) && viewedBoosters.add(adsList.get(position))) {
                                    //send if booster visible request to url
                                    new ViewNumbersRequest(getActivity()).execute(adsList.get(position).getClaimNumber().getUrls());
                                }
                                // Booster rows take both spans in grid mode; in list mode they
                                // take two while typeList is not "g", otherwise one.
                                return (adapterAds.getList().equals("l")) ? ((!typeList.equals("g")) ? 2 : 1) : 2;
                            }
                            else return (adapterAds.getList().equals("l") ? 2 : 1);
                    } catch (IndexOutOfBoundsException e) {
                        // Falls back to one span for any position the adapter or list cannot
                        // answer for.
                        return 1;
                    }
                }
            });
            mRecyclerAds.setLayoutManager(mLayoutManager);
            // The "7-inch-tablet" screen type gets 5 spacing instead of 10.
            if (size.equals("7-inch-tablet"))
                mRecyclerAds.addItemDecoration(new SpacesItemDecoration(5));
            else
                mRecyclerAds.addItemDecoration(new SpacesItemDecoration(10));
            mRecyclerAds.setHasFixedSize(true);
            mRecyclerAds.setAdapter(adapterAds);
            // When the end is reached, the next page is pageRecycle + 1; after page 1 this asks
            // for page 2.
            scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onScrolledToEnd() {
                    // loading stays true until getAds's callback ends, so repeated end-of-scroll
                    // events during one request send only one page request.
                    if (!loading) {
                        loading = true;
                        int current_page = pageRecycle + 1;
                        getAds(current_page, params(current_page));
                    }
                }
            };
            mRecyclerAds.addOnScrollListener(scrollListener);
        }
    }

    // set View of list in Recycler Adapter
    private void setImageType(String type) {
        // "g" shows the big-ads icon and any other value the small-ads icon.
        if (type.equals("g"))
            mIvTypeList.setImageResource(R.drawable.icon_bigads);
        else
            mIvTypeList.setImageResource(R.drawable.icon_smallads);
    }

    /**
     * Perform a Adverts list request and load all.
     */
    private void getAds(int page, Map body) {
        // The page value decides how the response is used: below 2 it replaces the list, above 1
        // it appends.
        mProgressbarLoader.setVisibility(View.VISIBLE);
        API APiNumbersService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        APiNumbersService.getSearchQuery(body).enqueue(new Callback<RequestAds>() {
            @Override
            public void onResponse(@NonNull Call<RequestAds> call, @NonNull Response<RequestAds> response) {
                RequestAds ads = response.body();
                if (response.code() == 200) {
                    // Page 1 resets pageRecycle and the viewed-booster set along with the list, so
                    // boosters in the new results can send view requests again.
                    if (page < 2) {
                        pageRecycle = 1;
                        viewedBoosters.clear();
                        adsList.clear();
                        adsList.addAll(Objects.requireNonNull(ads).getAds());
                        adapterAds.notifyDataSetChanged();
                        // An empty first page swaps the list for the no-results text.
                        if (adsList.size() == 0) {
                            mTvNoResult.setVisibility(View.VISIBLE);
                            mRecyclerAds.setVisibility(View.GONE);
                        } else {
                            // get booster
                            mRecyclerAds.setVisibility(View.VISIBLE);
                            mTvNoResult.setVisibility(View.GONE);
                            // Boosters and tracking need a category URL, so results with no
                            // categories get neither; they also get no claim entries, since claims
                            // are chained from getBoosterSearch.
                            if(ads.getCategories().size()>0) {
                                getBoosterSearch(query, ads.getCategories().get(0).getUrl(), ads.getNumberId());
                                // request track
                                new TrackNumbersRequest(getActivity()).execute(ads.getNumberId());
                            }
                        }
                        // Clears the shared filter flag after every page-1 load.
                        StringUtil.datafragment.setFilter(false);
                    } else {
                        // Appends only when the page brought ads; an empty later page leaves
                        // pageRecycle alone, so the next scroll asks for the same page again.
                        if (Objects.requireNonNull(ads).getAds().size() > 0 && page > 1) {
                            // Takes the page number from the server rather than from the page that
                            // was asked for.
                            pageRecycle = ads.getPage();
                            adsList.addAll(ads.getAds());
                            // Each appended page asks for claims for its own number id, and
                            // verifyAddClaim spreads them after the last claim already in the
                            // list.
                            getClaimBooster(ads.getNumberId());
                            mTvNoResult.setVisibility(View.GONE);
                        } else if (adsList.size() == 0)
                            mTvNoResult.setVisibility(View.VISIBLE);
                    }
                    // The item click listener is set again after each successful response; it
                    // reads adsList by position when a click happens.
                    onClickAdapter();
                    mProgressbarLoader.setVisibility(View.GONE);
                    // Runs only after a 200 response, so failed or non-200 responses do not
                    // re-register the key listener.
                    setKeyListenerOnView(view, true);
                } else if (response.code() == 403) {
                    ((Activity_Md999) Objects.requireNonNull(getActivity())).onLogAutUser(true);
                    mProgressbarLoader.setVisibility(View.GONE);
                } else {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
                // Every outcome clears the refresh spinner and the loading flag, so
                // pull-to-refresh and endless scroll can run again.
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
            }

            @Override
            public void onFailure(@NonNull Call<RequestAds> call, @NonNull Throwable t) {
                // A network failure also releases the loading flag, so a later scroll can retry
                // the same page.
                mProgressbarLoader.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
            }
        });
    }

    // get Claims
    private void getClaimBooster(String numbers) {
        // Claims are fetched from the numbers API for the given number id and this device's UUID.
        String uuid = StringUtil.getUUID(getActivity());
        API APi = StringUtil.retrofitApiSimpals(StringUtil.NUMBERS_API).create(API.class);
        APi.getClaimNumbers(numbers, uuid).enqueue(new Callback<NumbersClaim>() {
            @Override
            public void onResponse(@NonNull Call<NumbersClaim> call, @NonNull Response<NumbersClaim> response) {
                NumbersClaim claim = response.body();
                // The body may be null, and verifyAddClaim catches the resulting exception and
                // only notifies the adapter.
                verifyAddClaim(claim);
            }

            @Override
            public void onFailure(@NonNull Call<NumbersClaim> call, @NonNull Throwable t) {
                // On failure nothing is inserted, and the adapter is only refreshed.
                mProgressbarLoader.setVisibility(View.GONE);
                adapterAds.notifyDataSetChanged();
            }
        });
    }

    /**
     * verify to add claim
     */
    private void verifyAddClaim(NumbersClaim claim) {
        try {
            // Finds the last index holding a claim number, skipping index 4 (where addClaimTemp
            // puts its placeholder); with none found the anchor stays 0.
            int posLauch = 0;
            for (int l = 0; l < adsList.size(); l++) {
                if (adsList.get(l).getClaimNumber() != null)
                    if (l != 4) posLauch = l;
            }
            // The claim count comes from the response list itself, so addClaim walks every
            // returned entry.
            addClaim(claim.getMobile(), claim.getMobile().size(), posLauch);
        } catch (Exception e) {
            // Any failure while reading the claim response leaves adsList unchanged and only
            // refreshes the adapter.
            adapterAds.notifyDataSetChanged();
        }
    }

    /**
     * insert claims every 11 positions after the last claim
     */
    private void addClaim(List<Mobile> claim, int claimSize, int posLauch) {
        // Each claim goes 11 positions after the previous one; for example, with anchor 0 and 3
        // claims they go to 11, 22 and 33 if the list is long enough.
        for (int i = 0; i < claimSize; i++) {
            Ads ads = new Ads();
            ads.setClaimBooster(claim.get(i));
            // The step counts from the last inserted position, so the inserted rows themselves are
            // part of the spacing.
            posLauch = posLauch + 11;
            // A claim goes in only if its position is inside the current list; for example, with
            // 30 items and positions 11, 22 and 33, the third is dropped.
            if ((adsList.size() - 1) >= posLauch) {
                adsList.add(posLauch, ads);
                Log.d("boosterName " + claimSize, i + " position: " + posLauch);
            }
        }
        adapterAds.notifyDataSetChanged();
    }

    /**
     * Get Booster from query.
     */
    private void getBoosterSearch(String query,String url,String idNumbers) {
        // Asks for countBooster boosters for the search header, using the text and the first
        // category URL from the page-1 response.
        Map<String, String> body = new HashMap<>();
        body.put("placement", "search_header");
        body.put("search_text", query);
        // The size comes from the integer resource read in onCreate, so the number of boosters
        // asked for follows that resource.
        body.put("size", String.valueOf(countBooster));
        body.put("category_url", url);
        if (user != null)
            body.put("token", user.getToken());
        API APiNumbersService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        APiNumbersService.getCatBooster(body).enqueue(new Callback<RequestBoosterCat>() {
            @Override
            public void onResponse(@NonNull Call<RequestBoosterCat> call, @NonNull Response<RequestBoosterCat> response) {
                RequestBoosterCat cat = response.body();
                if (response.code() == 200) {
                    // This branch runs when the list already starts with a booster, that is, a
                    // first row whose booster token is not "none".
                    if (adsList.size() > 0 && !adsList.get(0).getTokenBooster().equals("none") && cat.getBoosters().size() > 0) {
                        // Drops up to 3 leading rows while the head's booster token is not "none",
                        // so old boosters are replaced rather than piled up; errors during removal
                        // are ignored.
                        for (int i = 0; i < 3; i++)
                            try {
                                if (!adsList.get(0).getTokenBooster().equals("none")) {
                                    adsList.remove(0);
                                }
                            } catch (Exception e) {
                            }
                        // New boosters go to the head, their token is registered, and a
                        // placeholder claim is put at index 4.
                        adsList.addAll(0, Objects.requireNonNull(cat).getBoosters());
                        new RegisterBooster().execute(cat.getToken());
                        addClaimTemp();
                    } else if (adsList.size() > 0 && Objects.requireNonNull(cat).getBoosters().size() > 0) {
                        // With no boosters at the head, the new ones are simply put in front of
                        // the results.
                        adsList.addAll(0, cat.getBoosters());
                        new RegisterBooster().execute(cat.getToken());
                        addClaimTemp();
                    }
                }
                // Claims are requested after every booster response, including non-200 responses,
                // so page 1 still gets claim entries.
                getClaimBooster(idNumbers);
                // Registers the token in the cases where neither branch above inserted boosters,
                // so each response with a body registers its token once.
                if (cat != null && !(response.code() == 200 && adsList.size() > 0 && cat.getBoosters().size() > 0))
                    new RegisterBooster().execute(cat.getToken());
            }

            @Override
            public void onFailure(@NonNull Call<RequestBoosterCat> call, @NonNull Throwable t) {
                mProgressbarLoader.setVisibility(View.GONE);
                // A failed booster request still goes on to load claims for the page.
                getClaimBooster(idNumbers);
            }
        });
    }

    // add placeholder claim after the boosters
    private void addClaimTemp() {
        // Puts an empty claim row at index 4, which is just past three head boosters when
        // countBooster is 3; a list of 3 or fewer rows gets none.
        Ads ads = new Ads();
        ads.setClaimBooster(new Mobile());
        if (adsList.size() > 3) {
            adsList.add(4, ads);
        }
    }

    /**
     * Load search categories for the filter drawer.
     */
    public void getCategory(Map body) {
        // Only the categories in the response are used; they go to the filter drawer, not into
        // adsList.
        API APiNumbersService = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        APiNumbersService.getSearchQuery(body).enqueue(new Callback<RequestAds>() {
            @Override
            public void onResponse(@NonNull Call<RequestAds> call, @NonNull Response<RequestAds> response) {
                RequestAds ads = response.body();
                // With categories the drawer is set up from them, and any error in that setup is
                // ignored.
                if (response.code() == 200 && ads.getCategories().size() > 0) {
                    try {
                        setNav(ads.getCategories());
                    } catch (Exception ignored) {
                    }
                } else {
                    // Any other response, including a 200 with no categories, still sets up the
                    // drawer, with an empty category list.
                    setNav(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestAds> call, @NonNull Throwable t) {
                mProgressbarLoader.setVisibility(View.GONE);
                // HTTP errors show the server-error dialog as a 500, I/O errors show the
                // no-internet dialog, and other failures show nothing.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    /**
     * Internet Error
     */
    private void noInternetConnection() {
        // Shows a non-cancelable dialog offering repeat and settings, tagged "dialog" and added to
        // the back stack.
        try {
            FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            // Removes a dialog already shown under the same tag so two dialogs do not stack.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources res = Objects.requireNonNull(getActivity()).getResources();
            DialogFragment registerActivityFragment = DialogFragmentInternet.newInstance(String.valueOf(res.getString(R.string.dialog_internet_error)),
                    String.valueOf(res.getString(R.string.attention)),
                    String.valueOf(res.getString(R.string.repeat_uppercase)),
                    String.valueOf(res.getString(R.string.settings_upercase)));
            // Makes this fragment the dialog's target, which routes its buttons to onRepeat and
            // onSetting here.
            registerActivityFragment.setTargetFragment(this, 0);
            // The user must pick repeat or settings, since back or an outside tap cannot close the
            // dialog.
            registerActivityFragment.setCancelable(false);
            registerActivityFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            // If the fragment manager or activity is not available, a short toast with the same
            // message is shown instead.
            Toast.makeText(activity, Objects.requireNonNull(getActivity()).getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * dialog server error
     */
    private void statusCodeError(int code) {
        // Only codes from 500 to 502 open the dialog; getCategory's failure path always passes
        // 500.
        if (code >= 500 && code <= 502)
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        // Refresh repeats only the category request; exit finishes the whole
                        // activity.
                        getCategory(paramsCategory());
                    }

                    @Override
                    public void exit() {
                        Objects.requireNonNull(getActivity()).finish();
                    }
                }).show();
            } catch (Exception ignored) {
            }
    }

    @Override
    public void onCancelDefault() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // click recycle View
    private void onClickAdapter() {
        adapterAds.SetOnItemClickListener(new AdapterAdsSearch.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View view) {
                // The ad id is parsed as an integer, and id -1 marks a row that opens nothing when
                // clicked.
                int idAds = Integer.parseInt(adsList.get(position).getAdId());
                // A valid ad is marked visited before its detail screen opens with the id as a
                // string argument.
                if (idAds != -1) {
                    adsList.get(position).setVisited(true);
                    Bundle args = new Bundle();
                    args.putString("idAds", "" + idAds);
                    FragmentShowAd dashboard = new FragmentShowAd();
                    dashboard.setArguments(args);
                    changeNestedFragment(dashboard);
                }
            }

            @Override
            public void itemBooster(String urls, String number) {
                // The booster click is tracked through its URLs before the ad with the given
                // number opens.
                new ClickBooster().execute(urls);
                Bundle args = new Bundle();
                args.putString("idAds", String.valueOf(number));
                FragmentShowAd dashboard = new FragmentShowAd();
                dashboard.setArguments(args);
                changeNestedFragment(dashboard);
            }
        });

    }

    /**
     * change type list recycler
     */
    private void setLayoutRecycle(String type) {
        // The current first visible position is read first so the list can be scrolled back to it
        // after the layout is rebuilt.
        int index;
        if (type.equals("l")) {
            try {
                // The manager is a GridLayoutManager in both branches, so the second cast runs
                // only if the first one fails.
                index = ((GridLayoutManager) Objects.requireNonNull(mRecyclerAds.getLayoutManager())).findFirstVisibleItemPosition();
            } catch (Exception e) {
                index = ((LinearLayoutManager) Objects.requireNonNull(mRecyclerAds.getLayoutManager())).findFirstVisibleItemPosition();
            }
            saveSharePreference("l_g", "l");
        } else {
            try {
                index = ((LinearLayoutManager) Objects.requireNonNull(mRecyclerAds.getLayoutManager())).findFirstVisibleItemPosition();
            } catch (Exception e) {
                index = ((GridLayoutManager) Objects.requireNonNull(mRecyclerAds.getLayoutManager())).findFirstVisibleItemPosition();
            }
            saveSharePreference("l_g", "g");
        }
        // A new two-span manager replaces the old one; unlike the lookup in initRecyclerView, this
        // one sends no view-tracking requests and always gives booster rows both spans.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    // Booster rows (type 7) and every row in list mode take both spans; grid items
                    // take one.
                    return (adapterAds.getItemViewType(position) == 7) ? 2 : (adapterAds.getList().equals("l") ? 2 : 1);
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
            }
        });
        mRecyclerAds.setLayoutManager(mLayoutManager);
        adapterAds.setList(type);
        // Setting the adapter again after setList makes every row bind again in the new style.
        mRecyclerAds.setAdapter(adapterAds);
        // Restores the position read above, so switching layout keeps the user near the same item.
        mRecyclerAds.scrollToPosition(index);
    }

    //get to ads
    private void goToAdsSubcategory(String url, String glSearch, String categoryTitle, boolean searchAds) {
        SubCategory item = new SubCategory();
        // The URL must have at least two "/"-separated parts; for example, "transport/cars" gives
        // category "transport" and subcategory "cars".
        String[] separated = url.split("/");
        item.setSeparateCategory(separated[0]);
        item.setSeparateSubcategory(separated[1]);
        item.setTitle(categoryTitle);
        // Global-search opens carry the search text and turn filters off; plain subcategory opens
        // keep filters on and set no global search.
        if (searchAds) {
            item.setWithfilter(false);
            item.setGlobalSearch(glSearch);
            item.setExistGlobalSearch(true);
        } else {
            item.setWithfilter(true);
        }
        Bundle args = new Bundle();
        // The category title is also stored on the shared data object before the list screen
        // opens.
        StringUtil.datafragment.setTitleCategory(item.getTitle());
        args.putSerializable("cat", item);
        FragmentAdsList dashboard = new FragmentAdsList();
        dashboard.setArguments(args);
        changeNestedFragment(dashboard);
    }

    /**
     * animation View
     *
     * @param view image list
     */
    private void animation(View view) {
        // The icon changes only when the click animation ends, and it reads typeList at that
        // point.
        Animation clickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.click_view);
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // typeList has already been toggled by the click handler, so the icon shows the
                // newly chosen layout.
                setImageType(typeList);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(clickAnimation);
    }

    // button back
    @OnClick(R.id.back_btn_toolbar)
    public void backButton() {
        // Pops this screen off the back stack and closes any open keyboard.
        getFragmentManager().popBackStack();
        hideKeyboard();
    }

    // button view list
    @OnClick(R.id.iv_view_ads)
    public void clickViewAds(View view) {
        animation(view);
        // Toggles between "g" and "l" before the animation ends, so both the icon and the rebuilt
        // layout use the new value.
        typeList = (typeList.equals("g") ? "l" : "g");
        setLayoutRecycle(typeList);
    }

    // button filter
    @OnClick(R.id.btn_filter)
    public void clickFilter(View view) {
        // The drawer opens only once ads have loaded and the drawer is set up.
        // mNavigationDrawerFragment is assigned by setNav.
        if (adsList.size() > 0 && mNavigationDrawerFragment != null) {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.click_view));
            mNavigationDrawerFragment.openDrawer();
        }
    }

    // open fragment on Ads
    @Override
    public void onNavigationDrawerItemSelected(Category item) {
        // Opens the chosen category as a global search for the current query, then closes the
        // drawer.
        goToAdsSubcategory(item.getUrl(), query, item.getTitle(), true);
        Objects.requireNonNull(mNavigationDrawerFragment).closeDrawer();
    }

    // setting query

    @Override
    public void onSettingQuery(String hideDublicate, String searchRelevance) {
        // A value of "no" becomes an empty string, and any other value is sent as it is.
        if (hideDublicate.equals("no"))
            this.hideDublicate = "";
        else
            this.hideDublicate = hideDublicate;
        if (searchRelevance.equals("no"))
            this.searchRelevance = "";
        else
            this.searchRelevance = searchRelevance;
        // New sort settings restart from page 1 through onRefresh, which also shows the spinner.
        pageRecycle = 1;
        onRefresh();
    }

    // repeat and settings network error
    @Override
    public void onRepeat() {
        // Repeat from the no-internet dialog retries only the category request that failed.
        getCategory(paramsCategory());
    }

    @Override
    public void onSetting() {
        // Settings from the no-internet dialog opens the device settings through the inherited
        // helper.
        goToSetting();
    }

    // refresh list Ads
    @Override
    public void onRefresh() {
        // The refresh indicator is cleared when the request completes.
        mSwipeRefreshLayout.setRefreshing(true);
        getAds(1, params(1));
    }

}
