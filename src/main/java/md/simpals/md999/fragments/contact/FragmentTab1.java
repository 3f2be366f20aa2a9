/*
 * Lets the signed-in user change the account email and shows the current one. onCreate loads the
 * stored User, which onCreateView then needs for setView and the first refresh. That first refresh
 * passes no token, so it goes through getUser and only updates the displayed email. Pressing done
 * runs updateEmail; on success it calls getUserData with the token, which refreshes the profile,
 * saves it to preferences and reports success. The loader view is shown while requests run and is
 * hidden in their callbacks or in showError.
 */
package md.simpals.md999.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.IOException;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.userData.UserUpdate;
import md.simpals.md999.model.userData.error.ApiError;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.rest.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentTab1 extends Fragment {

    @BindView(R.id.tv_current_mail)
    TextView mTvCurrentEmail;
    @BindView(R.id.ev_new_email)
    EditText mEvMail;
    @BindView(R.id.ev_password)
    EditText mEvPassword;
    @BindView(R.id.loader)
    RelativeLayout mLoad;

    private User user;
    /**
     * Full avatar URL built from the media host and a fixed file name. getUserData uses it when
     * the server returns that same file name.
     */
    private String imageUrl = StringUtil.SIMPALS_MEDIA + "avatars/200x200/00000000-0000-0000-0000-000000000000.png";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        ButterKnife.bind(this, view);
        setView();
        getUserData(user.getCookie(), null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so user is set by the time setView and the first getUserData
        // call read it.
        user = StringUtil.getUser(getActivity());
    }

    private void setView(){
        mTvCurrentEmail.setText(user.getAccount().getEmail());
        assert getActivity() != null;
        // Adjust-pan shifts the window when the keyboard opens instead of resizing it, which keeps
        // the focused field visible.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    private void updateEmail(){
        mLoad.setVisibility(View.VISIBLE);
        UserUpdate update = new UserUpdate();
        update.setActivation_url_prefix(StringUtil.SIMPALS_API_APPS +"user/email/marketplace.example/");
        update.setEmail(mEvMail.getText().toString());
        update.setPassword_confirmation(mEvPassword.getText().toString());


        // The update is sent with the stored cookie. A 200 reply leads to a fresh profile fetch
        // carrying the token, and any other code passes the raw error body text to showError.
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API.class).update1(update, "YOUR_APP_ID", user.getCookie()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 200) {
                    getUserData(user.getCookie(), user.getToken());
                }else {
                    assert response.errorBody() != null;
                    try {
                        showError(String.valueOf(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable e) {
                showError(e.getMessage());
            }
        });
    }
    /**
     * Parses the text as ApiError JSON and shows the message that matches the stored language
     * preference, which defaults to "ru". The loader is hidden whether or not a dialog appears.
     */
    private void showError(String e) {
        try {
            Gson gson  = new Gson();
            ApiError error = gson.fromJson(e, ApiError.class);
            DialogFactory.addSomeDialog(getActivity(), getString(R.string.txt_error), error.getMessageI18n().getMessageError(StringUtil.getSharePref("language", "ru", getActivity()))
            ).show();
        }catch (Exception exception){
            // bodies that are not API errors get no dialog
        }
        mLoad.setVisibility(View.GONE);
    }

    /**
     * Chooses the path by token. With a token it fetches the profile from SIMPALS_API_APPS and
     * saves it; without one it hands off to getUser, which only refreshes the shown email.
     */
    private void getUserData(String key, String token) {
        if (token != null) {
            Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS);
            retrofit.create(API.class).getUser("YOUR_APP_ID", key)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                            // The reply can arrive after the fragment is detached. Returning early
                            // keeps getActivity and getString from being used without a host.
                            if (!isAdded()) {
                                return;
                            }
                            if (response.code() == 200) {
                                User user = response.body();
                                assert user != null;
                                // The cookie and token passed in are set on the fetched object, so
                                // the saved copy carries them.
                                user.setCookie(key);
                                user.setToken(token);
                                // Example: an avatar that is exactly that fixed file name becomes
                                // imageUrl. Any other name, such as a.png, becomes SIMPALS_MEDIA +
                                // "avatars/200x200/a.png".
                                if (user.getAccount().getAvatar().equals("00000000-0000-0000-0000-000000000000.png")) {
                                    user.getAccount().setAvatar(imageUrl);
                                } else {
                                    user.getAccount().setAvatar(StringUtil.SIMPALS_MEDIA + "avatars/200x200/" + user.getAccount().getAvatar());
                                }
                                if (response.code() == 200) {
                                    FragmentTab1.this.user = user;
                                    String userInfo = new Gson().toJson(user);
                                    // The user is saved as JSON under TAG_USER, so the change
                                    // outlives this fragment.
                                    StringUtil.saveSharePreference(StringUtil.TAG_USER, userInfo, getActivity());
                                    DialogFactory.addSomeDialog(getActivity(), getString(R.string.txt_success), getString(R.string.txt_update_data)).show();
                                    mTvCurrentEmail.setText(user.getAccount().getEmail());

                                }
                            } else {
                                // Error bodies are parsed through ErrorUtils, and the dialog shows
                                // the getRo message.
                                ApiError error = ErrorUtils.parseError(retrofit, response);
                                DialogFactory.addSomeDialog(getActivity(), getString(R.string.txt_error), error.getMessageI18n().getRo()).show();
                            }
                            mLoad.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable throwable) {
                            mLoad.setVisibility(View.GONE);
                        }
                    });
        } else {
            getUser(key);
        }
    }
    /**
     * Fetches the profile from SIMPALS_API and only refreshes the displayed email; nothing is
     * saved. The loader is hidden on every outcome.
     */
    private void getUser(String key) {
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getUser("YOUR_APP_ID", key)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.code() == 200) {
                            mTvCurrentEmail.setText(response.body().getAccount().getEmail());
                            mLoad.setVisibility(View.GONE);
                        }
                         mLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable throwable) {
                        mLoad.setVisibility(View.GONE);
                    }
                });
    }
    @OnClick(R.id.btn_done)
    public void saveBtn(){
        updateEmail();
    }
    @OnClick(R.id.btn_cancel)
    public void buttonBack(){
        // Pops the back stack of the manager that holds the parent FragmentContact, which leaves
        // the whole contacts screen.
        getParentFragment().getFragmentManager().popBackStack();
    }
}
