/*
 * Shows a screen for subscribing to another user's ads, or editing an existing such subscription,
 * and sends the choice to the service. onCreate reads the fragment arguments: optional account
 * JSON, an optional existing Subscription that prefills the shared Subscribe state, a fallback
 * login and a flag allowing deletion. onCreateView binds the views and verifyUser either shows the
 * account at once or fetches it by user id, while onResume copies the Subscribe state into the
 * switches and the SMS and email labels. The subscribe button turns that state into a form map and
 * either updates the existing subscription or creates a new one; email and SMS settings are edited
 * in nested fragments whose results replace the Subscribe object. A successful create, update or
 * delete pops the back stack, and a network IOException shows a retry dialog.
 */
package md.simpals.md999.fragments.subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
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
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.other.OtherModel;
import md.simpals.md999.model.subscribe.Subscribe;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.model.userData.Account;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.userData.Users;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSubscribeUser extends FragmentBase {
    @BindView(R.id.buttonn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.lv_user)
    LinearLayout mLvUser;
    @BindView(R.id.lv_photo)
    LinearLayout mLvPhoto;
    @BindView(R.id.lv_header_title_subscribe)
    LinearLayout mLvTitleHeader;
    @BindView(R.id.tv_value_email)
    TextView mTvValueEmail;
    @BindView(R.id.title_filter)
    TextView mTvTitleBar;
    @BindView(R.id.tv_value_sms)
    TextView mTvValueSms;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    @BindView(R.id.tv_data_user)
    TextView mTvDataCreateAcount;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.img_user_photo)
    CircleImageView mIvUser;
    @BindView(R.id.switch_photo)
    Switch mSwPhoto;
    @BindView(R.id.switch_menu)
    Switch mSwMenu;
    @BindView(R.id.loader)
    RelativeLayout mProgress;

    /**
     * Read from the "delete_subscribe" argument; when true the delete icon is revealed, but only
     * after the account is fetched in getUserSetting.
     */
    private boolean deleteSubscribe = false;
    /**
     * Account JSON from the "subscribe_title" argument; null when the argument is absent.
     */
    private String jSonData;
    /**
     * The viewed user's account starts null and is filled either from jSonData or from the
     * network; that null decides the branch in verifyUser and the login source in getObjectFilter.
     */
    private User user = new User();
    /**
     * Existing subscription being edited; null means create mode, which sets the button label and
     * makes btnSubscribe post instead of update.
     */
    private Subscription subscription;
    /**
     * Shared settings state: prefilled by setSubscription, changed by the switch listeners,
     * replaced in onActivityResult and turned into request fields by getObjectFilter.
     */
    Subscribe subscribe = new Subscribe();
    /**
     * Fallback login from the "login" argument, used when no account is loaded.
     */
    private String title = "";
    /**
     * The signed-in user; its token authorises the requests and its email prefills the email
     * setting.
     */
    private User myUser;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((ActionBar) ((Activity_Md999) getActivity()).getSupportActionBar()).hide();

        view = inflater.inflate(R.layout.fragment_subscribe_user, container, false);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, because verifyUser writes into the bound views.
        verifyUser();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are dereferenced without a null check, so the fragment has to be created with
        // a Bundle.
        Bundle arg = getArguments();

        jSonData = arg.getString("subscribe_title");
        subscription = (Subscription) arg.getSerializable("id");
        title = arg.getString("login");
        deleteSubscribe = arg.getBoolean("delete_subscribe");

        // Runs before any view exists, so it only fills subscribe; onResume later puts the values
        // on screen.
        setSubscription(subscription);

        if (jSonData != null) {
            Gson gson = new Gson();
            // With the account parsed here, verifyUser can show it without a network call.
            user.setAccount(gson.fromJson(jSonData, Account.class));
        }
    }

    /**
     * Loads the account for the given user id; only a 200 response fills the views, and other
     * codes and failures leave the screen unchanged.
     */
    void getUserSetting(String id) {
        API apiServiceSimpals = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        Call<Users> users = apiServiceSimpals.getUsers(id, user.getToken());
        users.enqueue(new Callback<Users>() {
            @Override
            public void onResponse(@NonNull Call<Users> call, @NonNull Response<Users> response) {
                Users userResponse = response.body();
                if (response.code() == 200) {
                    user.setAccount(userResponse.getUserInfo());
                    setView();
                    // Since getUserSetting is only called when subscription is non-null, the
                    // delete icon can only appear in edit mode, which deleteSubscribe relies on.
                    if (deleteSubscribe) {
                        mIvDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Users> call, @NonNull Throwable t) {

            }
        });
    }

    /*
     *
     *
     * Заполнение полей
     * */
    void verifyUser() {
        mTvTitleBar.setGravity(Gravity.LEFT);
        mLvUser.setVisibility(View.GONE);

        // Known account is shown directly; otherwise an edited subscription with a user id
        // triggers a fetch; with neither, only the button label is set.
        if (user.getAccount() != null) {
            setView();
        } else if (subscription != null){
            if (subscription.getUserId() != null) {
                getUserSetting(subscription.getUserId());
            }
        }
        // "Done" when editing, the subscribe label when creating.
        if (subscription != null) {
            mBtnSubscribe.setText(getString(R.string.Done));
        } else {
            mBtnSubscribe.setText(getString(R.string.txt_button_abonament));
        }
    }

    @SuppressLint("SetTextI18n")
    void setView() {
        mTvUserName.setText(user.getAccount().getLogin());
        // getCreateDate is in seconds; getDate converts it.
        mTvDataCreateAcount.setText(getString(R.string.data_register) + ": " + (getDate(user.getAccount().getCreateDate())));
        mTvTitleBar.setText(user.getAccount().getLogin());
        // The avatar URL is the media base plus a fixed 200x200 avatar path plus the avatar name;
        // a failed load shows the no-photo drawable.
        Picasso.get()
                .load(StringUtil.SIMPALS_MEDIA + "avatars/200x200/" + user.getAccount().getAvatar())
                .error(R.drawable.no_user_photo)
                .into(mIvUser);
    }

    /**
     * Converts epoch seconds to dd.MM.yyyy in the default time zone, e.g. 86400 becomes 86400000
     * ms, shown as 02.01.1970 in UTC.
     */
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        return DateFormat.format("dd.MM.yyyy", cal).toString();
    }

    /*
     * Слешатели
     *
     * */

    void itemClick() {
        // The lambdas read the subscribe field at call time, so after onActivityResult replaces
        // the object they write into the new one.
        mSwPhoto.setOnCheckedChangeListener((compoundButton, isChecked) -> subscribe.setSubscribePhoto(isChecked));
        mSwMenu.setOnCheckedChangeListener((compoundButton, isChecked) -> subscribe.setSubscribeMenu(isChecked));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the labels and switches follow the current subscribe
        // object; on later resumes the listeners already attached just write the same values back.
        setViewResult(subscribe);
        itemClick();
    }

    /*
     *
     * rest
     *
     */

    private void postSubscribe(Map<String, String> value) {
        API apiServiceSimpals = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // The map is sent as a form-encoded body built by convertMapToString.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), convertMapToString(value));
        Call<OtherModel> users = apiServiceSimpals.postSubscribe(body);
        users.enqueue(new Callback<OtherModel>() {
            @Override
            public void onResponse(@NonNull Call<OtherModel> call, @NonNull Response<OtherModel> response) {
                OtherModel subscribe = response.body();
                if (response.code() == 200) {
                    // On 200 the new subscription id is broadcast locally under
                    // "broadcast_subscribe" before the screen is closed.
                    Intent intent = new Intent("broadcast_subscribe");
                    intent.putExtra("ad_subscribe_id", subscribe.getIdSubscription());
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    getFragmentManager().popBackStack();
                } else if (response.code() == 403){
                    DialogFactory.infoMessage(getActivity(), getString(R.string.attention), getString(R.string.subscribe_limit_error)).show();
                }
                // The loader is hidden for every response code, including ones with no other
                // handling.
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<OtherModel> call, @NonNull Throwable t) {
                // Only IOException, i.e. a network failure, opens the retry dialog; other
                // throwables just hide the loader.
                if (t instanceof IOException) {
                    noInternetConnection();
                }
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    private void updateSubscribe(String id, Map<String, String> value) {
        API apiServiceSimpals = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // Unlike postSubscribe, the map is passed straight to the API call together with the
        // subscription id.
        Call<Void> users = apiServiceSimpals.updateSubscribe(id, value);
        users.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200) {
                    getFragmentManager().popBackStack();
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mProgress.setVisibility(View.GONE);
                if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    /**
     * Copies the existing subscription's flags into subscribe; phone and SMS limit are copied only
     * when a phone number exists, and the email comes from the signed-in user rather than the
     * subscription. myUser is loaded even in create mode because getObjectFilter needs its token.
     */
    private void setSubscription(Subscription subscription) {
        myUser = StringUtil.getUser(getActivity());
        if (subscription != null) {
            subscribe.setSubscribeMenu(subscription.isTopBarEnable());
            subscribe.setSubscribeSms(subscription.isSmsEnable());
            subscribe.setSubscribeEmail(subscription.isEmailEnable());
            subscribe.setSubscribePhoto(subscription.isAdImageRequired());
            if (subscription.getNumberPhone() != null) {
                subscribe.setNumber(subscription.getNumberPhone());
                subscribe.setCountSMS(subscription.getSmsDelay_limit());
            }
            if (subscription.isEmailEnable()) {
                subscribe.setEmail(myUser.getAccount().getEmail());
            }
        }
    }

    private void setViewResult(Subscribe s) {
        // A disabled channel shows the "off" text instead of its stored number or address.
        if (s.isSubscribeSms()) {
            mTvValueSms.setText(s.getNumber());
        } else {
            mTvValueSms.setText(getString(R.string.txt_off));
        }

        if (s.isSubscribeEmail()) {
            mTvValueEmail.setText(s.getEmail());
        } else {
            mTvValueEmail.setText(getString(R.string.txt_off));
        }

        mSwPhoto.setChecked(s.isSubscribePhoto());
        mSwMenu.setChecked(s.isSubscribeMenu());
    }

    private void deleteSubscribe(String id) {
        API apiServiceSimpals = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // No loader is shown for deletion; a 200 closes the screen and other codes change nothing.
        Call<Void> users = apiServiceSimpals.deleteSubscribe(id, myUser.getToken());

        users.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200){
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                if (t instanceof IOException){
                    noInternetConnection();
                }
            }
        });
    }

    /*
     *
     * Показать диалог
     * */
    private void noInternetConnection() {
        // NullPointerException and IllegalStateException are swallowed so a callback arriving
        // after the fragment is detached or its state is saved does not crash.
        try {
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Any dialog already under the "dialog" tag is removed in the same transaction, so at
            // most one such dialog is shown.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            Resources res = getActivity().getResources();
            String message = String.valueOf(res.getString(R.string.dialog_internet_error));
            String title = String.valueOf(res.getString(R.string.attention));
            String yes = String.valueOf(res.getString(R.string.repeat_uppercase));
            String no = String.valueOf(res.getString(R.string.settings_upercase));
            DialogFragment dialogFragment = DialogFragmentInternet.newInstance(message, title, yes, no);
            dialogFragment.setTargetFragment(this, 0);
            // Not cancelable, so the user has to choose one of the two buttons.
            dialogFragment.setCancelable(false);
            dialogFragment.show(ft, "dialog");
        } catch (NullPointerException ex) {

        } catch (IllegalStateException e) {

        }
    }

    /*
     *
     *
     * запрос на подписку
     *
     * */

    Map<String, String> getObjectFilter() {
        // Only enabled options get a "1" field; a missing key means off. Example: photo on and SMS
        // on with limit 3 gives token, login, title, subscription_type=user_ads, lang,
        // ad_image_required=1, sms_enabled=1, sms_daily_limit=3 and phone_number.
        Map<String, String> objectFilter = new HashMap<>();
        objectFilter.put("token", myUser.getToken());
        // The same login is sent as both login and title.
        String login = user.getAccount() != null ? user.getAccount().getLogin() : title;
        objectFilter.put("login", login);
        objectFilter.put("title", login);
        objectFilter.put("subscription_type", "user_ads");
        // Falls back to "ru" when no language preference is stored.
        objectFilter.put("lang", StringUtil.getSharePref("language", "ru", getActivity()));
        if (subscribe.isSubscribePhoto())
            objectFilter.put("ad_image_required", "1");
        if (subscribe.isSubscribeMenu())
            objectFilter.put("topbar_enabled", "1");
        if (subscribe.isSubscribeEmail())
            objectFilter.put("email_enabled", "1");
        if (subscribe.isSubscribeSms()) {
            objectFilter.put("sms_enabled", "1");
            objectFilter.put("sms_daily_limit", "" + subscribe.getCountSMS());
            objectFilter.put("phone_number", subscribe.getNumber());
        }

        return objectFilter;
    }

    @OnClick(R.id.buttonn_subscribe)
    public void btnSubscribe() {
        // Without an account or a fallback login there is nothing to subscribe to, so nothing is
        // sent and the loader stays hidden.
        if (user.getAccount() == null && title == null) {
            return;
        }
        mProgress.setVisibility(View.VISIBLE);

        if (subscription != null) {
            updateSubscribe(subscription.getSubscribeId(), getObjectFilter());
        } else {
            postSubscribe(getObjectFilter());
        }
    }

    @OnClick(R.id.lv_mail)
    public void subscribeMail() {
        Bundle b = new Bundle();
        // The whole Subscribe object is handed over; request code 6 here and 7 below are the codes
        // onActivityResult accepts.
        b.putSerializable("scribe_email", subscribe);
        Fragment fragment = new FragmentSubscribeEmail();
        fragment.setArguments(b);
        changeNestedFragmentResult(fragment, 6);
    }

    @OnClick(R.id.lv_sms)
    void subscribeSMS() {
        Bundle b = new Bundle();
        b.putSerializable("scribe_phone", subscribe);
        Fragment fragment = new FragmentSubscribePhone();
        fragment.setArguments(b);
        changeNestedFragmentResult(fragment, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for request code 6 or 7 is applied.
        if ((requestCode == 6 || requestCode == 7) && resultCode == Activity.RESULT_OK) {

            Bundle sStatus = data.getExtras();
            if (sStatus != null) {
                // The returned object replaces the whole state, photo and menu flags included, and
                // onResume then shows it.
                subscribe = (Subscribe) sStatus.getSerializable("scribe_phone");
            }
        }

    }

    @OnClick(R.id.button_back)
    public void close() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_cancel)
    void closeBtn() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.iv_delete)
    public void deleteSubscribe() {
        // Deletion runs only after confirmation; subscription is non-null here because the icon is
        // revealed only in edit mode.
        DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete_msg), new DialogFactory.InterfaceDialog() {
            @Override
            public void itemSelect(int positionType, String nameType) {

            }

            @Override
            public void itemConfirm() {
                deleteSubscribe(subscription.getSubscribeId());
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // DialogFactory keeps its dialog in a static field, so it is dismissed here to keep it
        // from outliving the paused screen.
        if (DialogFactory.alertDialog != null) {
            DialogFactory.alertDialog.dismiss();
        }
    }
}
