/*
 * Shows the ads a user has viewed in a two-column grid and loads them page by page from the
 * history endpoint. onCreate starts the page 1 request. onCreateView binds the views and adds an
 * endless-scroll listener, and onActivityCreated sets up the grid and adapter. Each successful
 * reply is added to the ads list shown by the adapter and updates the loader and the empty-state
 * text. A connection failure opens a retry dialog that asks for the current page again, an
 * HttpException opens a server-error dialog, and a 403 reply calls the activity's
 * onLogAutUser(true).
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.history.AdapterHistoryAds;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.model.history.RequestHistory;
import md.simpals.md999.model.history.ViewedAd;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.SpacesItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentTabAds extends FragmentBase implements DialogFragmentInternet.INetworkListener {
    
    @BindView(R.id.adsList)
    RecyclerView recyclerView;
    @BindView(R.id.loader)
    RelativeLayout loader;
    @BindView(R.id.tv_empty_profile)
    TextView tv_empty;
    
    /**
     * Holds "ru" until onCreate reads the "language" preference, which also defaults to "ru".
     */
    private String lang = "ru";
    /**
     * Blocks overlapping page requests when scroll-to-end events repeat; it is set before a
     * scroll-driven request and cleared in both callbacks.
     */
    private boolean loading = false;
    private AdapterHistoryAds adapterAds;
    /**
     * Last page asked for. It is increased before the request, so onRepeat retries the page that
     * failed: after page 1 loads, scrolling to the end sets it to 2, and a failure there makes the
     * retry ask for page 2 again.
     */
    private int pageRecycle = 1;
    
    /**
     * Given to the adapter in onCreate; replies add to it and then notify the adapter instead of
     * replacing it.
     */
    private List<ViewedAd> ads = new ArrayList<>();
    private User user;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_ads, container, false);
        ButterKnife.bind(this, view);
        // The loader stays visible until a reply or failure hides it.
        loader.setVisibility(View.VISIBLE);
        actionListener();
        return view;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterAds = new AdapterHistoryAds(getContext(), ads);
        // Loading starts here and not in onCreateView, so page 1 is fetched once per fragment
        // instance.
        getHistoryAds(1);
    }
    
    private void actionListener() {
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                
                // A scroll to the end is ignored while a request is in progress.
                if (!loading) {
                    loading = true;
                    pageRecycle++;
                    loader.setVisibility(View.VISIBLE);
                    getHistoryAds(pageRecycle);
                }
            }
        });
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        changeRecycler();
        
    }
    
    private SpacesItemDecoration itemDecor() {
        // Item spacing is 5 when the screen_type resource says "7-inch-tablet" and 10 otherwise.
        if (getResources().getString(R.string.screen_type).equals("7-inch-tablet")) {
            return new SpacesItemDecoration(5);
        } else {
            return new SpacesItemDecoration(10);
        }
    }
    
    private void changeRecycler() {
        // Two columns per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.addItemDecoration(itemDecor());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterAds);
    }
    
    
    private void getHistoryAds(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("token", user.getToken());
        // Each request asks for up to 100 items.
        map.put("page_size", "100");
        map.put("page", page + "");
        
        Call<RequestHistory> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).
                create(API.class).getHistory("viewed_ads", map);
        call.enqueue(new Callback<RequestHistory>() {
            @Override
            public void onResponse(@NonNull Call<RequestHistory> call, @NonNull Response<RequestHistory> response) {
                RequestHistory requestHistory = response.body();
                loading = false;
                if (response.code() == 200) {
                    // An empty page adds nothing. The loader is still hidden, and the empty-state
                    // text then depends only on the items from earlier pages.
                    if (requestHistory.getViewedAds().size() > 0) {
                        ads.addAll(requestHistory.getViewedAds());
                        adapterAds.notifyDataSetChanged();
                        // The click listener is set again after each non-empty page; it reads the
                        // ad by position when the click happens.
                        clickAdapter();
                    }
                    
                    loader.setVisibility(View.GONE);
                    // The empty-state text shows only when no page has returned any ad.
                    if (ads.size() < 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                } else if (response.code() == 403) {
                    assert getActivity() != null;
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                }
            }
            
            @Override
            public void onFailure(@NonNull Call<RequestHistory> call, Throwable t) {
                loader.setVisibility(View.GONE);
                loading = false;
                // An HttpException is treated as status 500 so statusCodeError shows the server
                // dialog. An IOException opens the internet dialog after 200 ms. Any other error
                // only hides the loader.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    new Handler().postDelayed(FragmentTabAds.this::noInternetConnection, 200);
                }
            }
        });
    }
    
    private void noInternetConnection() {
        try {
            // Any fragment already tagged "dialog" is removed first so only one is shown, and the
            // transaction is put on the back stack.
            FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            assert getActivity() != null;
            Resources res = getActivity().getResources();
            DialogFragment dialogFragmentInternet =
                    DialogFragmentInternet.newInstance(
                            String.valueOf(res.getString(R.string.dialog_internet_error)),
                            String.valueOf(res.getString(R.string.attention)),
                            String.valueOf(res.getString(R.string.repeat_uppercase)),
                            String.valueOf(res.getString(R.string.settings_upercase)));
            // The target fragment is how the dialog reaches onRepeat and onSetting here. Because
            // it cannot be cancelled, the user has to choose one of those two actions.
            dialogFragmentInternet.setTargetFragment(this, 0);
            
            dialogFragmentInternet.setCancelable(false);
            dialogFragmentInternet.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            if (getActivity() != null) {
                Toast.makeText(activity, getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
    private void statusCodeError(int code) {
        
        // Only codes 500 to 502 open a dialog. Refresh asks for page 1 again and exit finishes the
        // host activity; any exception while building or showing the dialog is ignored.
        if (code >= 500 && code <= 502) {
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getHistoryAds(1);
                    }
                    
                    @Override
                    public void exit() {
                        assert getActivity() != null;
                        getActivity().finish();
                    }
                }).show();
            } catch (Exception ignored) {
            }
        }
    }
    
    private void clickAdapter() {
        adapterAds.SetOnItemClickListener((position, view) -> {
            Bundle bundle = new Bundle();
            // The ad id is sent as a string under "idAds" to FragmentShowAd, which opens as a
            // nested fragment.
            bundle.putString("idAds", ads.get(position).getAdId() + "");
            FragmentShowAd fragmentSimpeAds = new FragmentShowAd();
            fragmentSimpeAds.setArguments(bundle);
            changeNestedFragment(fragmentSimpeAds);
        });
    }
    
    @Override
    public void onRepeat() {
        // Retries the last page asked for, not always page 1.
        getHistoryAds(pageRecycle);
    }
    
    @Override
    public void onSetting() {
        goToSetting();
    }
    
    @Override
    protected void ProgressLoad() {
        
    }
    
    @Override
    protected void lazyLoad() {
        
    }
}
