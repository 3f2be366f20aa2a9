/*
 * Runs a screen for creating, editing or deleting a saved search subscription. onCreate reads the
 * arguments and copies any existing subscription's delivery flags into the shared Subscribe
 * object. onCreateView binds the views and sets up the filter list, title field and button, and
 * lazyLoad fetches the filters for the chosen category. onResume shows Subscribe in the rows and
 * switches, and the switches then write back into it. The submit button builds one form map from
 * Subscribe, the title, the category and the filters, and either updates the passed subscription
 * or posts a new one; email and SMS editing go through nested fragments whose result replaces
 * Subscribe.
 */
package md.simpals.md999.fragments.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.subscribe.AdapterSubscribeFilter;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.filters.Filter;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.model.other.OtherModel;
import md.simpals.md999.model.subscribe.Subscribe;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the internet dialog listener because noInternetConnection shows that dialog with this
 * fragment as its target.
 */
public class FragmentSubscribeFilter extends FragmentBase implements DialogFragmentInternet.INetworkListener {
    @BindView(R.id.loader)
    RelativeLayout mProgress;
    @BindView(R.id.tv_value_email)
    TextView mTvValueEmail;
    @BindView(R.id.tv_value_sms)
    TextView mTvValueSms;
    @BindView(R.id.ev_title_notification)
    TextInputEditText mEvTitleNotification;
    @BindView(R.id.recyclerview_subscribe)
    RecyclerView mRvSubscribe;
    @BindView(R.id.switch_subscribe_user)
    Switch mSwUser;
    @BindView(R.id.switch_photo)
    Switch mSwPhoto;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.switch_menu)
    Switch mSwMenu;
    @BindView(R.id.buttonn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;


    /**
     * Set only in setSubscription, which runs only when arguments are present. getObjectFilter and
     * the delete request read its token.
     */
    private User user;
    /**
     * Three slots filled from the "cat", "sub_cat" and "sub_query" arguments. The first two build
     * the filter URL and subcategory_url, and the third becomes the "query" value.
     */
    private String[] category;
    private AdapterSubscribeFilter adapterFilter;
    private List<Filter> filterList;
    /**
     * Search parameters chosen before this screen, passed as "subscribe_". They are encoded into
     * the filter request and appended to the submitted "lang" value. It starts as an empty map, so
     * the isEmpty check in getObjectFilter has a map to test when no arguments arrive.
     */
    private Map stringMapChoses;
    private String title;
    /**
     * When true, the delete icon is shown and the title field gets the plain title instead of
     * title plus date.
     */
    private boolean deleteSubscribe = false;
    /**
     * Non-null means an existing subscription is being edited: the button reads Done and submit
     * goes to updateSubscribe instead of postSubscribe.
     */
    private Subscription subscription;
    /**
     * Working copy of the delivery options. The switches write into it, setViewResult reads it,
     * and onActivityResult replaces it with the nested fragment's result.
     */
    Subscribe subscribe = new Subscribe();
    /**
     * Read from shared preferences in onCreate and used only for the appended "lang" value; the
     * plain "lang" entry re-reads the preference.
     */
    String lang = "ru";

    /**
     * Sets defaults so a fragment created without arguments still has three empty category slots,
     * an empty title and an empty list for the adapter.
     */
    public FragmentSubscribeFilter() {
        category = new String[3];
        title = "";
        filterList = new ArrayList<>();
    }

    /**
     * Binding has to come before initRecycler, which uses the bound views. The action bar is
     * hidden for the whole time this screen is created.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity_Md999) getActivity()).getSupportActionBar().hide();
        view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        ButterKnife.bind(this, view);
        initRecycler();
        return view;
    }

    /**
     * Runs before onCreateView, so title, subscription and deleteSubscribe are already set when
     * initRecycler reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter holds this same filterList instance. loadFilters clears and refills it in place
        // rather than replacing it, so notifyDataSetChanged is enough to show new rows.
        adapterFilter = new AdapterSubscribeFilter(getActivity(), filterList);
        stringMapChoses = new HashMap<>();
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        if (getArguments() != null) {
            // The existing subscription travels under the "id" key; its absence gives null, which
            // means a new subscription.
            this.subscription = (Subscription) getArguments().getSerializable("id");
            stringMapChoses = (HashMap) getArguments().getSerializable("subscribe_");
            this.category[0] = this.getArguments().getString("cat");
            this.category[1] = this.getArguments().getString("sub_cat");
            this.category[2] = this.getArguments().getString("sub_query");
            this.title = getArguments().getString("subscribe_title");
            this.deleteSubscribe = getArguments().getBoolean("delete_subscribe");
            // Called only when arguments exist, which is also the only place user gets set.
            setSubscription(subscription);
        }
    }

    /**
     * Besides the list, it configures the title field, button text and delete icon from state set
     * in onCreate.
     */
    private void initRecycler() {
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        this.mRvSubscribe.setLayoutManager(manager1);
        VerticalSpaceItemDecoration itemDecoration = new VerticalSpaceItemDecoration(0);
        this.mRvSubscribe.addItemDecoration(itemDecoration);
        this.mRvSubscribe.setItemAnimator(new DefaultItemAnimator());
        this.mRvSubscribe.setAdapter(this.adapterFilter);

        this.mTvTitle.setText(this.title);

        this.mEvTitleNotification.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The hint shows the current date, which getObjectFilter also uses as the title when both
        // the field and title are empty.
        this.mEvTitleNotification.setHint(StringUtil.getNowData());
        this.mEvTitleNotification.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                // Returning false leaves the default handling of the Done action in place after
                // the keyboard is hidden.
                return false;
            }
        });
        if (this.subscription != null) {
            this.mBtnSubscribe.setText(getString(R.string.Done));
        } else {
            this.mBtnSubscribe.setText(getString(R.string.txt_button_abonament));
        }
        // For example, title "Cars" shows as "Cars" when deleting, or as "Cars - " followed by the
        // current date otherwise.
        if (deleteSubscribe) {
            this.mIvDelete.setVisibility(View.VISIBLE);
            this.mEvTitleNotification.setText(this.title);
        } else {
            this.mEvTitleNotification.setText(this.title + " - " + StringUtil.getNowData());
        }
    }

    /**
     * Copies delivery flags from the existing subscription. The phone number and SMS limit are
     * copied only when a number exists, and the email comes from the user account only when email
     * is enabled. The one-ad-per-user flag is only ever set to true here.
     */
    private void setSubscription(Subscription subscription) {
        this.user = StringUtil.getUser(getActivity());
        if (subscription != null) {
            this.subscribe.setSubscribeMenu(subscription.isTopBarEnable());
            this.subscribe.setSubscribeSms(subscription.isSmsEnable());
            this.subscribe.setSubscribeEmail(subscription.isEmailEnable());
            this.subscribe.setSubscribePhoto(subscription.isAdImageRequired());
            if (subscription.getNumberPhone() != null) {
                this.subscribe.setNumber(subscription.getNumberPhone());
                this.subscribe.setCountSMS(subscription.getSmsDelay_limit());
            }
            if (subscription.isEmailEnable()) {
                this.subscribe.setEmail(this.user.getAccount().getEmail());
            }
            if (subscription.isOneAdFromEachUserRequered()) {
                this.subscribe.setSubscribeUser(true);
            }
        }
    }

    /**
     * Attached in onResume after setViewResult, so on the first resume setChecked runs before any
     * listener exists. On later resumes the old listeners fire but write back the value they were
     * given.
     */
    private void itemClick() {
        this.mSwUser.setOnCheckedChangeListener((compoundButton, isChecked) -> this.subscribe.setSubscribeUser(isChecked));
        this.mSwPhoto.setOnCheckedChangeListener((compoundButton, isChecked) -> this.subscribe.setSubscribePhoto(isChecked));
        this.mSwMenu.setOnCheckedChangeListener((compoundButton, isChecked) -> this.subscribe.setSubscribeMenu(isChecked));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the rows show the Subscribe returned by the email or SMS
        // screens.
        setViewResult(this.subscribe);
        itemClick();
    }

    @Override
    protected void lazyLoad() {
        loadFilters(category[0], category[1], stringMapChoses);
    }

    /**
     * Builds a relative path such as "categories/transport/cars?" followed by convertMapToString
     * of the chosen map. Only a 200 response replaces the list; other codes leave it unchanged.
     */
    private void loadFilters(String category1, String category2, Map map) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        String param = "categories/" + category1 + "/" + category2 + "?" + convertMapToString(map);
        api.getFilter1(param).enqueue(new Callback<RequestFilter>() {
            @Override
            public void onResponse(Call<RequestFilter> call, final Response<RequestFilter> response) {
                // This local name hides the field, which is why the field is reached through
                // FragmentSubscribeFilter.this below.
                RequestFilter filterList = response.body();
                if (response.code() == 200) {
                    FragmentSubscribeFilter.this.filterList.clear();
                    // Only filters with a chosen value survive processData, so the list shows just
                    // the active ones.
                    FragmentSubscribeFilter.this.filterList.addAll(processData(filterList.getFilters()));
                    FragmentSubscribeFilter.this.adapterFilter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestFilter> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Sends the map as a form-encoded body whose text comes from convertMapToString. A 200 closes
     * the screen, and a 403 shows the subscription limit message. The loader is hidden on every
     * response and failure, and an IOException failure also shows the internet error dialog.
     */
    private void postSubscribe(Map<String, String> map) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        String param = convertMapToString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param);

        api.postSubscribe(body).enqueue(new Callback<OtherModel>() {
            @Override
            public void onResponse(@NonNull Call<OtherModel> call, @NonNull Response<OtherModel> response) {
                if (response.code() == 200) {
                    mProgress.setVisibility(View.GONE);
                    getFragmentManager().popBackStack();
                } else if (response.code() == 403) {
                    DialogFactory.infoMessage(getActivity(), getString(R.string.attention), getString(R.string.subscribe_limit_error)).show();
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<OtherModel> call, @NonNull Throwable t) {
                if (t instanceof IOException) {
                    DialogFactory.addSomeDialog(getActivity(), getString(R.string.attention), getString(R.string.dialog_internet_error)).show();
                }
                mProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Keeps only filters that carry a selection and sets each kept filter's orderBy to its display
     * text. A "features" filter needs a non-empty feature list, a "range" filter needs a range
     * with non-empty showRange text, and an "options" filter needs options. Any other type is
     * dropped; a "features" filter with zero features is dropped too.
     */
    private List<Filter> processData(List<Filter> filters) {
        List<Filter> list = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            Filter filter = filters.get(i);
            if (filter.getType().equals("features")) {
                if (filter.getFeatures().size() > 0) {
                    filter.setOrderBy(filter.concatFeature(filter.getFeatures()));
                    list.add(filter);
                }
            } else if (filter.getType().equals("range")) {
                if (filter.getRange() != null && !String.valueOf(filter.showRange(getActivity(), filter.getRange(), filter.getFeatureIds())).equals("")) {
                    filter.setOrderBy(String.valueOf(filter.showRange(getActivity(), filter.getRange(), filter.getFeatureIds())));
                    list.add(filter);
                }
            } else if (filter.getType().equals("options") && filter.getOptions().size() > 0) {
                filter.setOrderBy(filter.concatOptionSubscribe(filter.getOptions()));
                list.add(filter);
            }
        }

        return list;
    }

    /**
     * Each contact row shows the stored number or email when that channel is on, and the "off"
     * text otherwise. The three switches mirror the flags.
     */
    private void setViewResult(Subscribe subscribe2) {
        if (subscribe2.isSubscribeSms()) {
            this.mTvValueSms.setText(subscribe2.getNumber());
        } else {
            this.mTvValueSms.setText(getString(R.string.txt_off));
        }
        if (subscribe2.isSubscribeEmail()) {
            this.mTvValueEmail.setText(subscribe2.getEmail());
        } else {
            this.mTvValueEmail.setText(getString(R.string.txt_off));
        }
        this.mSwUser.setChecked(subscribe2.isSubscribeUser());
        this.mSwPhoto.setChecked(subscribe2.isSubscribePhoto());
        this.mSwMenu.setChecked(subscribe2.isSubscribeMenu());
    }

    /**
     * Hides the loader first on every outcome. Only a 200 closes the screen; other codes leave the
     * user on the form.
     */
    private void updateSubscribe(String subscribeId, Map<String, String> map) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        api.updateSubscribe(subscribeId, map).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                mProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mProgress.setVisibility(View.GONE);
                if (t instanceof IOException) {
                    DialogFactory.addSomeDialog(getActivity(), getString(R.string.attention), getString(R.string.dialog_internet_error)).show();
                }
            }
        });

    }

    /**
     * Authenticates with the user's token. A 200 closes the screen, and an IOException opens the
     * retry dialog instead of a plain message.
     */
    private void deleteSubscribe(String subscribeId) {

        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        api.deleteSubscribe(subscribeId, this.user.getToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200) {
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                if (t instanceof IOException) {
                    noInternetConnection();
                }

            }
        });
    }

    /**
     * Builds the form sent by both create and update. The title is the field text if present, else
     * the passed title, else the current date. Each delivery option adds a "1" key only when on,
     * so off means the key is absent. SMS also adds the daily limit and phone number.
     */
    private Map<String, String> getObjectFilter() {
        Map<String, String> map = new HashMap<>();
        map.put("token", this.user.getToken());
        if (this.mEvTitleNotification.getText().toString().isEmpty() && this.title.isEmpty()) {
            map.put("title", StringUtil.getNowData());
        } else if (this.mEvTitleNotification.getText().toString().isEmpty() && !this.title.isEmpty()) {
            map.put("title", this.title);
        } else {
            map.put("title", this.mEvTitleNotification.getText().toString());
        }
        map.put("subscription_type", "search_query");
        // This value may be replaced at the end when chosen search parameters exist.
        map.put("lang", StringUtil.getSharePref("language", "ru", getActivity()));
        if (this.subscribe.isSubscribeMenu()) {
            map.put("topbar_enabled", "1");
        }
        if (this.subscribe.isSubscribeEmail()) {
            map.put("email_enabled", "1");
        }
        if (this.subscribe.isSubscribeSms()) {
            map.put("sms_enabled", "1");
            map.put("sms_daily_limit", this.subscribe.getCountSMS() + "");
            map.put("phone_number", this.subscribe.getNumber());
        }
        if (this.subscribe.isSubscribeUser()) {
            map.put("one_ad_from_each_user_required", "1");
        }
        if (this.subscribe.isSubscribePhoto()) {
            map.put("ad_image_required", "1");
        }
        // For example, "transport" and "cars" give "transport/cars". The key is omitted if either
        // part is null.
        if (this.category[0] != null && this.category[1] != null) {
            map.put("subcategory_url", this.category[0] + "/" + this.category[1]);
        }
        // The "query" key is always sent, as an empty string when no query text was passed.
        if (this.category[2] != null && !this.category[2].equals("")) {
            map.put("query", this.category[2]);
        } else {
            map.put("query", "");
        }
        // Uses the same type and emptiness checks as processData. Keys from later filters
        // overwrite equal keys from earlier ones, because putAll replaces existing entries.
        for (int i = 0; i < this.filterList.size(); i++) {
            Filter filter = this.filterList.get(i);
            if (filter.getType().equals("features") && filter.getFeatures().size() > 0) {
                map.putAll(filter.getFilterFeauter(filter.getFeatures()));

            } else if (filter.getType().equals("options") && filter.getOptions().size() > 0) {

                map.putAll(filter.getFilterOptionSubscribe());

            } else if (filter.getType().equals("range") && filter.getRange() != null) {
                map.putAll(filter.getFilterRange(filter.getRange(), filter.getName()));

            }
        }
        if (!stringMapChoses.isEmpty()) {

            // The chosen search parameters travel appended to the "lang" value
            map.put("lang", lang + "&" + convertMapToString(stringMapChoses));

        }
        return map;
    }

    /**
     * Removes any fragment tagged "dialog" in the same transaction so only one retry dialog shows.
     * The dialog is not cancelable and targets this fragment, so its buttons call onRepeat or
     * onSetting here. The catch covers a detached fragment, where the manager or activity is null,
     * and a transaction started after state was saved.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            Resources res = getActivity().getResources();
            DialogFragment newFragment = DialogFragmentInternet.newInstance(res.getString(R.string.dialog_internet_error),
                    res.getString(R.string.attention),
                    res.getString(R.string.repeat_uppercase),
                    res.getString(R.string.settings_upercase));
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");

        } catch (NullPointerException | IllegalStateException ignored) {
        }
    }

    /**
     * The loader shown here is hidden by the update or post callbacks. A non-null subscription
     * routes to update with its id.
     */
    @OnClick(R.id.buttonn_subscribe)
    void btnSubscribe() {
        this.mProgress.setVisibility(View.VISIBLE);
        hideKeyboard();
        if (this.subscription != null) {
            updateSubscribe(subscription.getSubscribeId(), getObjectFilter());
        } else {
            postSubscribe(getObjectFilter());
        }
    }

    /**
     * Asks for confirmation first; only itemConfirm sends the delete. The icon is visible only
     * when the delete flag was passed.
     */
    @OnClick(R.id.iv_delete)
    public void deleteSubscribe() {

        DialogFactory.confirmationDialog(getActivity(),
                getString(R.string.dialog_message_delete_msg),
                new DialogFactory.InterfaceDialog() {
                    @Override
                    public void itemConfirm() {
                        deleteSubscribe(subscription.getSubscribeId());
                    }

                    @Override
                    public void itemSelect(int idUser, String txt) {
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();

    }

    @Override
    protected void ProgressLoad() {

    }


    /**
     * Dismisses the dialog held in DialogFactory so it is not left open after this screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (DialogFactory.alertDialog != null)
            DialogFactory.alertDialog.dismiss();
    }

    /**
     * Passes the current Subscribe to the email screen under "scribe_email" and waits for request
     * code 6.
     */
    @OnClick(R.id.ll_subscribe_mail)
    void subscribeMail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("scribe_email", this.subscribe);
        FragmentSubscribeEmail fragment = new FragmentSubscribeEmail();
        fragment.setArguments(bundle);
        changeNestedFragmentResult(fragment, 6);
    }

    /**
     * Passes the current Subscribe to the phone screen under "scribe_phone" and waits for request
     * code 7.
     */
    @OnClick(R.id.ll_subscribe_sms)
    void subscribeSMS() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("scribe_phone", this.subscribe);
        FragmentSubscribePhone fragment = new FragmentSubscribePhone();
        fragment.setArguments(bundle);
        changeNestedFragmentResult(fragment, 7);
    }

    /**
     * For either request code, the result is read from the "scribe_phone" extra and replaces
     * subscribe; the next onResume shows it through setViewResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 6 || requestCode == 7) && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                this.subscribe = (Subscribe) extras.getSerializable("scribe_phone");
            }
        }
    }

    /**
     * Leaves without saving anything, the same as the cancel button.
     */
    @OnClick(R.id.iv_close)
    public void close() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.cancel)
    void btnCancel() {
        getFragmentManager().popBackStack();
    }

    /**
     * Internet dialog callbacks; neither one sends a request again here.
     */
    @Override
    public void onRepeat() {

    }

    @Override
    public void onSetting() {

    }
}
