/*
 * Loads the signed-in user's favourites page by page into one list, favorites, that the adapter
 * shares. onCreate reads the token, language and layout preference, builds the adapter and asks
 * for page 1; the scroll listener asks for each following page, while deletes, broadcasts, retries
 * and the server dialog all reload page 1. Every answer hides the loader and clears the loading
 * flag, and a 403 calls Activity_Md999.onLogAutUser(true). Network and server failures open retry
 * dialogs whose callbacks come back to this fragment.
 */
package md.simpals.md999.fragments.favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import md.simpals.md999.adapter.AdapterAdsFavorite;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.model.Favorite;
import md.simpals.md999.model.ads.RequestAds;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.SpacesItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The user's favourite ads (drawer entry 8), as a list or a grid. A tap opens the ad, the delete
 * icon removes it from the favourites on the server and then from the list.
 */
public class FragmentFavorites extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    /**
     * ButterKnife.bind in onCreateView fills these through FragmentFavorites_ViewBinding, which
     * sits in the same package, so they stay package-private.
     */
    @BindView(R.id.adsList)
    RecyclerView recyclerView;
    @BindView(R.id.loader)
    RelativeLayout loader;
    @BindView(R.id.tv_empty_profile)
    TextView tv_empty;

    /**
     * Set when the scroll listener asks for a further page and cleared by either callback of
     * getFavorites, so reaching the end again while that page is on its way asks for nothing more.
     * Page-1 reloads never set it.
     */
    private boolean loading = false;
    private AdapterAdsFavorite adapterAds;
    /**
     * The last page requested. It starts at 1 and grows by one each time the list is scrolled to
     * its end.
     */
    private int pageRecycle = 1;

    /**
     * Shared with the adapter, so changes appear after notifyDataSetChanged.
     */
    private List<Favorite> favorites = new ArrayList<>();
    /**
     * Read once in onCreate; its token goes with every list and delete request.
     */
    private User user;
    /**
     * "l" shows full-width rows, "g" a grid of two columns; kept under the same "l_g" preference
     * as the ad lists.
     */
    private String typeList = "g";

    /**
     * Runs for every new view, including a return from the back stack, so the scroll listener is
     * attached to each fresh RecyclerView; the layout manager and adapter follow in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        loader.setVisibility(View.VISIBLE);
        actionListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        typeList = StringUtil.getSharePref("l_g", "g", getActivity());
        // Built in onCreate rather than with the view, so the adapter and favorites outlive a view
        // that is destroyed while another screen covers this one, and changeRecycler only
        // reattaches them.
        adapterAds = new AdapterAdsFavorite(getContext(), favorites);
        adapterAds.setList(typeList.equals("l"));
        clickAdapter();
        // Registered here and unregistered in onDestroy, so a favourite removed or added on its ad
        // page leaves or reaches the list while this screen waits in the back stack.
        IntentFilter filter = new IntentFilter("update_my_ads");
        filter.addAction("update_favorite");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        // Asked in onCreate, so a return through the back stack, which recreates only the view,
        // shows the kept list without a new request.
        getFavorites(1);
    }

    // Drops the ad whose favourite was removed on its page ("ad_info_favorits") and reloads the
    // first page, as the server pages by position; an added one ("update_favorite") reloads it too.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_favorite".equals(intent.getAction())) {
                getFavorites(1);
                return;
            }
            // Any action other than update_favorite, update_my_ads included, is handled as a
            // removal; when the extra is missing or no row carries that id, nothing happens.
            String adId = intent.getStringExtra("ad_info_favorits");
            for (Favorite favorite : favorites) {
                if (favorite.getId().equals(adId)) {
                    // Removing inside the for-each works only because break follows at once; going
                    // on iterating would throw ConcurrentModificationException.
                    favorites.remove(favorite);
                    adapterAds.notifyDataSetChanged();
                    showEmpty();
                    getFavorites(1);
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives as long as the fragment
        // instance, not its view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void actionListener() {
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // With 30 rows a page, the first end-of-list after page 1 raises pageRecycle to 2
                // and asks for rows 31 to 60.
                if (!loading) {
                    loading = true;
                    pageRecycle++;
                    loader.setVisibility(View.VISIBLE);
                    getFavorites(pageRecycle);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after each onCreateView, so a new RecyclerView gets its layout manager, spacing and
        // the kept adapter. FragmentBase's version runs first; it calls the empty ProgressLoad and
        // schedules the empty lazyLoad.
        changeRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBarWithToggle();
    }

    /**
     * Runs on every resume, so the title and the drawer toggle come back after another screen has
     * changed the toolbar.
     */
    private void ActionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar actionBar = (((Activity_Md999) getActivity()).getSupportActionBar());
        assert actionBar != null;
        actionBar.setTitle(R.string.favorites);
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The drawer icon replaces the up arrow; onOptionsItemSelected here handles only id 0 and
        // passes the home item on to super.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The item has no explicit id, so its id is 0, which onOptionsItemSelected matches.
        menu.add(R.string.browse_list_or_grid)
                .setIcon(typeList.equals("g") ? R.drawable.icon_bigads : R.drawable.icon_smallads)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The flipped type is saved under l_g for the next onCreate, and changeRecycler rebuilds
        // the manager with 2 columns for g or 1 for l; setList gets true only for l.
        if (item.getItemId() == 0) {
            typeList = typeList.equals("g") ? "l" : "g";
            saveSharePreference("l_g", typeList);
            item.setIcon(typeList.equals("g") ? R.drawable.icon_bigads : R.drawable.icon_smallads);
            adapterAds.setList(typeList.equals("l"));
            changeRecycler();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SpacesItemDecoration itemDecor() {
        // The screen_type resource picks the spacing: 5 where it reads 7-inch-tablet, 10
        // everywhere else.
        if (getResources().getString(R.string.screen_type).equals("7-inch-tablet")) {
            return new SpacesItemDecoration(5);
        } else {
            return new SpacesItemDecoration(10);
        }
    }

    private void changeRecycler() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), typeList.equals("g") ? 2 : 1);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // Spacing is added once per RecyclerView: a layout switch reuses the same view and would
        // stack a second decoration, while a recreated view starts at zero.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecor());
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterAds);
    }

    /**
     * Asks for one page of 30 favourites, passing language, token, page size and the page number
     * as text, so page 3 goes as "3".
     */
    private void getFavorites(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("token", user.getToken());
        map.put("page_size", "30");
        map.put("page", page + "");

        Call<RequestAds> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).
                create(API.class).getFavorite(map);
        call.enqueue(new Callback<RequestAds>() {
            @Override
            public void onResponse(@NonNull Call<RequestAds> call, @NonNull Response<RequestAds> response) {
                // The body is read before the code check but used only for 200, where it is taken
                // to be present.
                RequestAds requestAds = response.body();
                loading = false;
                if (response.code() == 200) {
                    // A first page replaces the list, later pages are appended; an empty page
                    // leaves the list as it is.
                    if (page == 1) {
                        favorites.clear();
                        // A page-1 answer also resets pageRecycle, so scrolling goes on from page
                        // 2 after any reload. Example: pages 1 to 3 shown, a delete reloads page
                        // 1, the list shrinks to 30 rows and the next end-of-list asks for page 2.
                        pageRecycle = 1;
                    }
                    favorites.addAll(requestAds.getFavorites());
                    adapterAds.notifyDataSetChanged();
                    loader.setVisibility(View.GONE);
                    showEmpty();
                } else if (response.code() == 403) {
                    loader.setVisibility(View.GONE);
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                } else {
                    // Codes other than 200 and 403 only hide the loader and leave the current
                    // rows.
                    loader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestAds> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);
                loading = false;
                // An HttpException reaching onFailure opens the server dialog with 500 whatever
                // its own code; an IOException, such as a timeout or no connection, opens the
                // no-internet dialog after 200 ms; other throwables only hide the loader.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    new Handler().postDelayed(FragmentFavorites.this::noInternetConnection, 200);
                }
            }
        });
    }

    private void showEmpty() {
        // Shows the empty text when favorites has no rows; it runs after each change of favorites,
        // not after failed answers.
        if (favorites.size() < 1) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the favourite on the server; the row goes once the server has accepted it, and the
     * first page is reloaded so later pages start where the server's now do.
     */
    private void deleteFavorite(Favorite favorite) {
        loader.setVisibility(View.VISIBLE);
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class)
                .deletFavorite(favorite.getId(), user.getToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                loader.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // List.remove(Object) drops the first element equal to favorite, which was
                    // taken from favorites at tap time.
                    favorites.remove(favorite);
                    adapterAds.notifyDataSetChanged();
                    showEmpty();
                    getFavorites(1);
                } else if (response.code() == 403) {
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);
                // Here the dialog opens at once, and its retry, onRepeat, reloads page 1 instead
                // of repeating the delete; other failures only hide the loader.
                if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    private void noInternetConnection() {
        try {
            // Any earlier fragment tagged dialog is removed in the same transaction, so repeated
            // failures show one dialog.
            FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources res = requireActivity().getResources();
            DialogFragment dialogFragmentInternet =
                    DialogFragmentInternet.newInstance(
                            String.valueOf(res.getString(R.string.dialog_internet_error)),
                            String.valueOf(res.getString(R.string.attention)),
                            String.valueOf(res.getString(R.string.repeat_uppercase)),
                            String.valueOf(res.getString(R.string.settings_upercase)));
            // The target lets the dialog call onRepeat and onSetting here through
            // INetworkListener; not cancelable means Back and outside taps leave it open.
            dialogFragmentInternet.setTargetFragment(this, 0);
            dialogFragmentInternet.setCancelable(false);
            dialogFragmentInternet.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            // When no fragment manager is available or the transaction is refused, the same
            // message appears as a short toast.
            Toast.makeText(activity, getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void statusCodeError(int code) {
        // Only codes 500 to 502 open the server error dialog.
        if (code >= 500 && code <= 502) {
            try {
                // Called only with 500 from getFavorites' onFailure; refresh reloads page 1 and
                // exit finishes the host activity. Errors from building or showing the dialog are
                // dropped.
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getFavorites(1);
                    }

                    @Override
                    public void exit() {
                        requireActivity().finish();
                    }
                }).show();
            } catch (Exception ignored) {
            }
        }
    }

    private void clickAdapter() {
        adapterAds.SetOnItemClickListener(new AdapterAdsFavorite.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View view) {
                // RecyclerView.NO_POSITION (-1) is ignored, as favorites.get(-1) would throw.
                if (position == RecyclerView.NO_POSITION) return;
                Bundle bundle = new Bundle();
                // The ad page gets only the id under idAds and opens through FragmentBase's back
                // stack, so Back returns here with the list kept.
                bundle.putString("idAds", favorites.get(position).getId());
                FragmentShowAd fragmentShowAd = new FragmentShowAd();
                fragmentShowAd.setArguments(bundle);
                changeNestedFragment(fragmentShowAd);
            }

            @Override
            public void itemDelete(int position) {
                if (position == RecyclerView.NO_POSITION) return;
                // The row stays until the server accepts the delete.
                deleteFavorite(favorites.get(position));
            }
        });
    }

    @Override
    public void onRepeat() {
        // Reloads page 1 whichever request failed, a delete or a later page included.
        getFavorites(1);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    /**
     * Both FragmentBase hooks stay empty: the first page is already requested in onCreate.
     */
    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }
}
