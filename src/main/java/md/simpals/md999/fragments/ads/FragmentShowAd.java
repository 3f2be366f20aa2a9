/*
 * Shows one classified ad, fetched by the id passed in the "idAds" argument, as a photo slider
 * above a RecyclerView of sections, with a floating menu for calling, messaging and favorites.
 * onCreate reads the id, user and language and calls requestLoad, which calls getAds; a successful
 * reply fills the slider through setImageViewPage, rebuilds categoryLists and the adapter in
 * setData, and then appends booster rows in getBooster. Shared state is requestInfoAd,
 * categoryLists, arrayPhoto and user, and most handlers read requestInfoAd, so they expect a load
 * to have succeeded first. Owner actions come back from the bottom sheet through onChooseReason
 * and go on to hiddenAd, changeStatus or other screens. A local broadcast receiver, registered in
 * onViewCreated and unregistered in onDestroy, reloads the ad or shows the duplicate-ad dialog.
 */
package md.simpals.md999.fragments.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.activities.galery.FullScreenViewActivity;
import md.simpals.md999.activities.signin.Activity_Login;
import md.simpals.md999.adapter.info.AdapterImagines;
import md.simpals.md999.adapter.info.expanded.CategoryList;
import md.simpals.md999.adapter.info.expanded.RecyclerAdapter;
import md.simpals.md999.dialog.BottomSheetFragmentInfo;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentContact;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.dialog.DialogHistory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.bad.FragmentPayForAd;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.fragments.republic.RepublicFragment;
import md.simpals.md999.fragments.settings.RublesFragment;
import md.simpals.md999.fragments.subscribe.FragmentSubscribeAds;
import md.simpals.md999.listener.expandablerecycler.RecyclerViewClickListener;
import md.simpals.md999.map.fragment.FragmentSingleAdMap;
import md.simpals.md999.model.ads.bottom_sheet.Item;
import md.simpals.md999.model.ads.history.RequestHistory;
import md.simpals.md999.model.ads.info.Value__;
import md.simpals.md999.model.ads.info.expanded.Ad;
import md.simpals.md999.model.ads.info.expanded.Features;
import md.simpals.md999.model.ads.info.expanded.Group;
import md.simpals.md999.model.ads.info.expanded.RequestInfoAd;
import md.simpals.md999.model.ads.info.expanded.Value_;
import md.simpals.md999.model.ads.myAds.Booster;
import md.simpals.md999.model.booster.RequestBooster;
import md.simpals.md999.model.contacts.CountryCallingCode;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;

import org.osmdroid.util.GeoPoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import static android.Manifest.permission.CALL_PHONE;

/**
 * Implements three callbacks: expand and collapse of the floating menu, the reason picked in the
 * owner's bottom sheet, and the repeat and settings buttons of the no-internet dialog.
 */
public class FragmentShowAd extends FragmentBase implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener,
        BottomSheetFragmentInfo.OnChooseReasonListener,
        DialogFragmentInternet.INetworkListener {

    // Layout values
    @BindView(R.id.tv_no_ad)
    TextView mTvNoInfo;
    /**
     * Bound views are assigned by ButterKnife.bind in onCreateView, so they are null until the
     * layout is inflated.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mActionBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_count_photo)
    TextView mTvCountPhoto;
    @BindView(R.id.loader)
    RelativeLayout mLoader;
    @BindView(R.id.btn_fab_menu)
    FloatingActionsMenu mBtnFabMenu;
    @BindView(R.id.fav_favorite)
    FloatingActionButton mFabFavorite;
    /**
     * Overlay behind the expanded floating menu; onMenuExpanded makes it visible and clickable so
     * that a tap outside the menu collapses it.
     */
    @BindView(R.id.shadowView)
    View addFabLayoutContainer;
    // Dialogs
    private DialogFragment newFragment;
    /**
     * Null when nobody is signed in, and many paths check for that. After a load, its idAds holds
     * the ad owner's id, which setFavorite compares with the signed-in account's id.
     */
    private User user;
    /**
     * Last ad reply. It stays null until a reply has a body; a non-200 reply sets it back to null
     * because its body is null. The menu hides item 0 and onRepeat reloads while it is null.
     */
    private RequestInfoAd requestInfoAd;
    private Resources resources;
    /**
     * Kept so that a new getBooster call can cancel a booster request that is still in flight.
     */
    private Call<RequestBooster> callBooster;
    private PageListener pageListener;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    private int[] internet = {1, 0};
    /**
     * Token from the last booster reply. The scroll listener sends it once, when the list reaches
     * its end, and then resets it to "".
     */
    private String tokenBooster = "";
    /**
     * Replaced in onCreate by an integer resource. It is both the number of boosters requested and
     * the minimum count needed before a booster row is shown.
     */
    private int countBooster = 2;
    private boolean loading = false;
    /**
     * Subscription id from the last reply; it is passed to each new RecyclerAdapter.
     */
    private String idSubscribeAds = null;
    /**
     * Holds the number with its "+" across the permission request, so onRequestPermissionsResult
     * can dial it after CALL_PHONE is granted.
     */
    private String caller = "";
    /**
     * Rows shared with the adapter. setData fills the header, group and contact rows, and
     * getBooster appends booster and 199 rows after them.
     */
    private ArrayList<CategoryList> categoryLists = new ArrayList<>();
    /**
     * Media shown by the slider. It holds a single placeholder of type "none" when the ad has no
     * usable media.
     */
    private ArrayList<Value__> arrayPhoto = new ArrayList<>();
    private RecyclerAdapter adapter;
    private AdapterImagines adapterPageAdapter;
    /**
     * Screen width in pixels; screenH is the slider height derived from it in setSliderDimension.
     */
    private int screenX;
    private int screenH;
    /**
     * Single slot for the ad id from the arguments. It stays null if the fragment has no
     * arguments.
     */
    private String[] parameters = new String[1];
    // Listens for ad updates and duplicate ad errors
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This fragment sends "update_my_ads" itself in deleteFavorite, so removing a favorite
            // also reloads this screen while the receiver is registered.
            if ("update_my_ads".equals(intent.getAction())) {
                requestLoad();
            } else if ("update_dublicate__".equals(intent.getAction())) {
                final String adId = intent.getStringExtra("ad_my_dublicate");

                // The handler is created on the thread running onReceive, and the dialog is posted
                // 70 ms later instead of being built inside the callback; showDuplicateAds then
                // checks isAdded.
                new Handler().postDelayed(() ->
                                showDuplicateAds(adId)
                        , 70);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflation, binding and slider sizing run only the first time. Afterwards the stored view
        // is returned as it is, so the bound fields and the slider height are kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_show_ad, container, false);
            setHasOptionsMenu(true);
            ButterKnife.bind(this, view);
            mLoader.setVisibility(View.VISIBLE);

            // Must follow ButterKnife.bind, because it resizes the bound viewPager.
            setSliderDimension();

        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver stays registered until onDestroy, not onDestroyView.
        listenerUpdate();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getActivity().getResources();
        countBooster = resources.getInteger(R.integer.tab_or_phone);
        user = StringUtil.getUser(getActivity());
        // Creates an empty adapter around categoryLists, so onActivityCreated has one to attach
        // before the ad arrives; setData later replaces it.
        initAdapter();
        Bundle args = getArguments();
        if (args != null) {
            // If the arguments lack "idAds", parameters[0] stays null and getAds is called with a
            // null id.
            parameters[0] = args.getString("idAds");
        }

        try {
            // Any exception from reading the preference falls back to "ru".
            lang = StringUtil.getSharePref("language", "ru", getActivity());

        } catch (Exception ignored) {
            lang = "ru";
        }

        // The request starts in onCreate, before the view exists; its callbacks use bound views.
        requestLoad();
    }

    /**
     * Builds a custom dialog with four actions: edit the given ad, open the rules, close, or open
     * that ad. The dialog is stored through DialogFactory.keep and each button closes it through
     * DialogFactory.alertDialog. It is called from the receiver and from changeStatus on a 403
     * reply.
     */
    private void showDuplicateAds(String ad_id) {
        // Both callers run asynchronously and may fire after the fragment has been detached, so
        // nothing is done unless it is still added.
        if (isAdded()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            View convertView = inflater.inflate(R.layout.dialog_dublicate, null);
            TextView show = (TextView) convertView.findViewById(R.id.tv_show_ads);
            TextView edit = (TextView) convertView.findViewById(R.id.tv_edit_ads);
            TextView rules = (TextView) convertView.findViewById(R.id.tv_rules);
            TextView ok = (TextView) convertView.findViewById(R.id.tv_ok);

            AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
            adb.setView(convertView);

            TextView dialog_text = (TextView) convertView.findViewById(R.id.textView);
            // The string resource is HTML; LinkMovementMethod makes its links tappable inside the
            // dialog.
            dialog_text.setMovementMethod(LinkMovementMethod.getInstance());
            dialog_text.setText(Html.fromHtml(getResources().getString(R.string.txt_toast_dublicate)));

            adb.setTitle(getResources().getString(R.string.title_dublicate_error));

            edit.setOnClickListener(v -> {
                DialogFactory.alertDialog.dismiss();
                FragmentAddEditAd addEditAd = new FragmentAddEditAd();
                addEditAd.setAddIdForEdit(ad_id);

                changeNestedFragment(addEditAd);

            });
            rules.setOnClickListener(v ->
            {
                DialogFactory.alertDialog.dismiss();

                changeNestedFragment(RublesFragment.Companion
                        .newInstance("rules", false,
                                getActivity().getString(R.string.Rules)));
            });
            ok.setOnClickListener(v -> DialogFactory.alertDialog.dismiss());
            show.setOnClickListener(v -> {
                // A null click makes registerClick skip registration; moveToBooster then opens a
                // new FragmentShowAd for ad_id.
                moveToBooster(null, ad_id);
                DialogFactory.alertDialog.dismiss();
            });


            // If a dialog held by DialogFactory is already showing, this one is built but neither
            // stored nor shown.
            if (DialogFactory.alertDialog == null || !DialogFactory.alertDialog.isShowing()) {
                DialogFactory.keep(getActivity(), adb.create());
                DialogFactory.alertDialog.show();
            }
        }
    }

    /**
     * Hides the activity's own action bar and installs this fragment's toolbar as the support
     * action bar, with a back arrow and no title. It runs on each onResume, and onDestroyView
     * hides the bar again.
     */
    private void setActionBar() {

        ((Activity_Md999) getActivity()).getSupportActionBar().hide();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mActionBar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_btn1);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.show();
    }

    /**
     * resources may still be null if this runs before onCreate has set it.
     */
    private void initAdapter() {
        if (resources == null)
            resources = getActivity().getResources();
        adapter = new RecyclerAdapter(getActivity(), countBooster, getActivity(),
                lang, categoryLists, user, idSubscribeAds, setListener(), resources);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((Activity_Md999) getActivity()).getSupportActionBar().hide();
    }

    /* OK DIALOG */
    private void deleteAds() {
        hideKeyboard();
        DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete),
                new DialogFactory.InterfaceDialog() {
                    @Override
                    public void cancel() {
                        mLoader.setVisibility(View.GONE);
                    }

                    @Override
                    public void itemSelect(int spinner, String selectPosition) {

                    }

                    @Override
                    public void itemConfirm() {
                        hiddenAd("");
                    }
                }).show();
    }

    /* ENDED OK DIALOG */

    /* UPDATE AFTER EDIT OR DELETE */
    private void listenerUpdate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_my_ads");
        intentFilter.addAction("update_dublicate__");
        // Both actions are delivered to the single receiver field above.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

    }

    /* ENDED UPDATE AFTER EDIT OR DELETE */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaches the adapter created in onCreate; setData later swaps in a new one with the
        // loaded rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mBtnFabMenu.setOnFloatingActionsMenuUpdateListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinstalls the toolbar and takes focus for the back-key handling in
        // setKeyListenerOnView.
        setActionBar();
        setKeyListenerOnView(getView(), true);
    }

    /* API */
    final void requestLoad() {
        // Always sends lang, and sends token only when signed in. It is the single reload entry
        // point, used by onCreate, the receiver, the server-error dialog, onActivityResult,
        // deleteSubscribe and onRepeat.
        Map<String, String> filters = new HashMap<>();
        filters.put("lang", lang);
        if (user != null)
            filters.put("token", user.getToken());
        getAds(parameters[0], filters);

    }

    private void getAds(String idAds, Map<String, String> filters) {

        Call<RequestInfoAd> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAdInfoExpandable(idAds, filters);
        call.enqueue(new Callback<RequestInfoAd>() {
            @Override
            public void onResponse(@NonNull Call<RequestInfoAd> call, @NonNull Response<RequestInfoAd> response) {

                // Read before the status check. For a non-200 reply Retrofit gives a null body,
                // which clears requestInfoAd.
                requestInfoAd = response.body();
                if (response.code() == 200) {
                    mTvNoInfo.setVisibility(View.GONE);
                    // Makes onCreateOptionsMenu run again, so item 0 is shown once requestInfoAd
                    // is set.
                    invalidateMenu();
                    if (requestInfoAd != null) {
                        idSubscribeAds = requestInfoAd.getSubscribe_id();
                        // Cleared before getBooster appends, so booster rows from an earlier load
                        // do not pile up.
                        categoryLists.clear();
                        if (user != null && requestInfoAd.getAd() != null)
                            user.setIdAds(requestInfoAd.getAd().getUserId());
                        setFavorite(requestInfoAd.isFavorite());
                        if (requestInfoAd.getAd() != null) {
                            setImageViewPage(requestInfoAd.getAd().getFeatures());
                            setData(requestInfoAd);
                            // Called after setData, so booster rows are appended after the contact
                            // row.
                            getBooster(requestInfoAd.getAd().getUserId());
                        }
                    }
                    /* DISMISS DIALOG */
                    if (newFragment != null) {
                        newFragment.dismissAllowingStateLoss();
                    }
                } else {
                    mTvNoInfo.setVisibility(View.VISIBLE);
                }
                mLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<RequestInfoAd> call, @NonNull Throwable t) {
                // An HttpException shows the server-error dialog, an IOException shows the
                // no-internet dialog, and any other throwable only shows the "no info" text.
                if (t instanceof HttpException) {
                    statusCodeError(500);

                } else if (t instanceof IOException) {
                    noInternetConnection();
                }
                mLoader.setVisibility(View.GONE);
                mTvNoInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    private void invalidateMenu() {
        try {
            // Exceptions are dropped, so nothing happens while no activity is attached.
            getActivity().invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }

    private void statusCodeError(int code) {
        // Codes 500 to 502 show the dialog; other codes are ignored. Refresh reloads the ad, and
        // exit finishes the whole activity. The dialog is posted 200 ms later on the main looper.
        if (code >= 500 && code <= 502) {
            try {
                new Handler(getActivity().getMainLooper()).postDelayed(() -> {
                    DialogErrorServer dialogErrorServer = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                        @Override
                        public void refresh() {
                            requestLoad();
                        }

                        @Override
                        public void exit() {
                            getActivity().finish();
                        }
                    });
                    dialogErrorServer.show();
                }, 200);
            } catch (Exception ignored) {
            }
        }
    }

    private void noInternetConnection() {
        try {
            // Closes any earlier dialog first, so at most one no-internet dialog is kept in
            // newFragment.
            if (newFragment != null) {
                newFragment.dismiss();
                newFragment = null;
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Resources dialogResource = getActivity().getResources();
            newFragment = DialogFragmentInternet.newInstance(String.valueOf(dialogResource.getString(R.string.dialog_internet_error)),
                    String.valueOf(dialogResource.getString(R.string.attention)),
                    String.valueOf(dialogResource.getString(R.string.repeat_uppercase)),
                    String.valueOf(dialogResource.getString(R.string.settings_upercase)));
            // The target fragment lets the dialog call back onRepeat and onSetting here;
            // setCancelable(false) leaves those buttons as the only way out.
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException ignored) {
        }
    }

    /* POST STATUS DELETE OR HIDDEN FOR USER */
    private void changeStatus(String id, String status, Map<String, String> filter) {
        API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        Call<Void> call;
        // An empty status is the delete call (postData with id and filter only); "hide" or
        // "unhide" uses the three-argument form.
        if (status.equals("")) {
            call = service.postData(id, filter);
        } else {
            call = service.postData(id, status, filter);
        }
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

                if (response.code() == 200) {
                    // The local state is flipped without a reload. For example, "public" is sent
                    // "hide" and becomes "hide", and "hidden" is sent "unhide" and becomes
                    // "public". The favorite icon is drawn disabled when hiding and enabled when
                    // unhiding.
                    if (!status.equals("")) {

                        if (!requestInfoAd.getAd().getState().equals("hide") &&
                                !requestInfoAd.getAd().getState().equals("hidden")) {
                            requestInfoAd.getAd().setState("hide");
                            setFavorite(false);
                        } else {
                            requestInfoAd.getAd().setState("public");
                            setFavorite(true);
                        }
                    } else {
                        // After a delete, "update_my_delete" carries the ad id to other listeners,
                        // and this screen is popped.
                        Intent intent = new Intent("update_my_delete");
                        intent.putExtra("ad_my_delete", String.valueOf(requestInfoAd.getAd().getId()));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        getFragmentManager().popBackStack();
                    }
                } else if (response.code() == 403) {
                    // A 403 reply opens the duplicate dialog for this ad's id.
                    showDuplicateAds(id);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /* ENDED POST STATUS DELETE OR HIDDEN FOR USER */

    private void callNumber(String phone) {
        // Request code 33 is matched in onRequestPermissionsResult, which dials caller once the
        // permission is granted.
        caller = "+" + phone;
        if (ContextCompat.checkSelfPermission(getActivity(), CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{CALL_PHONE}, 33);
        } else {
            callPhone(caller);
        }
    }

    /* CALL */
    private void callPhone(String phone) {
        Intent callIntent;
        try {
            // ACTION_CALL dials directly and needs CALL_PHONE; if no activity handles it, the call
            // is dropped silently.
            callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(callIntent);
        } catch (ActivityNotFoundException ignored) {

        }
    }

    /* ENDED CALL */

    @SuppressLint("RestrictedApi")
    void setFavorite(boolean isFavorite) {
        // The favorite button is hidden for guests and for the owner, and the whole menu only for
        // a signed-in owner. A guest sees the menu without the favorite star; another signed-in
        // user sees both. Before a load, getIdAds may still hold an older value.
        if (user == null || user.getAccount().getUserId().equals(user.getIdAds())) {
            mFabFavorite.setVisibility(View.GONE);

        } else {
            if (isFavorite) {
                mFabFavorite.setImageResource(R.drawable.ic_fab_star_enable);
            } else {
                mFabFavorite.setImageResource(R.drawable.ic_fab_star_disable);
            }
            mFabFavorite.setVisibility(View.VISIBLE);
        }
        if (user != null && user.getAccount().getUserId().equals(user.getIdAds())) {
            mBtnFabMenu.setVisibility(View.GONE);
        } else
            mBtnFabMenu.setVisibility(View.VISIBLE);
    }

    /*PHOTO*/
    private void setImageViewPage(@Nullable Features allPhoto) { // list all media of the ad
        arrayPhoto.clear();
        if (allPhoto != null && allPhoto.get_14() != null) {
            arrayPhoto.addAll(allPhoto.get_14().getMedia());
            if (allPhoto.get_15() != null)
                arrayPhoto.addAll(allPhoto.get_15().getMedia());

            mTvCountPhoto.setText(String.valueOf("1 / " + arrayPhoto.size()));
            mTvCountPhoto.setVisibility(View.VISIBLE);
        } else if (allPhoto != null && allPhoto.get_15() != null && !allPhoto.get_15().getMedia().isEmpty()) {
            arrayPhoto.addAll(allPhoto.get_15().getMedia());
        } else {

            arrayPhoto.add(getImageType("none"));
            mTvCountPhoto.setVisibility(View.GONE);
        }

        // If building the pager adapter throws, a placeholder is appended to arrayPhoto and the
        // counter is hidden, but no adapter is set on the pager.
        try {
            adapterPageAdapter = new AdapterImagines(getActivity(), arrayPhoto, screenX, screenH);
            viewPager.setAdapter(adapterPageAdapter);
            setClickViewPage();
        } catch (NullPointerException npe) {
            arrayPhoto.add(getImageType("none"));
            mTvCountPhoto.setVisibility(View.GONE);
        } catch (Exception e) {
            arrayPhoto.add(getImageType("none"));
            mTvCountPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * The placeholder carries only a type; type "none" makes the click handler ignore it.
     */
    private Value__ getImageType(String type) {
        Value__ value = new Value__();
        value.setType(type);
        return value;
    }

    private void setClickViewPage() {
        adapterPageAdapter.setOnItemClickListener((position, typeImage) -> {
            // Images open the full-screen gallery with the tapped position and the image URLs;
            // videos open their URL; "none" placeholders do nothing.
            if (!typeImage.equals("none") && !typeImage.equals("video")) {
                Intent intent = new Intent(getActivity(), FullScreenViewActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("items_to_parse", filterImage(arrayPhoto));
                getActivity().startActivity(intent);
            } else if (typeImage.equals("video")) {
                Value__ value = arrayPhoto.get(position);
                playVideo(value.getVideoUrl());
            }
        });
        // A new page listener is added on every call, so the counter follows the page being shown.
        pageListener = new PageListener();
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void playVideo(String thumbUrl) {
        // Both branches start ACTION_VIEW on the same URL; the youtube.com check only chooses how
        // the intent is built.
        if (thumbUrl.toLowerCase().contains("youtube.com"))
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(thumbUrl)));
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(thumbUrl));
            startActivity(intent);
        }

    }

    /**
     * Keeps only entries of type "image" and builds their URLs as SIMPALS_MEDIA +
     * "BoardImages/900x900/" + thumbnail. Videos and placeholders are skipped.
     */
    private ArrayList<String> filterImage(List<Value__> photos) {
        ArrayList<String> imagesUrl = new ArrayList<>();
        for (Value__ images : photos) {
            if (images.getType().equals("image"))
                imagesUrl.add(StringUtil.SIMPALS_MEDIA + "BoardImages/900x900/" + images.getThumbnailUrl());
        }
        return imagesUrl;
    }

    private void setSliderDimension() { // get screen width for to set size for image

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        screenX = size.x;
        // The height is the width divided by 1.6 and truncated by the cast. For example, 1080
        // gives 675 and 1081 gives 675.625, which becomes 675.
        double d = ((double) (screenX / 1.6));
        screenH = ((int) d);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = screenH;
        viewPager.setLayoutParams(params);

        // If the ad was already loaded, the favorite button and the slider are refreshed with the
        // new size.
        if (requestInfoAd != null) {
            setFavorite(requestInfoAd.isFavorite());
            setImageViewPage(requestInfoAd.getAd().getFeatures());
        }

    }

    /* ENDED SLIDER DIMENSION*/
    /* BOOSTER */
    private void getBooster(String idUser) {
        try {
            // Cancelling the earlier call keeps two replies from both appending booster rows.
            if (callBooster != null) callBooster.cancel();
            Map<String, String> mFilters = new HashMap<>();
            mFilters.put("placement", "ad_footer");
            mFilters.put("ad_id", parameters[0]);
            // For example, with countBooster 2 a reply holding 1 booster adds no booster row; the
            // signed-in user then gets only the 199 row.
            mFilters.put("size", String.valueOf(countBooster));
            callBooster = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAdsBooster(mFilters);
            callBooster.enqueue(new Callback<RequestBooster>() {
                @Override
                public void onResponse(@NonNull Call<RequestBooster> call,
                                       @NonNull Response<RequestBooster> response) {
                    RequestBooster bookmark = response.body();

                    // On 200 with as many boosters as the row shows, a booster row (type 0) is
                    // added, plus a 199 row for signed-in users. Otherwise only signed-in users get
                    // the 199 row.
                    if (response.code() == 200 && bookmark.getBoosters().size() >= countBooster) {
                        categoryLists.add(new CategoryList("", getInfoBooster(bookmark.getBoosters()), false, 0, null));
                        if (user != null) {
                            categoryLists.add(new CategoryList("", null, false, 199, null));
                        }
                        // RecyclerView Booster
                        adapter.renwList(categoryLists);
                        // The listener only fires on a later scroll to the end, so setting the
                        // token on the next line still happens before it is read.
                        schoolRegisterBooster();
                        tokenBooster = bookmark.getToken();
                    } else {
                        if (user != null) {
                            categoryLists.add(new CategoryList("", null, false, 199, null));
                            adapter.renwList(categoryLists);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RequestBooster> call, @NonNull Throwable t) {

                }
            });
        } catch (OutOfMemoryError | Exception ignored) {

        }
    }

    private void getHistory() {
        API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Needs both a loaded ad and a signed-in user.
        Call<RequestHistory> call = service.getHistory(requestInfoAd.getAd().getId(), user.getToken());
        call.clone().enqueue(new Callback<RequestHistory>() {
            @Override
            public void onResponse(@NonNull Call<RequestHistory> call,
                                   @NonNull Response<RequestHistory> response) {
                RequestHistory requestHistory = response.body();
                // The dialog is shown only when the reply is 200 and has at least one event;
                // otherwise nothing is shown.
                if (response.code() == 200 && requestHistory.getEvents().size() > 0) {

                    DialogHistory dialog = DialogHistory.newInstance(requestHistory.getEvents());
                    dialog.show(getFragmentManager(), "Setting Ad");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestHistory> call, @NonNull Throwable t) {

            }
        });
    }

    /* BOOSTER REGISTER */
    private void schoolRegisterBooster() {
        // Sends the token once, on the first scroll to the end, and then clears it, so later
        // scrolls do nothing until a new booster reply stores another token.
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                if (!loading) {
                    loading = true;
                    if (!tokenBooster.equals("")) {
                        registerBooster(tokenBooster);
                        tokenBooster = "";
                    }
                }
                loading = false;
            }
        });
    }

    /**
     * This is sent asynchronously. Failures are printed and dropped, and the caller clears the
     * token either way.
     */
    private void registerBooster(String token) {
        Call<Void> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).registerBooster(token);
        call.enqueue(printFailure);
    }

    /** The answer to a booster's registration or click is not read; a failure is printed and dropped. */
    private final Callback<Void> printFailure = new Callback<Void>() {
        @Override
        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        }

        @Override
        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            t.printStackTrace();
        }
    };

    private void deleteFavorite(String photoId, Context context) {
        API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Needs a signed-in user for the token; onclickFavorite hides this path for guests through
        // setFavorite.
        Call<Void> call = service.deletFavorite(photoId, user.getToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200) {
                    try {
                        // Marks the ad as not favorite and redraws the buttons. It then broadcasts
                        // "update_my_ads" with the ad id, which this fragment's own receiver also
                        // turns into a reload.
                        requestInfoAd.setFavorite(false);

                        setFavorite(requestInfoAd.isFavorite());
                        Intent intent = new Intent("update_my_ads");
                        intent.putExtra("ad_info_favorits", requestInfoAd.getAd().getId());
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                    } catch (Exception ignored) {

                    }
                }
                // Re-enables the button that onclickFavorite disabled, whatever the reply.
                mFabFavorite.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mFabFavorite.setEnabled(true);
            }
        });
    }

    private void addFavorite(String photoId, String token) {
        try {
            API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
            // Sends the user object in the request as well as the token.
            Call<Void> call = service.addToFavorite(photoId, token, user);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    if (response.code() == 200) {
                        try {
                            requestInfoAd.setFavorite(true);
                            setFavorite(requestInfoAd.isFavorite());
                            // Broadcasts "update_favorite"; this fragment's receiver does not
                            // listen for that action.
                            Intent intent = new Intent("update_favorite");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        } catch (Exception ignored) {

                        }
                    }
                    mFabFavorite.setEnabled(true);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    mFabFavorite.setEnabled(true);
                }
            });
        } catch (OutOfMemoryError | Exception err) {

        }
    }
    /* ENDED BOOSTER */
    /* RECYCLERVIEW */

    private RequestInfoAd getInfoBooster(List<Booster> boosters) {
        // Wraps the booster list in a fresh RequestInfoAd, so the booster row carries it in the
        // same slot the header row uses for the ad.
        RequestInfoAd requestInfoAd = new RequestInfoAd();
        requestInfoAd.setBoosters(boosters);
        return requestInfoAd;
    }

    private void setData(RequestInfoAd item) {
        // Row order is the header row (the full reply, with 1 as fourth argument), one row per
        // group, and then the contact row. For example, 2 groups give 4 rows before any booster
        // rows.
        categoryLists.clear();
        categoryLists.add(new CategoryList("", item, null, 1, null));
        if (item.getAd() != null && item.getAd().getGroups().size() > 0)
            for (Group group : item.getAd().getGroups()) {
                categoryLists.add(new CategoryList(group.getTitle(), null, group.getCollapsable()
                        , group.getCategoryId(), group.getFeatures()));
            }
        categoryLists.add(getContact(item.getAd()));
        if (resources == null)
            resources = getActivity().getResources();
        // A new adapter is built each time with the loaded lang and subscription id, replacing the
        // one from onCreate.
        adapter = new RecyclerAdapter(getActivity(), countBooster, getActivity(), lang, categoryLists,
                user, idSubscribeAds, setListener(), resources);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the contact section: the login (typeFeauture 1), one entry per phone from get_16
     * (typeFeauture 2) and the address (typeFeauture 3). For example, two phones give four
     * entries. The section title is get_16's title.
     */
    private CategoryList getContact(Ad category) {
        List<Feature> features = new ArrayList<>();
        Feature feature = new Feature();
        feature.setTypeFeauture(1);
        feature.setTitle(category.getLogin());
        features.add(feature);

        for (Value_ contact : category.getFeatures().get_16().getValue()) {
            Feature featureNum = new Feature();
            featureNum.setTitle(contact.getPhoneNumber());
            featureNum.setTypeFeauture(2);
            features.add(featureNum);
        }

        Feature featureAddress = new Feature();
        featureAddress.setTypeFeauture(3);
        featureAddress.setTitle(category.getAdress());

        features.add(featureAddress);
        return new CategoryList(category.getFeatures().get_16().getTitle(), null, false, 0, features);
    }


    /**
     * Maps adapter callbacks to actions here. onSetting ids are -1 for the owner's bottom sheet,
     * -2 for the complaint screen and -3 for subscribe; other ids are ignored.
     */
    private RecyclerViewClickListener setListener() {


        return new RecyclerViewClickListener() {

            @Override
            public void onClickStreet(String str) {

                goToMap();
            }

            @Override
            public void onClickCall(String phone) {
                callNumber(phone);
            }

            @Override
            public void onClickBooster(String click, String idAds) {
                moveToBooster(click, idAds);
            }

            @Override
            public void onClickLogin(String idUser) {
                Bundle bundle = new Bundle();
                bundle.putString("login", idUser);
                bundle.putString("id", requestInfoAd.getAd().getUserId());
                FragmentProfile fragmentUser = new FragmentProfile();
                fragmentUser.setArguments(bundle);
                changeNestedFragment(fragmentUser);
            }

            @Override
            public void onSetting(View view, int idAd) {
                if (idAd == -1) {
                    showButtonSheet();
                } else if (idAd == -2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_id", requestInfoAd.getAd().getId());
                    FragmentComplaint complaint = new FragmentComplaint();
                    complaint.setArguments(bundle);
                    changeNestedFragment(complaint);
                } else if (idAd == -3) {
                    subscribeAd();
                }
            }


        };
    }

    private void goToMap() {
        // A point is used when coordinates exist, otherwise the polygon; with neither, nothing
        // opens. Exceptions while building the map input are dropped.
        if (requestInfoAd.getAd().getLocationCoordinates() != null ||
                requestInfoAd.getAd().getLocationPolygon() != null) {
            try {
                FragmentSingleAdMap fragmentList = new FragmentSingleAdMap();
                fragmentList.setInputParams(requestInfoAd.getAd().getLocationCoordinates() != null ?
                        new FragmentSingleAdMap.InputParams(requestInfoAd.getAd().getCategories().
                                getSubcategory().getCategoryPath(),
                                new GeoPoint(requestInfoAd.getAd().getLocationCoordinates().getValue().getLat(),
                                        requestInfoAd.getAd().getLocationCoordinates().getValue().getLon())
                        ) :
                        new FragmentSingleAdMap.InputParams(requestInfoAd.getAd().getCategories().
                                getSubcategory().getCategoryPath(),
                                requestInfoAd.getAd().getLocationPolygon().getValue().getCoordinates())
                );
                changeNestedFragment(fragmentList);

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Registers the booster click if there is one, then opens another FragmentShowAd for idAds as
     * a nested fragment.
     */
    private void moveToBooster(String click, String idAds) {
        registerClick(click);

        Bundle bundle = new Bundle();
        bundle.putString("idAds", String.valueOf(idAds));
        FragmentShowAd f = new FragmentShowAd();
        f.setArguments(bundle);

        changeNestedFragment(f);
    }

    /**
     * A null click, as passed from the duplicate dialog, skips registration. Otherwise the click
     * is sent asynchronously before navigating, and its errors are printed and dropped.
     */
    private void registerClick(String click) {
        if (click != null) {
            Call<Void> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).boosterRegisterClick(click);
            call.enqueue(printFailure);
        }
    }

    /* BUTTON SHEET */
    private void showButtonSheet() {
        if (requestInfoAd != null && requestInfoAd.getAd() != null) {
            bottomSheetDialogFragment = new BottomSheetFragmentInfo();
            Bundle bundle = new Bundle();
            bundle.putString("state", requestInfoAd.getAd().getState());
            bundle.putString("type", requestInfoAd.getAd().getType());
            if (requestInfoAd.getAd().getAutoRepublish() != null &&
                    requestInfoAd.getAd().getAutoRepublish().getDailyPrice() != null)
                bundle.putInt("daily_price", requestInfoAd.getAd().getAutoRepublish().getDailyPrice());

            bottomSheetDialogFragment.setArguments(bundle);
            bottomSheetDialogFragment.setTargetFragment(this, 1);
            bottomSheetDialogFragment.show(getFragmentManager(), "Setting Ad");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_info, menu);
        // Item 0 stays hidden until an ad is loaded; invalidateMenu after a successful load
        // rebuilds the menu.
        if (requestInfoAd == null) menu.getItem(0).setVisible(false);
    }

    private void showAllContact() {
        // With one number it dials directly from the country code and the national number; with
        // several it opens a picker whose choice returns under request code 1234; with none it
        // does nothing.
        List<CountryCallingCode> contact = requestInfoAd.getAd().getContacts().excludeNulableNumber();
        if (contact.size() == 1) {
            callNumber(String.valueOf(contact.get(0).getCountryCode() + contact.get(0).getNationalNumber()));
        } else if (contact.size() > 1) {

            DialogFragmentContact dialogFragmentContact = DialogFragmentContact.newInstance(contact);
            dialogFragmentContact.setTargetFragment(this, 1234);

            dialogFragmentContact.show(getFragmentManager(), "contact Ad");
        }

    }

    /* SUBSCRIBE ADD */
    private void subscribeAd() {
        // Without a subscription it opens the subscribe screen under result code 166. With one, it
        // asks for confirmation, deletes it, and reloads on success.
        if (requestInfoAd.getSubscribe_id() == null) {
            Bundle bundle = new Bundle();
            bundle.putString("subscribe_title", requestInfoAd.getAd().getTitle().getLang(lang));
            bundle.putString("ad_id", parameters[0]);
            bundle.putBoolean("delete_subscribe", false);
            Fragment fragment = new FragmentSubscribeAds();
            fragment.setArguments(bundle);
            changeNestedFragmentResult(fragment, 166);
        } else
            DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete_msg_subscribe),
                    new DialogFactory.InterfaceDialog() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void itemSelect(int spinner, String meta) {

                        }

                        @Override
                        public void itemConfirm() {
                            deleteSubscribe(requestInfoAd.getSubscribe_id());
                        }
                    }).show();
    }

    private void deleteSubscribe(String id) {
        API service = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        Call<Void> call = service.deleteSubscribe(id, user.getToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200) {
                    // Reloading refreshes idSubscribeAds and rebuilds the adapter with it.
                    requestLoad();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

            }
        });
    }

    private void shareAds() {
        String title = "";
        // "ro" uses the Romanian title; "ru" and every other language use the Russian one.
        switch (lang) {
            case "ro":
                title = requestInfoAd.getAd().getTitle().getRo();
                break;
            case "ru":
                title = requestInfoAd.getAd().getTitle().getRu();
                break;
            default:
                title = requestInfoAd.getAd().getTitle().getRu();
                break;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared link is SHARE_API + lang + "/" + the ad id from the arguments.
        sendIntent.putExtra(Intent.EXTRA_TEXT, StringUtil.SHARE_API + lang + "/" + parameters[0]);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.com_facebook_share_button_text)));
    }

    @Override
    public void onDestroy() {

        // Matches the registration made in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void ProgressLoad() {
    }

    @Override
    public void onMenuExpanded() {
        addFabLayoutContainer.setClickable(true);
        // While the menu is expanded, a tap on the shadow collapses it, which then calls
        // onMenuCollapsed.
        addFabLayoutContainer.setOnClickListener(v -> mBtnFabMenu.collapse());
        addFabLayoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMenuCollapsed() {
        addFabLayoutContainer.setVisibility(View.GONE);
        addFabLayoutContainer.setClickable(false);
    }

    private void writeMessage() {
        // Does nothing for guests; writeMsg sends them to the login screen instead.
        if (user != null) {
            String idUser = requestInfoAd.getAd().getUserId();
            String nameUser = requestInfoAd.getAd().getLogin();
            String idAd = requestInfoAd.getAd().getId();
            String titleAd = requestInfoAd.getAd().getTitle().getLang(lang);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", idUser);
            bundle.putString("user_name", nameUser);
            bundle.putString("ad_id", idAd);
            bundle.putString("ad_title", titleAd);
            Fragment fragmentChat = new FragmentChat();
            fragmentChat.setArguments(bundle);
            // The chat screen is opened with the tag "chat_fragment".
            changeNestedFragment(fragmentChat, "chat_fragment");
        }
    }

    @OnClick(R.id.tv_show_callAdUser)
    void onAdd1Clicked() {
        // Only closes the floating menu; it has no other action.
        addFabLayoutContainer.setVisibility(View.GONE);
        mBtnFabMenu.collapse();
    }

    @OnClick(R.id.tv_show_callAd)
    public void call() {
        addFabLayoutContainer.setVisibility(View.GONE);
        mBtnFabMenu.collapse();
        showAllContact();
    }

    @OnClick(R.id.tv_writeMsg)
    void writeMsg() {
        addFabLayoutContainer.setVisibility(View.GONE);
        mBtnFabMenu.collapse();
        if (user != null && user.getAccount() != null)
            writeMessage();
        else {
            Intent myIntent = new Intent(getActivity(), Activity_Login.class);
            myIntent.putExtra("StartWindow", 1);
            getActivity().startActivityForResult(myIntent, 14);
        }
    }

    @OnClick(R.id.fav_favorite)
    void onclickFavorite() {
        // Disabled until the request answers, so repeated taps cannot send several requests at
        // once.
        mFabFavorite.setEnabled(false);
        // Removes the favorite only when it is marked favorite and the user is not the owner;
        // every other case adds it.
        if (requestInfoAd.isFavorite() && !requestInfoAd.getAd().getUserId().equals(user.getAccount().getUserId())) {
            deleteFavorite("" + requestInfoAd.getAd().getId(), getContext());
        } else {
            addFavorite(requestInfoAd.getAd().getId(), user.getToken());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 is a number picked in the contact dialog and is dialled; 1223 comes back from
        // RepublicFragment and reloads; 14 rereads the user after login and reloads only if an
        // account is present.
        switch (requestCode) {
            case 1234:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        callNumber(extras.getString("number"));
                    }
                }
                break;
            case 1223:
                requestLoad();
                break;
            case 14:
                user = StringUtil.getUser(getActivity());
                if (user != null && user.getAccount() != null)
                    requestLoad();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        switch (requestCode) {
            // Request code 33 is the one used in callNumber.
            case 33:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(caller);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home broadcasts "ad_info" and returns false; this fragment pops the back stack only if
        // the broadcast throws.
        if (id == android.R.id.home) {
            try {
                Intent intent = new Intent("ad_info");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception ignored) {

                getActivity().getSupportFragmentManager().popBackStack();
            }
            return false;
        } else if (id == R.id.action_filter) {
            // The share action needs a loaded ad for its title.
            if (requestInfoAd != null) {
                shareAds();

            }
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSetting() {
        // Called by the no-internet dialog's settings button.
        goToSetting();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the bottom sheet, the shared alert dialog and every dialog in the fragment
        // manager, so none of them stays tied to a paused screen.
        if (bottomSheetDialogFragment != null)
            bottomSheetDialogFragment.dismiss();
        if (DialogFactory.alertDialog != null)
            DialogFactory.alertDialog.dismiss();

        StringUtil.dismissAllDialogs(getFragmentManager());
    }

    @Override
    public void setKeyListenerOnView(View v, boolean isBack) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener((view, keyCode, event) -> {

            // Only the back key's down event is handled. It broadcasts "ad_info" and pops this
            // fragment, and a failure still pops. Returning true consumes the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        Intent intent = new Intent("ad_info");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        getFragmentManager().popBackStack();
                    } catch (Exception ignored) {
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onChooseReason(Item item, int reason) {

        // The network check comes first; when offline, a toast is shown and nothing else runs.
        if (StringUtil.isNetworkAvailable(getActivity(), internet)) {
            switch (reason) {
                case 1: {  // edit
                    Bundle bundle = new Bundle();
                    bundle.putString("id_Edit_ad", "" + requestInfoAd.getAd().getId());
                    Fragment fragment = new FragmentAddEditAd();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                    break;
                }
                case 2: { // hidden
                    // Cases 2 and 3 both toggle visibility based on the current state; hiddenAd
                    // decides whether that means hide or unhide.
                    hiddenAd(requestInfoAd.getAd().getState());
                    break;
                }
                case 3: {
                    hiddenAd(requestInfoAd.getAd().getState());
                    break;
                }
                case 4:
                case 9: {// republish
                    FragmentPayForAd fragmentPayForAd = new FragmentPayForAd();
                    fragmentPayForAd.setAdId_serviceToPurchase("" + requestInfoAd.getAd().getId(), FragmentPayForAd.ServiceToPurchase.AD_REPUBLISH,
                            true);
                    changeNestedFragment(fragmentPayForAd);
                    break;
                }
                case 5: { //  republish
                    Bundle bundle = new Bundle();
                    bundle.putString("id_Edit_ad", "" + requestInfoAd.getAd().getId());
                    Fragment f = RepublicFragment.Companion.newInstance(requestInfoAd.getAd().getId());
                    // The target with code 1223 makes onActivityResult reload the ad when the
                    // republish screen returns a result.
                    f.setTargetFragment(this, 1223);

                    changeNestedFragment(f);
                    break;
                }
                case 6: { //  colorize
                    FragmentPayForAd fragmentPayForAd = new FragmentPayForAd();
                    fragmentPayForAd.setAdId_serviceToPurchase(String.valueOf(requestInfoAd.getAd().getId()), FragmentPayForAd.ServiceToPurchase.AD_COLORIZATION,
                            true);
                    changeNestedFragment(fragmentPayForAd);
                    break;
                }
                case 7: { //  History ADS
                    getHistory();
                    break;
                }
                case 8: { //  Delete Ads
                    deleteAds();
                    break;
                }
                case 10: {// public
                    FragmentPayForAd fragmentPayForAd = new FragmentPayForAd();
                    fragmentPayForAd.setAdId_serviceToPurchase("" + requestInfoAd.getAd().getId(), FragmentPayForAd.ServiceToPurchase.AD_PUBLISH,
                            true);
                    changeNestedFragment(fragmentPayForAd);
                    break;
                }
            }
        } else
            Toast.makeText(getActivity(), getString(R.string.dialog_internet_error),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps the ad's state to a request. "public" sends "hide"; "hidden" and "hide" send "unhide";
     * "" sends the delete request. Any other state sends nothing. It needs a signed-in user for
     * the token.
     */
    private void hiddenAd(String state) {
        Map<String, String> filter = new HashMap<>();
        filter.put("token", user.getToken());
        filter.put("lang", lang);
        switch (state) {
            case "public": {
                changeStatus(requestInfoAd.getAd().getId(), "hide", filter);
                break;
            }
            case "hidden": {
                changeStatus(requestInfoAd.getAd().getId(), "unhide", filter);
                break;
            }
            case "hide": {
                changeStatus(requestInfoAd.getAd().getId(), "unhide", filter);
                break;
            }
            case "": {
                changeStatus(requestInfoAd.getAd().getId(), "", filter);
                break;
            }
        }
    }

    /* DIALOG AND CATCH ERROR REPEAT */
    @Override
    public void onRepeat() {
        // Reloads only if no ad has been loaded yet; an ad already on screen is left as it is.
        if (requestInfoAd == null)
            requestLoad();
    }

    @Override
    protected void lazyLoad() {
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The counter is one-based; for example, page 0 of 5 items shows "1 / 5".
            mTvCountPhoto.setText(String.valueOf(position + 1 + " / " + arrayPhoto.size()));
        }
    }

}
