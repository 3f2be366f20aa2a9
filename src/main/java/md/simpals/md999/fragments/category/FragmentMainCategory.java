/*
 * Shows the server's list of top-level categories, with a search bar whose suggestions or recent
 * searches appear in a second list that replaces the category list while it is visible. onCreate
 * reads the language and user, builds both adapters and starts the category request. onCreateView
 * inflates and binds the layout once, then wires both RecyclerViews and the search listeners.
 * Network callbacks fill the shared lists categories and itemsAutocomplete and notify their
 * adapters, and item clicks pack a Bundle and open a subcategory, ad list, search or profile
 * screen through changeNestedFragment. Connection failures retry the category load a few times,
 * then show a server-error or no-internet dialog whose buttons lead back into onRepeat or
 * onSetting.
 */
package md.simpals.md999.fragments.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.autocomplete.AdapterAutocomplete;
import md.simpals.md999.adapter.category.AdapterMainCategory;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentSearchAds;
import md.simpals.md999.fragments.bad.FragmentCategoryChooser;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.autocomplete.Results;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.RequestCategory;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.history.RequestHistory;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements INetworkListener so the no-internet dialog, which gets this fragment as its target,
 * can call onRepeat and onSetting; callback comes from onBackButton and decides what a back press
 * does.
 */
public class FragmentMainCategory extends FragmentBase implements DialogFragmentInternet.INetworkListener, FragmentBase.onBackButton {
    @BindView(R.id.adsList)
    RecyclerView recyclerView;
    @BindView(R.id.loader)
    RelativeLayout loader;
    @BindView(R.id.fab)
    FloatingActionButton mFb;
    @BindView(R.id.search_actin_bar)
    SearchView mSearchView;
    @BindView(R.id.recycler_autocomplete)
    RecyclerView mRecyclerAutoComplete;
    boolean loading = false;
    /**
     * Starts as "ru" and is re-read from the "language" preference in onCreate and onResume; it is
     * sent with the category, history and autocomplete requests.
     */
    private String lang = "ru";
    /**
     * Null when nobody is signed in; null means no token is sent with categories, no search
     * history is requested and the add button is hidden.
     */
    private User user;
    private AdapterMainCategory adapterNotification;
    private AdapterAutocomplete adapterAutocomplete;
    /**
     * Handed to adapterNotification in onCreate; loadCategories appends to it and then notifies
     * that adapter, and clickCategory reads it by clicked position.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Rebuilt by setItems before each adapter refresh; the click handler reads it by position, so
     * its order must match what the autocomplete adapter shows.
     */
    private List<UniversalItemAutocomplete> itemsAutocomplete = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is inherited state that outlives the view hierarchy, so inflation, binding and
        // listener setup run only on the first call and later calls reuse the same views.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_material_category, container, false);
            ButterKnife.bind(this, view);
            setKeyListener(view, this);
            // The adapters attached here were built in onCreate, which runs before onCreateView,
            // so they already exist.
            changeRecycler();
            initView();
            initRecycler();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        lang = StringUtil.getSharePref("language", "ru", getActivity());

        user = StringUtil.getUser(getActivity());

        adapterNotification = new AdapterMainCategory(getContext(), categories);

        adapterAutocomplete = new AdapterAutocomplete(getActivity(), itemsAutocomplete, getActivity().getResources());

        // The request is started with recall 0, the first attempt of the retry count in
        // loadCategories.
        loadCategories(0);

    }

    private void initView() {
        // The loader stays visible until the category request gets a response or fails.
        loader.setVisibility(View.VISIBLE);
        // Opening the search box asks for recent searches, but only for a signed-in user, because
        // getHistorySearch needs the user's token.
        mSearchView.setOnSearchClickListener(view -> {
            if (user != null) {
                getHistorySearch(1);
            }
        });
        // Re-registers this fragment's key listener on the search view each time its focus
        // changes.
        mSearchView.setOnFocusChangeListener((view, b) -> setKeyListener(view, this));
        // Returning false lets SearchView also run its default close behaviour after the category
        // list is shown again.
        mSearchView.setOnCloseListener(() -> {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return false;
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // The typed text opens a search-results screen, then the search view collapses;
                // returning false leaves SearchView's default submit handling in place.
                goToSearchFragment(s);
                mSearchView.onActionViewCollapsed();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Suggestions are requested from two characters on: "ph" sends a request, while
                // "p" or clearing the box shows the categories again.
                if (s.length() > 1) {
                    loadAutoCorrect(s);
                } else {
                    mRecyclerAutoComplete.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                return false;
            }

        });
    }

    /**
     * The user is re-read from storage on each resume, so the add button follows sign-in or
     * sign-out done on other screens.
     */
    @SuppressLint("RestrictedApi")
    private void verifyUserSingIn() {
        user = StringUtil.getUser(getActivity());
        if (user != null) {
            mFb.setVisibility(View.VISIBLE);
        } else {
            mFb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {

        // Collapsing on pause means the search bar is not still expanded when the user comes back.
        mSearchView.onActionViewCollapsed();
        super.onPause();
    }

    /**
     * recall counts retries: each transient failure calls this again with recall + 1, and once a
     * failure arrives with recall above 2 the server dialog is shown, so recall 0, 1 and 2 fail
     * and retry, the fourth try (recall 3) fails and shows the dialog, giving four requests at
     * most.
     */
    private void loadCategories(int recall) {

        Map<String, String> data1 = new HashMap<>();
        data1.put("lang", lang);
        if (user != null) {
            data1.put("token", user.getToken());
        }

        Call<RequestCategory> call1 = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getCategory("categories", data1);
        call1.enqueue(new Callback<RequestCategory>() {
            @Override
            public void onResponse(@NonNull Call<RequestCategory> call, @NonNull Response<RequestCategory> response) {

                RequestCategory category = response.body();

                // Both 200 and 304 count as success; the new categories are appended to the shared
                // list and the click handler is attached once data exists.
                if (response.code() == 200 || response.code() == 304) {
                    categories.addAll(category.getCategories());
                    adapterNotification.notifyDataSetChanged();
                    clickCategory();

                    loader.setVisibility(View.GONE);
                } else {
                    // A 403 signs the user out through the hosting activity.
                    if (response.code() == 403) {
                        ((Activity_Md999) getActivity()).onLogAutUser(true);
                    }
                }
                // The loader is hidden whatever code came back.
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<RequestCategory> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);

                try {
                    // isAssignableFrom also matches subclasses of SocketException and
                    // SSLException, such as ConnectException, while SocketTimeoutException is
                    // checked by exact class because it is not a SocketException subclass.
                    if (SocketException.class.isAssignableFrom(t.getClass()) || SSLException.class.isAssignableFrom(t.getClass()) || t.getClass().equals(SocketTimeoutException.class)) {
                        if (recall > 2) {
                            statusCodeError(500);
                        } else {
                            loadCategories(recall + 1);
                        }
                    } else {
                        // Failures that are none of those types but whose message contains "Failed
                        // to connect" get the same retry rule.
                        if (t.getMessage() != null && t.getMessage().contains("Failed to connect")) {
                            if (recall > 2) {
                                statusCodeError(500);
                            } else {
                                loadCategories(recall + 1);
                            }
                        } else if (t instanceof IOException) {
                            noInternetConnection();

                        }
                    }
                } catch (Exception ignory) {
                }
            }
        });
    }

    /**
     * Removes any fragment tagged "dialog" first so only one such dialog is shown, and makes it
     * non-cancelable so the user must pick repeat or settings. If the fragment manager or activity
     * is missing (NullPointerException) or the transaction is refused (IllegalStateException), a
     * toast with the same message is shown instead.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            DialogFragment newFragment = DialogFragmentInternet.newInstance(
                    String.valueOf(getActivity().getResources().getString(R.string.dialog_internet_error)),
                    String.valueOf(getActivity().getResources().getString(R.string.attention)),
                    String.valueOf(getActivity().getResources().getString(R.string.repeat_uppercase)),
                    String.valueOf(getActivity().getResources().getString(R.string.settings_upercase))
            );
            // The target fragment is how the dialog reaches onRepeat and onSetting here.
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only codes 500 to 502 open the dialog; loadCategories passes 500 once retries run out.
     * Refresh restarts loading with recall 0 and exit finishes the activity; any exception while
     * showing the dialog is swallowed.
     */
    private void statusCodeError(int status) {
        if (status >= 500 && status <= 502) {
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        loadCategories(0);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                }).show();

            } catch (Exception ignory) {
            }
        }
    }

    /**
     * Needs a non-null user, since its token is read directly; the caller checks this. Asks for 10
     * recent queries and ignores failures.
     */
    private void getHistorySearch(int page) {
        Map<String, String> data1 = new HashMap<>();
        data1.put("lang", lang);
        data1.put("token", user.getToken());
        data1.put("page_size", "10");
        Call<RequestHistory> call1 = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getHistory("search_queries", data1);
        call1.enqueue(new Callback<RequestHistory>() {
            @Override
            public void onResponse(@NonNull Call<RequestHistory> call, @NonNull Response<RequestHistory> response) {

                RequestHistory category = response.body();

                if (response.code() == 200) {
                    List<String> historySearch = new ArrayList<>();
                    for (int i = 0; i < category.getSearchQueries().size(); i++) {
                        historySearch.add(category.getSearchQueries().get(i).getSearchQuery());
                    }

                    // History is shown only if there is some, the search box is still open and
                    // nothing has been typed yet, so it never replaces suggestions for text the
                    // user already entered.
                    if (historySearch.size() > 0 && !mSearchView.isIconified() && mSearchView.getQuery().length() == 0) {
                        // The history strings are wrapped as suggestions, so setItems turns each
                        // one into a type 2 item that opens a text search when clicked.
                        RequestAutocomplete requestAutocomplete = new RequestAutocomplete();
                        Results results = new Results();
                        results.setSuggestions(historySearch);
                        requestAutocomplete.setResults(results);
                        setItems(requestAutocomplete);
                        adapterAutocomplete.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        mRecyclerAutoComplete.setVisibility(View.VISIBLE);
                        setClickAdapterAutocomplete();
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<RequestHistory> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * A click passes the category's url as "cat" and its title as "subscribe_title" to a new
     * FragmentSubcategory.
     */
    private void clickCategory() {
        adapterNotification.SetOnItemClickListener(position -> {
            Category category = categories.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("cat", category.getUrl());
            bundle.putString("subscribe_title", category.getTitle());

            Fragment fragment = new FragmentSubcategory();
            fragment.setArguments(bundle);

            changeNestedFragment(fragment);
        });
    }

    private void loadAutoCorrect(String query) {
        if (!query.equals("")) {
            // The category list is hidden before the request, so the suggestion list takes its
            // place at once.
            recyclerView.setVisibility(View.GONE);
            mRecyclerAutoComplete.setVisibility(View.VISIBLE);
            Call<RequestAutocomplete> call1 = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAutocompleteSearch(query, "1", lang);
            call1.enqueue(new Callback<RequestAutocomplete>() {
                @Override
                public void onResponse(@NonNull Call<RequestAutocomplete> call, @NonNull Response<RequestAutocomplete> response) {


                    RequestAutocomplete requestAutocomplete = response.body();

                    // The query check drops stale answers: after typing "ph" and then "pho", a
                    // late reply for "ph" no longer matches the box and is ignored. Failures are
                    // ignored too.
                    if (response.code() == 200 && requestAutocomplete.getResults() != null && query.equals(mSearchView.getQuery().toString())) {
                        setItems(requestAutocomplete);
                        adapterAutocomplete.notifyDataSetChanged();
                        mRecyclerAutoComplete.setVisibility(View.VISIBLE);
                        setClickAdapterAutocomplete();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<RequestAutocomplete> call, @NonNull Throwable t) {
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mRecyclerAutoComplete.setVisibility(View.GONE);
        }
    }

    /**
     * Each case matches a type set in setItems: 1 opens an ad list with global search, 6 opens an
     * ad list with filters, 2 and 4 open a text search, 3 and 5 open a profile by login. Unknown
     * types only hide the list; in every case the keyboard is hidden and the search view
     * collapses.
     */
    private void setClickAdapterAutocomplete() {
        adapterAutocomplete.SetOnItemClickListener(position -> {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            switch (itemsAutocomplete.get(position).getType()) {
                case 1:
                    goToAdsSubcategory(itemsAutocomplete.get(position).getInSubcategory().getUrl(),
                            itemsAutocomplete.get(position).getInSubcategory().getMostPopular(),
                            itemsAutocomplete.get(position).getInSubcategory().getCategoryTitle(),
                            true);
                    break;

                case 2:
                    goToSearchFragment(itemsAutocomplete.get(position).getTitle());
                    break;
                case 3:
                    goToProfile(itemsAutocomplete.get(position).getTitle());
                    break;
                case 4:
                    goToSearchFragment(itemsAutocomplete.get(position).getFallbackSuggestion().getTitle());
                    break;
                case 5:
                    goToProfile(itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getLogin());
                    break;
                case 6:

                    goToAdsSubcategory(itemsAutocomplete.get(position).getSubcategory().getUrl()
                            , ""
                            , itemsAutocomplete.get(position).getSubcategory().getCategoryTitle(),
                            false);
                    break;
            }
            hideKeyboard();
            mSearchView.onActionViewCollapsed();
        });
    }

    /**
     * Clears the old entries, then adds them in this order: the fallback suggestion (type 4),
     * subcategories (6), in-subcategory matches (1), plain suggestions (2), phone logins (5) and
     * users (3). Subcategory entries get the response's most-popular value and query stored on
     * them for the click handler.
     */
    private void setItems(RequestAutocomplete requestAutocomplete) {
        Results results = requestAutocomplete.getResults();
        itemsAutocomplete.clear();
        if (results.getFallbackSuggestion() != null) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            item2.setFallbackSuggestion(results.getFallbackSuggestion());
            item2.setType(4);
            itemsAutocomplete.add(item2);
        }

        for (int i = 0; i < results.getSubcategories().size(); i++) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            results.getSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getSubcategories().get(i).setQuery(requestAutocomplete.getQuery());
            item2.setSubcategory(results.getSubcategories().get(i));
            item2.setType(6);
            itemsAutocomplete.add(item2);
        }
        for (int i = 0; i < results.getInSubcategories().size(); i++) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            results.getInSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getInSubcategories().get(i).setQuery(requestAutocomplete.getQuery());
            item2.setInSubcategory(results.getInSubcategories().get(i));
            item2.setType(1);
            itemsAutocomplete.add(item2);
        }

        for (int i = 0; i < results.getSuggestions().size(); i++) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            item2.setType(2);
            item2.setQuery(requestAutocomplete.getQuery());
            item2.setTitle(results.getSuggestions().get(i));
            itemsAutocomplete.add(item2);
        }


        for (int i = 0; i < results.getPhoneNumbers().size(); i++) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            item2.setType(5);
            item2.setQuery(requestAutocomplete.getQuery());
            item2.setPhoneLoginAutocomplete(results.getPhoneNumbers().get(i));
            itemsAutocomplete.add(item2);
        }

        for (int i = 0; i < results.getUsers().size(); i++) {
            UniversalItemAutocomplete item2 = new UniversalItemAutocomplete();
            item2.setType(3);
            item2.setQuery(requestAutocomplete.getQuery());
            item2.setTitle(results.getUsers().get(i));
            itemsAutocomplete.add(item2);
        }
    }


    /**
     * url must hold at least one "/": "a/b" becomes category "a" and subcategory "b", and a url
     * with no slash makes url1[1] throw ArrayIndexOutOfBoundsException. global turns filters off
     * and stores mostPopular as the global search; otherwise filters are on.
     */
    private void goToAdsSubcategory(String url, String mostPopular, String categoryTitle, boolean global) {
        SubCategory category = new SubCategory();
        String[] url1 = url.split("/");
        category.setSeparateCategory(url1[0]);
        category.setSeparateSubcategory(url1[1]);
        category.setTitle(categoryTitle);
        if (global) {
            category.setWithfilter(false);
            category.setGlobalSearch(mostPopular);
            category.setExistGlobalSearch(true);
        } else {
            category.setWithfilter(true);
        }

        Bundle bundle = new Bundle();


        // The category title is also stored in the shared StringUtil.datafragment before opening
        // the list.
        StringUtil.datafragment.setTitleCategory(category.getTitle());

        bundle.putSerializable("cat", category);
        Fragment fragment = new FragmentAdsList();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void goToSearchFragment(String searchText) {
        Bundle bundle = new Bundle();
        // The text goes under "search_text" for FragmentSearchAds.
        bundle.putSerializable("search_text", searchText);
        Fragment fragment = new FragmentSearchAds();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void goToProfile(String s) {
        Bundle data = new Bundle();      //передача данных
        data.putString("login", s);
        // The profile is looked up by login only; id is passed as null.
        data.putString("id", null);
        Fragment fragment = new FragmentProfile();
        fragment.setArguments(data);
        changeNestedFragment(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is hidden here, since this screen uses its own search bar.
        ActionBar supportActionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        supportActionBar.hide();
        verifyUserSingIn();
        // Any suggestion list left open is closed, so the screen comes back showing categories.
        if (mRecyclerAutoComplete.getVisibility() == View.VISIBLE) {
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        lang = StringUtil.getSharePref("language", "ru", getActivity());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    private void changeRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(0));
        recyclerView.setAdapter(adapterNotification);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerAutoComplete.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that content changes don't alter the list's own size,
        // so it can skip relayout of the view.
        mRecyclerAutoComplete.setHasFixedSize(true);
        mRecyclerAutoComplete.addItemDecoration(new VerticalSpaceItemDecoration(0));
        mRecyclerAutoComplete.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAutoComplete.setAdapter(adapterAutocomplete);
    }


    @OnClick(R.id.button_back)
    public void buttonBack(View view) {
        ((Activity_Md999) getActivity()).openDrawer();
    }

    @OnClick(R.id.fab)
    public void buttonAdd(View view) {
        // The button is disabled for 1000 ms, so fast repeated taps cannot open several choosers;
        // the Handler posts back on the current (main) thread.
        mFb.setEnabled(false);
        new Handler().postDelayed(() -> mFb.setEnabled(true),1000);

        changeNestedFragmentRoot(new FragmentCategoryChooser());
    }

    /**
     * Called by the no-internet dialog's repeat button; restarts loading with a fresh retry count.
     */
    @Override
    public void onRepeat() {
        loadCategories(0);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    /**
     * Back first closes an open suggestion list and collapses the search; only when no suggestions
     * are shown is it passed to the activity.
     */
    @Override
    public void callback() {
        if (mRecyclerAutoComplete.getVisibility() == View.GONE) {
            getActivity().onBackPressed();
        } else {
            mSearchView.onActionViewCollapsed();
            mRecyclerAutoComplete.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
