/*
 * Shows another user's profile: a header with avatar, login and registration date over a two-tab
 * pager of the user's ads and info. onCreate reads the id and login arguments and the stored
 * account, then registers a local broadcast receiver. onCreateView inflates and binds the layout
 * once, builds the tabs and fetches the profile, whose reply fills the header and sets resultUser.
 * resultUser drives the popup menu (subscribe, unsubscribe, write message), while broadcasts open
 * an ad, record a subscription, place a phone call or open chat. The ad, chat and subscribe
 * screens replace R.id.container and go onto the back stack.
 */
package md.simpals.md999.fragments.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Objects;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.subscribe.FragmentSubscribeUser;
import md.simpals.md999.model.profile.RequestProfile;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentProfile extends Fragment {

    /**
     * Argument keys read in onCreate; "id" is also the key getParent writes for the two tab
     * fragments.
     */
    private static final String ARG_PARAM1 = "id";
    private static final String ARG_PARAM2 = "login";

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.userPhoto)
    CircleImageView mIvAvatar;
    @BindView(R.id.actionBarTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mtvName;
    @BindView(R.id.tv_date)
    TextView mtvDate;
    @BindView(R.id.iv_delete)
    AppCompatImageView mIvMenu;
    /**
     * Logged-in account, or null; with null the request sends an empty token and the popup
     * disables both items.
     */
    User user;
    private int[] mInternet = new int[]{1, 0};
    /**
     * Inflation, binding, tab setup and the profile request run only when no view exists yet.
     * Otherwise the view that inflatedView holds is returned unchanged.
     */
    View inflatedView = null;
    /**
     * Stays null until the profile reply arrives, and showPopupMenu does nothing while it is null.
     */
    private RequestProfile resultUser = null;
    private boolean viewUser = false;
    /**
     * When the arguments lack "id", getString sets this to null and requests fall back to the
     * login in mParam2.
     */
    private String userId = "";
    private String mParam2 = "";
    /**
     * Keeps the number, already prefixed with "+", from the permission request until
     * onRequestPermissionsResult can dial it.
     */
    private String callnumber = "";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (inflatedView == null) {
            inflatedView = inflater.inflate(R.layout.fragment_profile2, container, false);
            ButterKnife.bind(this, inflatedView);

            // Both calls must follow bind because they use the bound views; the profile reply
            // writes into mIvAvatar, mtvName and mtvDate.
            initTabLayout();
            requestInfo();
        }
        return inflatedView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            userId = arg.getString(ARG_PARAM1);
            mParam2 = arg.getString(ARG_PARAM2);
        }

        // Read here so requestInfo already has the token when onCreateView runs.
        user = StringUtil.getUser(getActivity());
        viewUser = StringUtil.getVisit(getActivity());

        // Registered for the fragment's whole life, not only its view's, to match the unregister
        // in onDestroy, so broadcasts still arrive while the view is gone.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_filter_profile");
        filter.addAction("broadcast_subscribe");
        filter.addAction("call_number_profile");
        filter.addAction("broadcast_write_message");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @SuppressLint("SetTextI18n")
    private void setUserInfo(RequestProfile userInfo) {
        try {
            // The avatar URL joins StringUtil.SIMPALS_MEDIA, a fixed 200x200 path and the file
            // name from the reply; the created date is narrowed to int before formatting as
            // dd.MM.yyyy.
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "forum/avatars/200x200/" + userInfo.getUserInfo().getAvatar()).into(mIvAvatar);
            mtvName.setText(userInfo.getUserInfo().getLogin());
            mtvDate.setText(getString(R.string.data_register) + " " + StringUtil.convertDate(userInfo.getUserInfo().getCreatedDate().intValue(), "dd.MM.yyyy"));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabLayout() {
        Resources resources = getResources();
        mTvTitle.setText(resources.getString(R.string.profile));
        // Tab order matters: index 0 is Ads and 1 is Info, matching PagerAdapter.getItem, and the
        // adapter count is taken from these two tabs.
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.Ads).toUpperCase()));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.Info).toUpperCase()));
        PagerAdapter adapter = new PagerAdapter(getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps both ways in step: swipes select the tab here, and the tab listener below moves
        // the pager on a tap.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestInfo() {
        if (StringUtil.isNetworkAvailable(getActivity(), mInternet)) {
            API apiService = API.Factory.create();
            // Same id fallback as getParent, so the header and the tabs ask about the same user.
            String id = userId == null ? mParam2 : userId;
            String token = user != null ? user.getToken() : "";
            // Runs on the io scheduler and delivers on the main thread, so onNext may touch views;
            // errors change nothing and the header stays as inflated.
            apiService.getInfoProfileJava(id, token).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(new DisposableObserver<RequestProfile>() {
                        @Override
                        public void onNext(RequestProfile userInfo) {
                            resultUser = userInfo;
                            if (resultUser != null && resultUser.getUserInfo() != null) {
                                // From here on userId holds the server's id, which goToChat and
                                // the own-profile check in showPopupMenu then use.
                                userId = resultUser.getUserInfo().getUserId();
                                tintButton(mIvMenu, R.color.white);
                                setUserInfo(resultUser);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Without a network the screen shows an error and pops the back stack rather than
            // waiting.
            Toast.makeText(getActivity(), getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
    }

    private void deleteSubscribe(String subscribeId) {
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        api.deleteSubscribe(subscribeId, user.getToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Only a 200 reply clears the subscription in resultUser; any other code or a
                // failure leaves it, so the menu still offers unsubscribe.
                if (response.code() == 200) {
                    resultUser.disableSubscribe();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            }
        });
    }

    private void showPopupMenu(View view) {
        if (resultUser != null) {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_profile_reciver, popup.getMenu());

            MenuItem subscribe = popup.getMenu().findItem(R.id.subscribe_user);
            MenuItem write = popup.getMenu().findItem(R.id.write_message);
            // Three cases: not subscribed to another user shows subscribe; subscribed shows
            // unsubscribe; no login or one's own profile, where userId equals the account's id,
            // disables both items.
            if (!resultUser.getSubscribed() && user != null && !userId.equals(user.getAccount().getUserId())) {
                subscribe.setTitle(getString(R.string.txt_subscribe_user));
            } else if (resultUser.getSubscribed() && user != null && !userId.equals(user.getAccount().getUserId())) {
                subscribe.setTitle(getString(R.string.txt_unsubscribe_to_user));
            } else {
                subscribe.setEnabled(false);
                write.setEnabled(false);
            }

            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.subscribe_user:
                        // Passing the current flag makes true open the unsubscribe confirmation
                        // and false the subscribe form.
                        goToSubscribe(resultUser.getSubscribed());
                        break;
                    case R.id.write_message:
                        goToChat();
                        break;
                }

                return true;
            });

            popup.show();
        }
    }

    private Bundle getParent() {
        Bundle bundle = new Bundle();
        bundle.putString("id", userId == null ? mParam2 : userId);
        return bundle;
    }

    private void loadAds(String adsId) {
        Bundle bundle = new Bundle();
        // A missing extra arrives as null and String.valueOf turns it into the text "null".
        bundle.putString("idAds", String.valueOf(adsId));
        Fragment adsFragment = new FragmentShowAd();
        adsFragment.setArguments(bundle);
        changeNestedFragment(adsFragment);
    }

    private void goToChat() {
        // Removes any chat already in this manager first, so chats do not pile up in the
        // container.
        deleteChat();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_name", resultUser.getUserInfo().getLogin());
        bundle.putString("url_image", resultUser.getUserInfo().getAvatar());
        Fragment userFragment = new FragmentChat();
        userFragment.setArguments(bundle);
        changeNestedFragment(userFragment);
    }

    private void deleteChat() {
        try {
            // Any error while removing is swallowed, and goToChat goes on to add the new chat.
            List<Fragment> fragmentList = getFragmentManager().getFragments();
            for (Fragment fr : fragmentList) {
                if (fr instanceof FragmentChat) {
                    getFragmentManager().beginTransaction()
                            .remove(fr)
                            .commit();
                }
            }
        } catch (Throwable ig) {
        }
    }

    private void goToSubscribe(boolean remove_subscribe) {
        if (!remove_subscribe) {
            // The profile's user info travels as JSON under "subscribe_title", with
            // delete_subscribe false marking a new subscription.
            String jsonString = new Gson().toJson(resultUser.getUserInfo());
            Bundle bundle = new Bundle();
            bundle.putString("subscribe_title", jsonString);
            bundle.putBoolean("delete_subscribe", false);
            FragmentSubscribeUser subscribeSend = new FragmentSubscribeUser();
            subscribeSend.setArguments(bundle);
            changeNestedFragment(subscribeSend);
        } else {
            DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete_msg), new DialogFactory.InterfaceDialog() {
                @Override
                public void itemConfirm() {
                    // Confirming unsubscribes with the subscription id held in resultUser.
                    deleteSubscribe(resultUser.getSubscriptionId());
                }

                @Override
                public void itemSelect(int No, String value) {

                }

                @Override
                public void cancel() {

                }
            }).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // alertDialog is static on DialogFactory, so this dismisses whichever dialog it holds
        // last, not only one opened here.
        if (DialogFactory.alertDialog != null) {
            DialogFactory.alertDialog.dismiss();
        }
    }

    private void callNumber(String phone) {
        // Phone 123 becomes +123 and is dialled as tel:+123.
        callnumber = "+" + phone;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 33 must match the check in onRequestPermissionsResult, which places the
            // call once permission is granted.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 33);
        } else {
            callPhone(callnumber);
        }
    }

    private void callPhone(String number) {
        try {
            // ACTION_CALL dials at once rather than opening the dialer; when no activity can
            // handle it nothing happens.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException ignor) {
        }
    }

    private void changeNestedFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // The back-stack entry makes back return to this profile; commitAllowingStateLoss lets
            // the commit run after state is saved, such as from a broadcast, and exceptions are
            // dropped.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        // The layout draws its own title and back button, so the activity's bar is hidden on each
        // resume.
        actionBar.hide();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_filter_profile".equals(intent.getAction())) {
                String adId = intent.getStringExtra("ad_info_favorits");
                loadAds(adId);
            } else if ("broadcast_subscribe".equals(intent.getAction())) {
                String subId = intent.getStringExtra("ad_subscribe_id");
                // Stores the new subscription id in resultUser, the counterpart of
                // disableSubscribe after a deletion.
                resultUser.enableSubscribe(subId);
            } else if ("call_number_profile".equals(intent.getAction())) {
                String phone = intent.getStringExtra("calback_number");
                callNumber(phone);
            } else if ("broadcast_write_message".equals(intent.getAction())) {
                goToChat();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 33) {
            // Only a first result of granted dials; a denial or an empty result, as from a
            // cancelled request, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(callnumber);
            }
        }
    }

    @OnClick(R.id.button_back)
    public void closeFragment() {
        ((FragmentActivity) Objects.requireNonNull(getActivity())).onBackPressed();
    }

    @OnClick(R.id.iv_delete)
    void onClickMenu(View view) {
        // The popup leads to network actions, so it opens only when a network is available.
        if (StringUtil.isNetworkAvailable(getActivity(), mInternet)) {
            showPopupMenu(view);
        } else {
            Toast.makeText(getActivity(), getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tints the image's drawable with the given color resource.
     */
    protected void tintButton(
            @NonNull AppCompatImageView image,
            int color) {
        // fetch color from res
        ColorStateList colors = image.getResources().getColorStateList(color);
        // get resource icon
        Drawable icon = image.getDrawable();
        // make it compatible
        Drawable wrappedIcon = DrawableCompat.wrap(icon);
        // set tint for those drawable icon
        DrawableCompat.setTintList(wrappedIcon, colors);
        // add back to view
        image.setImageDrawable(wrappedIcon);
    }

    /**
     * Each getItem call makes a new tab fragment whose arguments come from getParent, so it
     * carries the userId current at that moment.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Set from the tab count, so it is 2 and the null default in getItem is never reached.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ProfileAdsFragment adsFragment = new ProfileAdsFragment();
                    adsFragment.setArguments(getParent());
                    return adsFragment;
                case 1:
                    ProfileInfoFragment infoFragment = new ProfileInfoFragment();
                    infoFragment.setArguments(getParent());
                    return infoFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
