/*
 * Hosts a three-tab view pager of ads under its own title bar, and reacts to a local broadcast
 * about a duplicate ad by showing a dialog. onCreate registers the broadcast receiver and
 * onDestroy unregisters it. When the broadcast arrives, the receiver waits 300 ms and then builds
 * the dialog. Its buttons dismiss it and swap the shared container for an edit, show or rules
 * screen through changeNestedFragment. The view is built only once and reused on later
 * onCreateView calls, and the selected tab index is saved with the instance state and reapplied in
 * onActivityCreated.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.page.FragmentPagerAdapter;
import md.simpals.md999.fragments.ads.FragmentAddEditAd;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.settings.RublesFragment;

public class MyAdsFragment extends Fragment {

    /**
     * Key for the selected tab index, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static String POSITION = "POSITION";

    /**
     * Root view kept after the first onCreateView; while it is non-null, later calls return it
     * without inflating or binding again.
     */
    private View inflatedView = null;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;

    @BindView(R.id.iv_backbutton)
    ImageView mIvBack;

    @BindView(R.id.actionBarTitle)
    TextView mTvTitle;
    /**
     * Dialog from the latest showDuplicateAds call; each of its button listeners dismisses it
     * before doing anything else.
     */
    private AlertDialog alertDialog;

    public MyAdsFragment() {
    }

    /**
     * Builds and shows the duplicate-ad dialog for the given ad id. It runs 300 ms after the
     * broadcast, so the isAdded check skips it if the fragment has been detached in the meantime
     * and getActivity or getResources would not work.
     */
    private void showDuplicateAds(String idDublicate) {
        if (isAdded()) {
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dublicate, null);

            TextView tv_show_ads = mView.findViewById(R.id.tv_show_ads);
            TextView tv_edit_ads = mView.findViewById(R.id.tv_edit_ads);
            TextView tv_rules = mView.findViewById(R.id.tv_rules);
            TextView tv_ok = mView.findViewById(R.id.tv_ok);
            Context mContext = getActivity();
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setView(mView);

            TextView textView = mView.findViewById(R.id.textView);
            // LinkMovementMethod makes the links in the HTML message below respond to taps;
            // without it they would only be styled text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(getResources().getString(R.string.txt_toast_dublicate)));

            mBuilder.setTitle(getResources().getString(R.string.title_dublicate_error));

            // The dialog is created and shown before the listeners are set; the listeners only
            // need it to exist when a button is tapped.
            alertDialog = mBuilder.create();
            alertDialog.show();
            tv_edit_ads.setOnClickListener(v -> {
                alertDialog.dismiss();
                FragmentAddEditAd fragmentAddEditAd = new FragmentAddEditAd();
                fragmentAddEditAd.setAddIdForEdit(idDublicate);
                changeNestedFragment(fragmentAddEditAd);
            });
            tv_show_ads.setOnClickListener(v -> {
                alertDialog.dismiss();
                loadAds(String.valueOf(idDublicate), "");
            });
            tv_rules.setOnClickListener(v -> {
                alertDialog.dismiss();
                changeNestedFragment(RublesFragment.Companion.newInstance("rules", false, getActivity().getString(R.string.Rules)));
            });
            tv_ok.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
        }
    }

    /**
     * Replaces whatever sits in R.id.container, using the manager that holds this fragment, and
     * puts the change on the back stack so Back returns to this screen.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment);
        // Allowing state loss lets the delayed dialog actions commit even after the activity has
        // saved its state, instead of throwing; such a transaction can be lost if the state is
        // later restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * Opens the ad screen with the id under "idAds" and the status under "title". The dialog's
     * show button passes an empty status.
     */
    private void loadAds(String idAds, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("idAds", idAds);
        bundle.putString("title", status);

        Fragment fragment = new FragmentShowAd();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    public static MyAdsFragment newInstance(String param1, String param2) {
        return new MyAdsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives duplicate
        // broadcasts for its whole lifetime, even while its view is gone.
        listenerUpdate();
    }

    private void listenerUpdate() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one checked in onReceive; the two are written
        // separately.
        intentFilter.addAction("update_dublicate__");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_dublicate__".equals(intent.getAction())) {
                String ad_my_dublicate = intent.getStringExtra("ad_my_dublicate");
                // The Handler posts to the looper of the thread running onReceive. The 300 ms
                // delay postpones building the dialog, and the isAdded check in showDuplicateAds
                // covers a detach during that time.
                new Handler().postDelayed(() -> showDuplicateAds(ad_my_dublicate), 300);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Prevent fragment duplication

        if (inflatedView == null) {
            // The view is inflated, bound and given its adapter once, then cached. Later calls
            // return the same view.
            inflatedView = inflater.inflate(R.layout.fragment_my_ads2, container, false);
            // Binding has to come first, because setView and initTabLayout use the bound fields
            // and would hit null views otherwise.
            ButterKnife.bind(this, inflatedView);
            setView();
            // SetUp the tabLayout here
            initTabLayout();
        }
        return inflatedView;
    }


    /**
     * Sets up the tab layout along with the viewpageradapter
     * for showing the fragments inside the tab layout
     */
    private void initTabLayout() {
        final Resources resources = getActivity().getResources();
        // The tab titles are passed to the adapter in this order: all, public, inactive.
        final String[] tabTitles = {
                resources.getString(R.string.tab1_all),
                resources.getString(R.string.tab2_public),
                resources.getString(R.string.tab3_inactiv)
        };
        /**
         * Sets up the adapter for the viewpager
         */
        viewPager.setAdapter(
                new FragmentPagerAdapter(getFragmentManager(), getActivity(), tabTitles));
        /**
         * Binds the tablayout to the viewpager
         */
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setView() {
        mTvTitle.setText(getString(R.string.myads));
        mIvBack.setImageResource(R.drawable.ic_togle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Because the tabs are tied to the pager, the selected tab index equals the current page
        // index.
        int position = tabLayout.getSelectedTabPosition();
        outState.putInt(POSITION, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the support action bar on every resume, since this screen draws its own title and
        // back icon. The cast fails if the host is not Activity_Md999.
        ActionBar supportActionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.hide();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Only runs on recreation. The index comes from onSaveInstanceState, and an absent key
            // reads as page 0.
            viewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
        }
    }


    /**
     * The back button of the custom title bar opens the host activity's drawer instead of going
     * back.
     */
    @OnClick(R.id.button_back)
    public void close() {
        ((Activity_Md999) getActivity()).openDrawer();
    }
}
