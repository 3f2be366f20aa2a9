/*
 * Shows the list of ad categories plus a search box whose typed text drives live autocomplete
 * suggestions. On each resume, loadCategories fetches either the category list or, when a global
 * query title is set, a page of search results. showCategories then turns that JSON into ItemData
 * rows for CategoriesItemAdapter and fades the list in over the progress bar. Typing in the search
 * action calls loadAutocorrect, which refills the shared itemsAutocomplete list through setItems.
 * Taps on suggestions are routed by their type number to ads, search or profile screens through
 * changeNestedFragment, and getInstance hands out one static instance that onDetach clears.
 */
package md.simpals.md999.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.autocomplete.AdapterAutocomplete;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentSearchAds;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.autocomplete.Results;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;
import md.simpals.md999.model.categorys.RequestCategory;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.library.internet.InternetRequestErrorDialog;
import md.simpals.md999.other.NewThreader;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentCategories extends FragmentBase {

    private static final String TAG = FragmentCategories.class.getSimpleName();
    private static final String ANALYTIC_NAME = "android_Categories";

    public static final String FRAGMENT_QUERY_MODE_TAG = "Fragment_Categories_queryMode";
    /**
     * Holds the last successfully parsed "categories" array, which showCategories reads; a failed
     * parse leaves the previous value in place.
     */
    private JSONArray jsonArr_categories;

    /**
     * Built once from the first parsed array and reused on later loads, because showCategories
     * only fills it while it is null; onDetach drops it so the next load rebuilds the rows.
     */
    private CategoriesItemAdapter adapter;

    /**
     * Shared instance returned by getInstance; cleared in onDetach so that the next getInstance
     * call builds a fresh fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static FragmentCategories instance;

    @BindView(R.id.recycler_autocomplete)
    RecyclerView mRecyclerAutoComplete;
    @BindView(R.id.list_categories)
    ListView mListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.img_logo)
    ImageView mImageLogo;

    private AdapterAutocomplete adapterAutocomplete;
    /**
     * Language code sent with both the category and autocomplete requests; it defaults to "ru" and
     * is reread from shared preferences in onCreate and on each onResume.
     */
    private String lang = "ru";
    /**
     * Backing list for adapterAutocomplete; setItems clears and refills this same object instead
     * of assigning a new list, and click positions index straight into it.
     */
    private List<UniversalItemAutocomplete> itemsAutocomplete = new ArrayList<>();
    /**
     * Text of the most recent autocomplete request; replies for any other text are ignored.
     */
    private String lastAutocompleteQuery;
    /**
     * Null before onCreateView and after onDestroyView; network callbacks check it before touching
     * views.
     */
    private View rootView;

    private static void setInstanceNull() {
        instance = null;
    }

    public static FragmentCategories getInstance() {
        if (instance == null) {
            instance = new FragmentCategories();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before any view exists, so that initRecycler can attach it once
        // binding has run.
        adapterAutocomplete = new AdapterAutocomplete(getActivity(), itemsAutocomplete, getActivity().getResources());
        lang = StringUtil.getSharePref("language", "ru", getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // Binding must happen before initRecycler, which uses the bound views.
        ButterKnife.bind(this, rootView);
        initRecycler();

        return rootView;
    }

    private void initRecycler() {

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerAutoComplete.setLayoutManager(llm);
        mRecyclerAutoComplete.setHasFixedSize(true);
        mRecyclerAutoComplete.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAutoComplete.setAdapter(adapterAutocomplete);

        // Starts in the loading state, with the list and spinner visible and the logo hidden;
        // showCategories later fades the spinner out.
        mListView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mImageLogo.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The spinner is hidden and the cached adapter dropped, so a later attach rebuilds the
        // rows from the next response.
        mProgressBar.setVisibility(View.GONE);
        adapter = null;
        setInstanceNull();
    }

    @Override
    public void onDestroy() {
        // Takes the action-bar items added through activity.addMenuItem back off the activity.
        removeMenuItems();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the current language, so a language change made elsewhere
        // is picked up; stale suggestions are cleared and their list is hidden.
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        loadAndShowCategories(activity);
        activity.getSupportActionBar().setTitle("");
        itemsAutocomplete.clear();
        mRecyclerAutoComplete.setVisibility(View.GONE);

        activity.getSupportActionBar().show();
    }

    @Override
    public void onPause() {
        activity.getSupportActionBar().setIcon(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clearing the view reference stops pending network and animation callbacks from updating
        // views.
        rootView = null;
        super.onDestroyView();
    }

    public CategoriesItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Skips loading when no view exists, because the callbacks write to views; this is also the
     * retry action of the network error dialog.
     */
    private void loadAndShowCategories(final Activity_Md999 activity) {
        if (rootView == null)
            return;
        loadCategories(activity);
    }


    /**
     * A non-null title switches loadCategories to the search endpoint and keeps setMenuItems from
     * adding the search action, so it has to be set before onResume and onCreateOptionsMenu run.
     */
    public void setGlobalQueryModeWithTitle(String title) {
        title_globalQueryMode = title;
    }

    protected void removeSearchMenuItem() {
        activity.removeMenuItem(menuItem_search);
    }

    private MenuItem menuItem_search;
    private MenuItem menuItem_addAd;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setMenuItems();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds the search action only outside global query mode. Collapsing it calls loadAutocorrect
     * with an empty string, which brings the category list back; every text change fires an
     * autocomplete request, and submitting opens ad search with the typed text.
     */
    protected void setMenuItems() {
        if (title_globalQueryMode == null) {
            {
                menuItem_search = activity.addMenuItem(R.drawable.icon_search, R.string.Search, 2, 3, 1, 0);
                MenuItemCompat.setOnActionExpandListener(menuItem_search, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        loadAutocorrect("");
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });
                SearchView searchView = new SearchView(activity);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        goToSearchFragment(query);
                        // Returning false leaves SearchView's own submit handling in place as
                        // well.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        loadAutocorrect(newText);
                        return false;
                    }
                });
                menuItem_search.setActionView(searchView);
            }
        }
    }

    private void removeMenuItems() {
        activity.removeMenuItem(menuItem_search);
        menuItem_search = null;

        activity.removeMenuItem(menuItem_addAd);
        menuItem_addAd = null;
    }

    //Переход при нажатии категории(не работает)
    protected void doItemSelectionAction(ItemData ItemData) {
        showSubcategoriesFragment(ItemData);
    }

    private String title_globalQueryMode;

    /**
     * Builds the request. Plain mode calls the "categories" path with only the language. Global
     * query mode calls the "search" path with the title as the query and the first page of 30
     * results; for example, title "auto" with lang "ro" sends query=auto, page_size=30, page=1 and
     * lang=ro to "search".
     */
    private void loadCategories(final Activity_Md999 activity) throws NullPointerException {

        String categoriesQuery = "categories";
        Map<String, String> options = new HashMap<>();
        options.put("lang", lang);

        if (title_globalQueryMode != null) {
            options.put("query", title_globalQueryMode);
            options.put("page_size", "30");
            options.put("page", "1");
            categoriesQuery = "search";
        }

        API apiService = StringUtil.retrofitApiSimpalsCache(StringUtil.SIMPALS_API, getActivity()).create(API.class);
        retrofit2.Call<RequestCategory> call = apiService.getCategory(categoriesQuery, options);

        call.enqueue(new retrofit2.Callback<RequestCategory>() {
            @Override
            public void onResponse(retrofit2.Call<RequestCategory> call, Response<RequestCategory> response) {
                RequestCategory requestCategory = response.body();
                // A 304 answer is handled exactly like a 200.
                if (response.code() == 200 || response.code() == 304) {

                    // The typed body is written back to JSON text so that the "categories" array
                    // can be read with org.json; a missing array or a null body causes a
                    // JSONException that is ignored, leaving jsonArr_categories unchanged.
                    String json = new Gson().toJson(requestCategory);

                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        jsonArr_categories = jsonObj.getJSONArray("categories");
                    } catch (JSONException ignored) {
                    }

                    // Views are touched only while the fragment still has its view.
                    if (rootView != null) {
                        if (jsonArr_categories != null) {
                            try {
                                showCategories(activity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Other codes go to statusCodeError, which reacts only to 500 and above.
                    statusCodeError(response.code());
                }
                // The spinner is hidden on every response path; the fade in showCategories may
                // already be hiding it.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(retrofit2.Call<RequestCategory> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // An HTTP error delivered as an exception gets the same status handling. An
                // IOException, such as a lost connection, instead offers a dialog whose retry
                // reruns loadAndShowCategories and whose other action goes back.
                if (t instanceof HttpException) {
                    statusCodeError(((HttpException) t).code());
                }
                if (t instanceof IOException) {
                    Runnable runnable = () -> loadAndShowCategories(activity);
                    Runnable runnableNetError = () -> getActivity().onBackPressed();
                    try {
                        // Any exception thrown while showing the dialog is swallowed.
                        InternetRequestErrorDialog.show(getContext(), runnable, runnableNetError);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }

    /**
     * Shows a server error dialog only for codes 500 and above; refresh repeats loadCategories and
     * exit finishes the activity. Lower codes, such as 404, produce no feedback here.
     */
    void statusCodeError(int code) {
        if (code >= 500) {
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {

                    @Override
                    public void refresh() {
                        loadCategories(activity);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }

                }).show();
            } catch (Exception ignore) {
                // If the dialog cannot be shown, the spinner is at least stopped.
                mProgressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Parses each category into an ItemData. In global query mode a row carries "id" and a
     * "subcategories" array; otherwise it carries "_id" and "url". A missing key throws
     * JSONException out of the loop, which the caller only logs, and the partly filled adapter is
     * kept because it is no longer null.
     */
    private void showCategories(final Activity_Md999 activity) throws JSONException {
        if (adapter == null) {
            adapter = new CategoriesItemAdapter(activity);

            for (int i = 0; i < jsonArr_categories.length(); i++) {
                JSONObject category = jsonArr_categories.getJSONObject(i);
                String title = category.getString("title");
                int id;
                JSONArray subcategories = null;
                String url_id = null;

                if (title_globalQueryMode != null) {
                    id = category.getInt("id");
                    subcategories = category.getJSONArray("subcategories");
                } else {
                    id = category.getInt("_id");
                    url_id = category.getString("url");
                }

                ItemData ItemData = new ItemData(id, title, url_id, subcategories);
                adapter.add(ItemData);
            }
        }

        // The fade runs only while the fragment is visible and the spinner is shown and not
        // already animating; the list receives its adapter only inside this branch.
        if (isVisible() && rootView != null && mProgressBar.isShown() && mProgressBar.getAnimation() == null) {

            mListView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));

            Animation an = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener can fire after the view is destroyed, hence the rootView check.
                    if (rootView != null) mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mProgressBar.startAnimation(an);

            mListView.setAdapter(adapter);

        }
    }

    /**
     * Non-empty text swaps the category list and logo for the suggestion list and requests
     * suggestions on a new thread, while empty text restores the category list.
     * lastAutocompleteQuery is stored first so that replies to earlier keystrokes are dropped:
     * typing "ca" and then "car" sends two requests, and only the reply for "car" updates the
     * list.
     */
    private void loadAutocorrect(final String t) {
        lastAutocompleteQuery = t;
        if (!t.equals("")) {

            mListView.setVisibility(View.GONE);
            mImageLogo.setVisibility(View.GONE);
            mRecyclerAutoComplete.setVisibility(View.VISIBLE);

            NewThreader.runInNewThread(new NewThreader.UpdateableRunnable() {
                public void run() {
                    // Synchronizing on the fragment serializes the request setup across the
                    // threads started for each keystroke.
                    synchronized (FragmentCategories.this) {
                        updateProgress(new Runnable() {
                            public void run() {
                                mProgressBar.setVisibility(View.VISIBLE);
                            }
                        });

                        API api =
                                StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
                        retrofit2.Call<RequestAutocomplete> call = api.getAutocompleteSearch(t, "1", lang);
                        call.enqueue(new Callback<RequestAutocomplete>() {
                            @Override
                            public void onResponse(Call<RequestAutocomplete> call, Response<RequestAutocomplete> response) {
                                RequestAutocomplete requestAutocomplete = response.body();
                                // Items are replaced only for a 200 response to the latest query
                                // that has results. On any other outcome the previous suggestions stay.
                                if (t.equals(lastAutocompleteQuery) && response.code() == 200 && requestAutocomplete.getResults() != null) {
                                    setItems(requestAutocomplete);
                                    adapterAutocomplete.notifyDataSetChanged();
                                    mRecyclerAutoComplete.setVisibility(View.VISIBLE);
                                    // The click listener is registered again after each refresh
                                    // and reads itemsAutocomplete at the moment of the click.
                                    setClickAdapterAutocomplete();

                                }
                                updateProgress(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rootView != null)
                                            mProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<RequestAutocomplete> call, Throwable t) {
                                updateProgress(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rootView != null)
                                            mProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                }
            }, null);
        } else {
            // Empty text, which is also sent when the search action collapses, shows the category
            // list again and hides the suggestions without making a request.
            mListView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mRecyclerAutoComplete.setVisibility(View.GONE);

        }

    }

    /**
     * Rebuilds the suggestion list in a fixed order: the fallback suggestion, then subcategories,
     * in-subcategory matches, text suggestions, phone numbers and users. Each entry gets a type
     * number that matches a case in setClickAdapterAutocomplete, and subcategory entries also get
     * the shared most-popular value and the query. For example, one fallback, two subcategories
     * and three suggestions give types 4, 6, 6, 2, 2, 2.
     */
    private void setItems(RequestAutocomplete data) {

        Results results = data.getResults();
        itemsAutocomplete.clear();

        if (results.getFallbackSuggestion() != null) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            universalItemAutocomplete.setFallbackSuggestion(results.getFallbackSuggestion());
            universalItemAutocomplete.setType(4);
            itemsAutocomplete.add(universalItemAutocomplete);
        }

        // The caller checks only that results is non-null, so each list getter here must return a
        // list; a null list would throw.
        for (int i = 0; i < results.getSubcategories().size(); i++) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            results.getSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getSubcategories().get(i).setQuery(data.getQuery());
            universalItemAutocomplete.setSubcategory(results.getSubcategories().get(i));
            universalItemAutocomplete.setType(6);
            itemsAutocomplete.add(universalItemAutocomplete);
        }

        for (int i = 0; i < results.getInSubcategories().size(); i++) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            results.getInSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getInSubcategories().get(i).setQuery(data.getQuery());
            universalItemAutocomplete.setInSubcategory(results.getInSubcategories().get(i));
            universalItemAutocomplete.setType(1);
            itemsAutocomplete.add(universalItemAutocomplete);
        }

        for (int i = 0; i < results.getSuggestions().size(); i++) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            universalItemAutocomplete.setType(2);
            universalItemAutocomplete.setQuery(data.getQuery());
            universalItemAutocomplete.setTitle(results.getSuggestions().get(i));
            itemsAutocomplete.add(universalItemAutocomplete);
        }

        for (int i = 0; i < results.getPhoneNumbers().size(); i++) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            universalItemAutocomplete.setType(5);
            universalItemAutocomplete.setQuery(data.getQuery());
            universalItemAutocomplete.setPhoneLoginAutocomplete(results.getPhoneNumbers().get(i));
            itemsAutocomplete.add(universalItemAutocomplete);
        }

        for (int i = 0; i < results.getUsers().size(); i++) {
            UniversalItemAutocomplete universalItemAutocomplete = new UniversalItemAutocomplete();
            universalItemAutocomplete.setType(3);
            universalItemAutocomplete.setQuery(data.getQuery());
            universalItemAutocomplete.setTitle(results.getUsers().get(i));
            itemsAutocomplete.add(universalItemAutocomplete);
        }

    }

    /**
     * Routes a tapped suggestion by its type number. Types 2 and 4 open ad search with a title,
     * and 6 and 1 open the ads list for the subcategory URL, with 1 also passing the most-popular
     * value as a global search. Types 5 and 3 open a profile by login or by title, and the
     * keyboard is hidden after any tap, including unknown types.
     */
    void setClickAdapterAutocomplete() {
        adapterAutocomplete.SetOnItemClickListener(position -> {
            switch (itemsAutocomplete.get(position).getType()) {
                case 2: {
                    goToSearchFragment(itemsAutocomplete.get(position).getTitle());
                    break;
                }
                case 6: {
                    goToAdsSubcategory(itemsAutocomplete.get(position).getSubcategory().getUrl(), "", itemsAutocomplete.get(position).getSubcategory().getCategoryTitle(), false);
                    break;
                }
                case 1: {
                    goToAdsSubcategory(itemsAutocomplete.get(position).getInSubcategory().getUrl(), itemsAutocomplete.get(position).getInSubcategory().getMostPopular(), itemsAutocomplete.get(position).getInSubcategory().getCategoryTitle(), true);
                    break;
                }
                case 5: {
                    goToProfile(itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getLogin());
                    break;
                }
                case 4: {
                    goToSearchFragment(itemsAutocomplete.get(position).getFallbackSuggestion().getTitle());
                    break;
                }
                case 3: {
                    goToProfile(itemsAutocomplete.get(position).getTitle());
                    break;
                }
                default:
                    break;
            }
            hideKeyboard();
        });
    }

    /**
     * Splits a URL such as "transport/cars" into category "transport" and subcategory "cars"; a
     * URL without "/" makes splitUrl[1] throw. Global search entries turn filtering off and store
     * the most-popular value, while the others keep filtering on.
     */
    private void goToAdsSubcategory(String subcategoryUrl, String mostPopilar, String title, boolean globalsearch) {
        SubCategory subcategory = new SubCategory();

        String[] splitUrl = subcategoryUrl.split("/");
        subcategory.setSeparateCategory(splitUrl[0]);
        subcategory.setSeparateSubcategory(splitUrl[1]);
        subcategory.setTitle(title);
        if (globalsearch) {
            subcategory.setWithfilter(false);
            subcategory.setGlobalSearch(mostPopilar);
            subcategory.setExistGlobalSearch(true);
        } else
            subcategory.setWithfilter(true);

        Bundle bundle = new Bundle();

        // The title is also stored in the shared StringUtil.datafragment holder before the ads
        // list opens.
        StringUtil.datafragment.setTitleCategory(subcategory.getTitle());
        bundle.putSerializable("cat", subcategory);

        Fragment fragment = new FragmentAdsList();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void goToSearchFragment(String globalsearch) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("search_text", globalsearch);
        Fragment fragment = new FragmentSearchAds();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void goToProfile(String login) {
        Bundle bundle = new Bundle();
        bundle.putString("login", login);
        // The profile is looked up by login, with id passed explicitly as null.
        bundle.putString("id", null);
        Fragment fragment = new FragmentProfile();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void showSubcategoriesFragment(ItemData ItemData) {
    }

    /**
     * Adapter for the category ListView, filling each row from an ItemData.
     */
    private class CategoriesItemAdapter extends ArrayAdapter<ItemData> {

        private Activity_Md999 activity;

        public CategoriesItemAdapter(Activity_Md999 activity) {
            super(activity, 0);
            this.activity = activity;
        }

        /**
         * Reuses a recycled row when the ListView offers one; otherwise a new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                return createItemView(null, getItem(position));
            else
                return createItemView(convertView, getItem(position));
        }

        private View createItemView(View view, final ItemData ItemData) {
            if (view == null) {
                // The root of the inflated layout must be a TextView, as the cast below assumes.
                view = activity.getLayoutInflater().inflate(R.layout.view_btn_category, null);
            }

            // Each row's view id is set to its category id.
            view.setId(ItemData.id);
            ((TextView) view).setText(ItemData.title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection runs 100 ms after the tap, through a Handler bound to the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doItemSelectionAction(ItemData);
                        }
                    }, 100);
                }
            });

            return view;
        }
    }

    /**
     * One category row. In global query mode url_id is null and subcategorys holds the JSON array;
     * otherwise subcategorys is null and url_id holds the "url" value.
     */
    public class ItemData {

        public int id;
        public String title;
        public String url_id;
        public JSONArray subcategorys;

        public ItemData(int id, String title, String url_id, JSONArray subcategorys) {

            this.id = id;
            this.title = title;
            this.url_id = url_id;
            this.subcategorys = subcategorys;
        }
    }
}
