/*
 * Shows the signed-in user's own ads as a paged list with pull-to-refresh and endless scrolling,
 * loading them through ViewModelMyAds and reacting to its LiveData results, errors and loading
 * state. Every request goes through getMyAds, which stores the page, page size and an optional
 * scroll target in fields that setViewAds and the scroll listener read back when results arrive.
 * Local broadcasts reload the list from page 1, reload it far enough to reach a changed ad, or
 * drop a deleted ad without a request. A failed connection or a server error opens a retry dialog,
 * a 403 logs the user out, and tapping an item opens either the ad or an actions popup.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.bad.myAds.MyAdActionsPopup;
import md.simpals.md999.model.ads.myAds.AdMy;
import md.simpals.md999.model.ads.myAds.RequestMyAds;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.util.ViewModelFactory;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;

public class FragmentNewMyAds extends BaseFragment implements DialogFragmentInternet.INetworkListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stops the endless-scroll listener from stacking page requests; set before a next-page
     * request and cleared by setViewAds and by the loading observer.
     */
    private boolean loading = false;
    private int loadingPopUp = -1;

    /**
     * Sent as the lang query parameter; onCreate replaces the default with the stored language
     * preference.
     */
    private String lang = "ru";
    private AdapterMyAds adapterMyAds;
    /**
     * Backing list for the adapter: a non-empty page 1 replaces its contents, later pages append,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<AdMy> adsMy = new ArrayList<>();
    private User user;
    /**
     * Passed with every request; read from the HashMap argument written by newInstance and left
     * empty when there are no arguments.
     */
    private List<String> listQuery = new ArrayList<>();


    private ViewModelMyAds myAdsViewModel;
    /**
     * Package-private so FragmentNewMyAds_MembersInjector can assign it; onViewCreated needs it to
     * build the view model.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    @BindView(R.id.recycler_myads)
    RecyclerView mRecyclerAds;

    @BindView(R.id.tv_notResult)
    TextView mTvNoResult;

    @BindView(R.id.loader)
    RelativeLayout mRlLoader;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_my_ads;
    }


    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            listQuery = (List<String>) bundle.getSerializable("HashMap");

            lang = StringUtil.getSharePref("language", "ru", getBaseActivity());
            user = StringUtil.getUser(getBaseActivity());
            adapterMyAds = new AdapterMyAds(getBaseActivity(), adsMy);
            listenerUpdate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this fragment; the first request, page 1 of 30 with no
        // scroll target, is sent before the observers are attached.
        myAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(ViewModelMyAds.class);
        getMyAds(1, 30, -1);
        observableViewModel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the first request may already be in flight when the refresh
        // listener, layout manager and scroll listener are attached.
        swipeRefreshLayout.setColorSchemeResources(R.color.text_selected,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        initRecycle();
        mRecyclerAds.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // The page number is advanced before the request, and the next end-of-scroll is
                // ignored until loading becomes false. The next page has the size of the last
                // request, so after a reload sized to reach an ad none is lost or repeated.
                if (!loading) {
                    loading = true;
                    pageRecycle++;
                    getMyAds(pageRecycle, pageSize, -1);
                }
            }
        });

    }

    /**
     * The view lifecycle is the owner, so these observers stop when the view is destroyed and are
     * added again on the next onViewCreated.
     */
    private void observableViewModel() {
        myAdsViewModel.getAds().observe(getViewLifecycleOwner(), requestMyAds -> {
            if (requestMyAds != null) {
                // The page handed on is the one the response reports, not the page that was
                // requested.
                setViewAds(requestMyAds, requestMyAds.getPage());
            }
        });
        myAdsViewModel.getInternetFail().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean)
                noInternetConnection();
        });
        myAdsViewModel.getStatusCode().observe(getViewLifecycleOwner(), integer -> {
            if (integer != null) {
                // A 403 logs the user out through the host activity, cast to Activity_Md999; 5xx
                // codes and -2 open the server-error dialog and show the no-result text.
                if (integer == 403)
                    ((Activity_Md999) getBaseActivity()).onLogAutUser(true);
                else if (integer >= 500 || integer == -2) {
                    statusCodeError();
                    mTvNoResult.setVisibility(View.VISIBLE);
                }
            }
        });
        myAdsViewModel.getLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                mRlLoader.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                // When loading finishes, with data or with an error, the next end-of-scroll
                // request is allowed again and the swipe spinner stops.
                if (!aBoolean) {
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private int pageRecycle = 1;
    private int pageSize = 30;

    /**
     * Fields are written before the request so the response handler knows where to scroll and the
     * next scroll page keeps this size. Example: an ad at index 12 gives getMyAds(1, 17, 12),
     * which fetches ads 0 to 16 and scrolls to 12; the next end of scroll then asks for page 2 of
     * 17.
     */
    private void getMyAds(int page, int pageSize, int position) {
        scroolPosition = position;
        pageRecycle = page;
        this.pageSize = pageSize;
        myAdsViewModel.getMyAds(user.getToken(), getQuery(page, lang, pageSize), listQuery);
    }

    /**
     * Index to scroll to after the next non-empty result, or -1 for none; update_status_ uses 0 to
     * return to the top.
     */
    private int scroolPosition = -1;

    /**
     * A non-empty page 1 replaces the list and later pages append. An empty page 1 clears it and
     * shows the no-result text. An empty later page keeps the list and shows the text only if the
     * list is also empty.
     */
    private void setViewAds(RequestMyAds requestMyAds, int page) {
        if (requestMyAds.getAdsmy().size() > 0) {
            if (page == 1)
                adsMy.clear();
            mTvNoResult.setVisibility(View.GONE);
            adsMy.addAll(requestMyAds.getAdsmy());
            adapterMyAds.notifyDataSetChanged();
            // The listener is set again after every load, and its callbacks read adsMy by position
            // at the moment of the click.
            setClickAdapter();
            pageRecycle = requestMyAds.getPage();
            if (scroolPosition != -1)
                mRecyclerAds.smoothScrollToPosition(scroolPosition);

        } else if (page == 1 && requestMyAds.getAdsmy().size() == 0) {
            adsMy.clear();
            adapterMyAds.notifyDataSetChanged();
            mTvNoResult.setVisibility(View.VISIBLE);

        } else if (adsMy.size() == 0 && requestMyAds.getAdsmy().size() == 0) {
            mTvNoResult.setVisibility(View.VISIBLE);
        } else
            adapterMyAds.notifyDataSetChanged();

        // Cleared for empty responses too, so the next end of scroll can request again.
        loading = false;
    }

    /**
     * update_my_ads is also sent by this fragment's own actions popup.
     */
    private void listenerUpdate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_my_ads");
        intentFilter.addAction("update_my_color");
        intentFilter.addAction("update_my_delete");
        intentFilter.addAction("update_status_");
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(receiver, intentFilter);
    }

    // Reloads or trims the list when ads are changed elsewhere in the app
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Every action except a deletion reloads through getMyAds; update_status_ fetches page 1
        // of 25 and scrolls to index 0.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any ad_info other than update is treated as an ad id. Example: an id at index 7
            // gives a page 1 of 12 ads and a scroll to 7. A null or unknown id gives -1, which
            // means a page of 4 ads and no scrolling.
            if ("update_my_ads".equals(intent.getAction())) {
                String adInfo = intent.getStringExtra("ad_info");
                if (adInfo != null &&adInfo.equals("update"))
                    getMyAds(1, 30, -1);
                else {
                    int position = getPosition(adInfo);
                    pageRecycle = 1;
                    getMyAds(pageRecycle, position + 5, position);
                }
            } else if ("update_my_color".equals(intent.getAction())) {
                String idAd = intent.getStringExtra("ad_my_color");
                int position = getPosition(idAd);
                pageRecycle = 1;
                getMyAds(pageRecycle, position + 5, position);
            } else if ("update_my_delete".equals(intent.getAction())) {
                String idAd = intent.getStringExtra("ad_my_delete");
                if (idAd != null)
                    deletePosition(idAd);
            }else if ("update_status_".equals(intent.getAction()))
                getMyAds(1, 25, 0);
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; otherwise the receiver would keep starting
        // requests for a destroyed fragment.
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The spinner stops once the loading observer sees false.
     */
    @Override
    public void onRefresh() {
        getMyAds(1, 30, -1);
    }

    /**
     * All values are strings; for example page 2, ru and size 30 give page=2, lang=ru and
     * page_size=30.
     */
    private HashMap<String, String> getQuery(int page, String lang, int size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("lang", lang);
        params.put("page_size", String.valueOf(size));
        return params;
    }

    /**
     * Refresh reloads page 1 and exit closes the host activity; if building or showing the dialog
     * throws, the exception is caught and no dialog appears.
     */
    private void statusCodeError() {
        try {
            DialogErrorServer dialogErrorServer = new DialogErrorServer(getBaseActivity(), new DialogErrorServer.IDialogActions() {
                @Override
                public void refresh() {
                    getMyAds(1, 30, -1);
                }

                @Override
                public void exit() {
                    getBaseActivity().finish();
                }
            });
            dialogErrorServer.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Dismisses any earlier fragment tagged dialog so only one is shown, and sets this fragment as
     * the target so the dialog's buttons reach onRepeat or onSetting.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
            }
            ft.addToBackStack(null);
            Resources res = getBaseActivity().getResources();
            DialogFragment newFragment = DialogFragmentInternet.newInstance(
                    res.getString(R.string.dialog_internet_error),
                    res.getString(R.string.attention),
                    res.getString(R.string.repeat_uppercase),
                    res.getString(R.string.settings_upercase));
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");
        } catch (NullPointerException e) {
            Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Toast.makeText(getBaseActivity(), getBaseActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRepeat() {
        getMyAds(1, 30, -1);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    /**
     * Returns the index of the first ad with the given id, or -1 when none matches, a null id
     * included.
     */
    private int getPosition(String adId) {
        int position = -1;
        for (int i = 0; i < adsMy.size(); i++) {
            if (adsMy.get(i).getId().equals(adId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Removes only the first match, and refreshes the adapter even when nothing matched.
     */
    private void deletePosition(String adId) {
        for (int i = 0; i < adsMy.size(); i++) {
            if (adsMy.get(i).getId().equals(adId)) {

                adsMy.remove(i);
                break;
            }
        }
        adapterMyAds.notifyDataSetChanged();
    }

    /**
     * The adapter was built over adsMy in onCreate, so this only attaches it with a vertical
     * linear layout.
     */
    private void initRecycle() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerAds.setLayoutManager(mLayoutManager);
        mRecyclerAds.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAds.setAdapter(adapterMyAds);
    }

    private void loadAds(String idAds, String titleAds) {
        Fragment fragment = new FragmentShowAd();
        Bundle bundle = new Bundle();
        bundle.putString("idAds", idAds);
        bundle.putString("title", titleAds);
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }


    /**
     * The popup's callback waits 300 ms and then sends update_my_ads with ad_info set to update,
     * which this fragment's own receiver turns into a full reload from page 1.
     */
    private void setClickAdapter() {
        adapterMyAds.SetOnItemClickListener(new AdapterMyAds.RecyclerItemClick() {
            @Override
            public void itemCLick(int position) {
                loadAds(String.valueOf(adsMy.get(position).getId()), adsMy.get(position).getTitle());
            }

            @Override
            public void menuClick(int position, View view) {
                PopupWindow.OnDismissListener onDismissListener = () -> {
                };
                myAdActionsPopup = new MyAdActionsPopup((Activity_Md999) getBaseActivity(),
                        FragmentNewMyAds.this, adsMy.get(position), view, onDismissListener, position,
                        (action, adId) -> new Handler().postDelayed(() -> {
                            Intent intent = new Intent("update_my_ads");
                            intent.putExtra("ad_info", "update");
                            LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(intent);
                        }, 300));
                myAdActionsPopup.show();
            }
        });
    }

    /**
     * Kept so that onPause can dismiss the last popup shown.
     */
    private MyAdActionsPopup myAdActionsPopup;

    @Override
    public void onPause() {
        if (myAdActionsPopup != null)
            myAdActionsPopup.dismiss();
        StringUtil.dismissAllDialogs(getFragmentManager());
        super.onPause();
    }

    /**
     * The list is stored under the HashMap key, which onCreate reads back into listQuery.
     */
    public static FragmentNewMyAds newInstance(int position, ArrayList<String> list) {
        Bundle args = new Bundle();
        args.putSerializable("HashMap", list);
        FragmentNewMyAds fragment = new FragmentNewMyAds();
        fragment.setArguments(args);
        return fragment;
    }
}
