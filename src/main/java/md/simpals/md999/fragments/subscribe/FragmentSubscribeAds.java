/*
 * Edits the notification settings for a subscription to price changes on one ad, then creates,
 * updates or deletes it on the server. onCreate copies the incoming Subscription's flags into the
 * mutable subscribe object. Child screens for email and SMS receive that object and return a
 * replaced copy through onActivityResult, and onResume redraws the summary from it. The main
 * button sends getObjectFilter() either to postSubscribe, when subscribe has no id, or to
 * updateSubscribe. Successful calls pop this screen. Network IO failures show an error dialog.
 */
package md.simpals.md999.fragments.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.other.OtherModel;
import md.simpals.md999.model.subscribe.Subscribe;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSubscribeAds extends FragmentBase {

    /**
     * Taken from the "delete_subscribe" argument. It only controls whether the delete icon is
     * shown.
     */
    private boolean deleteSubscribe = false;
    @BindView(R.id.switch_menu)
    Switch mSwMenu;

    @BindView(R.id.tv_value_sms)
    TextView mTvValueSms;
    @BindView(R.id.tv_value_email)
    TextView mTvValueEmail;

    @BindView(R.id.title_filter)
    TextView mTvTitle;

    @BindView(R.id.buttonn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.lv_photo)
    LinearLayout mLvPhoto;
    @BindView(R.id.lv_user)
    LinearLayout mLvUser;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.lv_header_title_subscribe)
    LinearLayout mLvTitleHeader;
    @BindView(R.id.loader)
    RelativeLayout mProgress;

    private Subscription subscription;
    private User user;
    /**
     * This default is replaced in onCreate by the stored "language" preference, which itself falls
     * back to "ru".
     */
    String lang = "ru";

    /**
     * The working copy of the settings. It is sent to the child screens, replaced by their
     * results, and read by getObjectFilter. A non-null subscribe id means an existing
     * subscription.
     */
    Subscribe subscribe = new Subscribe();

    private String title = "";
    private String idAds = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar hidden here is shown again in onDestroy.
        Objects.requireNonNull(((Activity_Md999) Objects.requireNonNull(getActivity())).getSupportActionBar()).hide();
        view = inflater.inflate(R.layout.fragment_subscribe_ads, container, false);
        ButterKnife.bind(this, view);
        setView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        if(bundle != null) {
            subscription = (Subscription)bundle.getSerializable("id");
            idAds = bundle.getString("ad_id");
            subscribe.setSubscribeId(bundle.getString("Subscribe_id_"));
            title = bundle.getString("subscribe_title");
            deleteSubscribe = bundle.getBoolean("delete_subscribe");
            // Runs after the subscribe id was set from the arguments, so copying the flags does
            // not lose it.
            setSubscription(subscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(((Activity_Md999) Objects.requireNonNull(getActivity())).getSupportActionBar()).show();
    }

    @Override
    protected void lazyLoad() { }
    @Override
    protected void ProgressLoad() { }

    private void setView() {
        mLvUser.setVisibility(View.GONE);
        mLvPhoto.setVisibility(View.GONE);
        mLvTitleHeader.setVisibility(View.GONE);
        mTvTitle.setText(title);
        // A known id means the subscription already exists, so the button reads Done, and
        // btnSubscribe will update rather than create.
        if(subscribe.getSubscribeId() != null) {
            mBtnSubscribe.setText(getString(R.string.Done));
        }
        else {
            mBtnSubscribe.setText(getString(R.string.txt_button_abonament));
        }

        if(deleteSubscribe) {
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    private void setSubscription(Subscription subscription) {
        user = StringUtil.getUser(getActivity());
        if(subscription != null) {
            // When subscription is null, every flag keeps the default of a new Subscribe. The
            // phone and SMS limit are copied only when a number exists, and the email only when
            // email is enabled.
            subscribe.setSubscribeMenu(subscription.isTopBarEnable());
            subscribe.setSubscribeSms(subscription.isSmsEnable());
            subscribe.setSubscribeEmail(subscription.isEmailEnable());
            subscribe.setSubscribePhoto(subscription.isAdImageRequired());

            if(subscription.getNumberPhone() != null) {
                subscribe.setNumber(subscription.getNumberPhone());
                subscribe.setCountSMS(subscription.getSmsDelay_limit());
            }
            if(subscription.isEmailEnable()) {
                subscribe.setEmail(user.getAccount().getEmail());
            }
        }
    }

    private void itemClick() {
        mSwMenu.setOnCheckedChangeListener((compoundButton, b) -> subscribe.setSubscribeMenu(b));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summary is redrawn first, so values returned by a child screen are shown. The switch
        // listener is attached afterwards, so the first setChecked does not write back through it.
        setViewResult(subscribe);
        itemClick();
    }

    //******************** Start ТАП ***********************//

    @OnClick(R.id.subscribe_mail)
    public void subscribeMail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("scribe_email", subscribe);
        Fragment fragment = new FragmentSubscribeEmail();
        fragment.setArguments(bundle);
        // Request code 6 marks the email screen's result, and 7 marks the phone screen's in
        // subscribeSMS. onActivityResult accepts only these two codes.
        changeNestedFragmentResult(fragment, 6);
    }

    @OnClick(R.id.subscrioe_sms)
    public void subscribeSMS() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("scribe_phone", subscribe);
        Fragment fragment = new FragmentSubscribePhone();
        fragment.setArguments(bundle);
        changeNestedFragmentResult(fragment, 7);
    }

    @OnClick(R.id.button_back)
    public void close() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancel() {
        getFragmentManager().popBackStack();

    }

    @OnClick(R.id.iv_delete)
    public void deleteSubscribe() {
        DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete_msg), new DialogFactory.InterfaceDialog() {
            @Override
            public void itemSelect(int positionClicker, String valueItem) { }

            @Override
            public void itemConfirm() {
                // The id comes from the subscription passed in the arguments, not from subscribe.
                deleteSubscribe(subscription.getSubscribeId());
            }

            @Override
            public void cancel() { }

        }).show();

    }

    @OnClick(R.id.buttonn_subscribe)
    void btnSubscribe() {
        mProgress.setVisibility(View.VISIBLE);
        // With no id a new subscription is posted. Otherwise the existing one is updated with the
        // same field map.
        if(subscribe.getSubscribeId() == null) {
            postSubscribe(getObjectFilter());
        }
        else {
            updateSubscribe(subscribe.getSubscribeId(), getObjectFilter());
        }
    }

    //******************** End ТАП ***********************//

    private void postSubscribe(Map<String, String> map) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // The map is serialised by convertMapToString and sent as a form-encoded body.
        Call<OtherModel> call = api.postSubscribe(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), convertMapToString(map)));
        call.enqueue(new Callback<OtherModel>() {
            @Override
            public void onResponse(@NonNull Call<OtherModel> call, @NonNull Response<OtherModel> response) {
                // On 200 the new id is reported back, the "update_my_ads" broadcast is sent, and
                // this screen is popped. On 403 a subscription-limit message is shown instead.
                // Other codes only hide the loader.
                if(response.code() == 200 && isAdded()) {
                    backDataSubscribe(response.body().getIdSubscription());
                    Intent intent = new Intent("update_my_ads");
                    LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
                    Objects.requireNonNull(getFragmentManager()).popBackStack();
                    mProgress.setVisibility(View.GONE);
                }
                else if(response.code() == 403 && isAdded()) {
                    DialogFactory.infoMessage(getActivity(), getString(R.string.attention), getString(R.string.subscribe_limit_error)).show();

                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<OtherModel> call, @NonNull Throwable t) {
                if (t instanceof IOException && isAdded()) {
                    DialogFactory.addSomeDialog(getActivity(), getString(R.string.attention), getString(R.string.dialog_internet_error)).show();
                }
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    private void backDataSubscribe(String idScribe) {
        Intent intent = new Intent();
        intent.putExtra("scribe_true", idScribe);
        // Returns the new id to the target fragment under request code 166. The result code -1
        // equals Activity.RESULT_OK.
        getTargetFragment().onActivityResult(166, -1, intent);
        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
    }

    private void updateSubscribe(String idScribe, Map<String,String> map) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Unlike postSubscribe, the map is passed to the API as is.
        Call<Void> call = api.updateSubscribe(idScribe, map);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.code() == 200 && isAdded()) {
                    Objects.requireNonNull(getFragmentManager()).popBackStack();
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                if (t instanceof IOException && isAdded()) {
                    DialogFactory.addSomeDialog(getActivity(), getString(R.string.attention), getString(R.string.dialog_internet_error)).show();
                }
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    private void setViewResult(Subscribe subscribe) {
        if(subscribe.isSubscribeSms()) {
            mTvValueSms.setText(subscribe.getNumber());
        }
        else {
            mTvValueSms.setText(getString(R.string.txt_off));
        }

        if(subscribe.isSubscribeEmail()) {
            mTvValueEmail.setText(subscribe.getEmail());
        }
        else {
            mTvValueEmail.setText(getString(R.string.txt_off));
        }

        mSwMenu.setChecked(subscribe.isSubscribeMenu());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes read the extra "scribe_phone". Only a RESULT_OK result with extras replaces
        // subscribe.
        if(requestCode == 6 || requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    subscribe = (Subscribe) bundle.getSerializable("scribe_phone");
                }
            }
        }
    }

    private Map<String, String> getObjectFilter() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", user.getToken());
        stringStringMap.put("ad_id", idAds);
        stringStringMap.put("title", title);
        // Every request is built as a price-change subscription for the ad in idAds.
        stringStringMap.put("subscription_type", "ad_price_change");
        stringStringMap.put("lang", lang);

        // Each channel is sent only when enabled, as "1". An absent key stands for off. For
        // example, menu plus SMS with a limit of 3 adds topbar_enabled=1, sms_enabled=1,
        // sms_daily_limit=3 and the phone number.
        if(subscribe.isSubscribeMenu()) {
            stringStringMap.put("topbar_enabled", "1");
        }

        if(subscribe.isSubscribeEmail()) {
            stringStringMap.put("email_enabled", "1");
        }

        if(subscribe.isSubscribeSms()) {
            stringStringMap.put("sms_enabled", "1");
            stringStringMap.put("sms_daily_limit", subscribe.getCountSMS() + "");
            stringStringMap.put("phone_number", subscribe.getNumber());
        }

        return stringStringMap;
    }

    private void deleteSubscribe(String idScribe) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // The delete uses the user's token. No loader is shown, and responses other than 200 are
        // ignored.
        Call<Void> voidCall = api.deleteSubscribe(idScribe , user.getToken());
        voidCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.code() == 200 && isAdded()) {
                    Objects.requireNonNull(getFragmentManager()).popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Only IOException failures lead to the retry dialog. Other errors are dropped.
                if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    private void noInternetConnection() {
        try {
            final FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            // Any dialog already tagged "dialog" is removed in the same transaction, so only one
            // is shown at a time.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources resources = Objects.requireNonNull(getActivity()).getResources();
            DialogFragment newFragment = DialogFragmentInternet.newInstance(String.valueOf(resources.getString(R.string.dialog_internet_error)),
                    String.valueOf(resources.getString(R.string.attention)),
                    String.valueOf(resources.getString(R.string.repeat_uppercase)),
                    String.valueOf(resources.getString(R.string.settings_upercase)));
            // This fragment is the dialog's target with request code 0. The dialog is not
            // cancelable, so the user must pick one of its two buttons.
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");

        } catch (NullPointerException | IllegalStateException e) {
        }
    }
}
