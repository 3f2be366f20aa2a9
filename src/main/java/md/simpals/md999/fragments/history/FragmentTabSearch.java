/*
 * Shows the user's saved search queries in a list and opens an ad search for a tapped query.
 * onCreate reads the user and the language preference, builds the adapter over searchQueries and
 * starts the history request. onActivityCreated then attaches that adapter to the bound
 * RecyclerView. A successful response appends queries, switches the empty-state text and hides the
 * loader. A failure opens either a server-error dialog or a non-cancelable no-internet dialog,
 * whose repeat and settings buttons call back through INetworkListener.
 */
package md.simpals.md999.fragments.history;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.adapter.history.AdapterHistorySearch;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentSearchAds;
import md.simpals.md999.model.history.RequestHistory;
import md.simpals.md999.model.history.SearchQuery;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentTabSearch extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    /**
     * FragmentTabSearch_ViewBinding fills these when onCreateView calls ButterKnife.bind, and its
     * unbind sets them back to null.
     */
    @BindView(R.id.contact_recicle)
    RecyclerView recyclerView;
    @BindView(R.id.loader)
    RelativeLayout loader;
    @BindView(R.id.tv_empty_search)
    TextView tv_empty;

    /**
     * Created in onCreate over searchQueries and attached to the RecyclerView in
     * onActivityCreated.
     */
    private AdapterHistorySearch adapterHistorySearch;

    /**
     * Both are read once in onCreate; the token and language are sent with every history request.
     */
    private User user;
    private boolean loading = false;
    private String lang;

    private int pageRecycle = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The field initializer runs before onCreate, so the list already exists when the adapter is
     * built over it.
     */
    private List<SearchQuery> searchQueries = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterHistorySearch = new AdapterHistorySearch(getContext(), searchQueries);
        // The request is asynchronous, so this only starts it; the callback runs after onCreate
        // has returned.
        getHistorySearch(1);

    }


    /**
     * Left empty because loading starts from onCreate rather than from this hook.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    void actionListener() {
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                if (!loading) {
                    loading = true;
                    pageRecycle = pageRecycle + 1;
                    loader.setVisibility(View.VISIBLE);
                }
                loading = false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adds a gap of 1 between rows. The adapter is attached last, after the layout manager
        // that the RecyclerView needs to lay out its items.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterHistorySearch);
    }


    /**
     * Sends lang, the user's token and a page_size of 200 with the search_queries history call.
     * Retrofit delivers the callbacks on Android's main thread, so they can update views directly.
     */
    private void getHistorySearch(int page) {

        Map<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("token", user.getToken());
        map.put("page_size", "200");
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getHistory("search_queries", map).enqueue(new Callback<RequestHistory>() {
            @Override
            public void onResponse(Call<RequestHistory> call, Response<RequestHistory> response) {
                RequestHistory requestHistory = response.body();

                // Only status 200 updates the list; any other status leaves the list, the empty
                // text and the loader untouched.
                if (response.code() == 200) {

                    // The adapter is notified and the item click listener attached only when this
                    // response brought items.
                    if (requestHistory.getSearchQueries().size() > 0) {
                        searchQueries.addAll(requestHistory.getSearchQueries());
                        adapterHistorySearch.notifyDataSetChanged();
                        clickAdapter();
                    }
                    // The empty text depends on the whole list, not on this response, so an empty
                    // response after earlier results keeps it hidden.
                    if (searchQueries.size() < 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }

                    loader.setVisibility(View.GONE);


                }
            }

            @Override
            public void onFailure(Call<RequestHistory> call, Throwable t) {

                loader.setVisibility(View.GONE);
                // An HttpException is passed on as 500 because statusCodeError reacts only to 500
                // to 502; an IOException means the network failed. Any other throwable only hides
                // the loader.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    // Handler() binds to the calling thread's looper, here the main one, and shows
                    // the dialog 200 ms later.
                    new Handler().postDelayed(() -> noInternetConnection(), 200);
                }
            }
        });

    }

    /**
     * Removes any fragment tagged dialog and shows a new internet-error dialog in the same
     * transaction, which is added to the back stack. setTargetFragment lets the dialog reach
     * onRepeat and onSetting, and setCancelable(false) leaves those buttons as the only way to
     * close it. If the fragment manager or activity is gone (NullPointerException) or the state is
     * already saved (IllegalStateException), a short toast with the same message appears instead,
     * provided an activity is still attached.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources resources = getActivity().getResources();
            DialogFragment dialogFragmentInternet =
                    DialogFragmentInternet.newInstance(String.valueOf(resources.getString(R.string.dialog_internet_error)), String.valueOf(resources.getString(R.string.attention)),
                            String.valueOf(resources.getString(R.string.repeat_uppercase)), String.valueOf(resources.getString(R.string.settings_upercase)));

            dialogFragmentInternet.setTargetFragment(this, 0);

            dialogFragmentInternet.setCancelable(false);
            dialogFragmentInternet.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reacts only to 500 to 502 and ignores other codes. The dialog's refresh repeats the history
     * request and exit finishes the host activity. Any exception while building or showing the
     * dialog is swallowed.
     */
    private void statusCodeError(int status) {
        if (status >= 500 && status <= 502) {
            try {
                DialogErrorServer dialog = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getHistorySearch(1);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                });
                dialog.show();
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * The tapped position indexes searchQueries directly, so the adapter's rows must follow that
     * list's order. The query text goes under search_text to a new FragmentSearchAds, which opens
     * through changeNestedFragment.
     */
    private void clickAdapter() {
        adapterHistorySearch.SetOnItemClickListener((position, view) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("search_text", searchQueries.get(position).getSearchQuery());
            Fragment fragmentSearch = new FragmentSearchAds();
            fragmentSearch.setArguments(bundle);
            changeNestedFragment(fragmentSearch);
        });
    }

    /**
     * The no-internet dialog's repeat button reaches this through its target fragment, and it
     * reloads the history.
     */
    @Override
    public void onRepeat() {
        getHistorySearch(1);
    }

    /**
     * The same dialog's settings button ends up here.
     */
    @Override
    public void onSetting() {
        goToSetting();
    }
}
