/*
 * Lets the user view and replace their profile avatar. Tapping the image opens a photo picker, and
 * the chosen file comes back through onActivityResult into setPhoto. setPhoto uploads it on a
 * background thread, and a successful upload id plus ".jpg" is sent as the new avatar through
 * updateUser. After a 200 reply, getUserData fetches the fresh user, reloads the image with
 * Picasso, saves the user JSON to shared preferences and reports the result in a dialog. The user
 * field set in onCreate is read by onCreateView and both requests, so onCreate must run before
 * them.
 */
package md.simpals.md999.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import md.simpals.library.Functions;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.ConnectionDetector;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.mediaUtils.BasePhotoData;
import md.simpals.md999.mediaUtils.PhotoSelector;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.userData.UserUpdate;
import md.simpals.md999.model.userData.error.ApiError;
import md.simpals.md999.other.NewThreader;
import md.simpals.md999.other.ProgressRequestBody;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ProgressRequestBody upload callbacks are implemented with empty bodies, so the only upload
 * feedback the user gets is the mProgressUpload overlay.
 */
public class PhotoFragment extends FragmentBase implements ProgressRequestBody.UploadCallbacks {
    @Override
    protected void ProgressLoad() {
    }
    /**
     * Bound by ButterKnife in onCreateView, and its click handler starts the avatar choice in
     * uploadAvatar.
     */
    @BindView(R.id.img_photo)
    CircleImageView mImageProfile;
    /**
     * Overlay that is shown when an upload starts and hidden when the upload, update or reload
     * ends or fails.
     */
    @BindView(R.id.progressBar)
    RelativeLayout mProgressUpload;

    private String imageUrl = StringUtil.SIMPALS_MEDIA + "forum.md/avatars/200x200/00000000-0000-0000-0000-000000000000.png";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_layout_setting_photo, container, false);
        // Binding has to follow inflation, because the view ids are looked up inside the view that
        // was just inflated.
        ButterKnife.bind(this, view);
        // The URL is the media base, then the fixed 200x200 avatar folder, then the avatar name
        // from the stored account; the placeholder stays in place until the load completes.
        Picasso.get()
                .load(StringUtil.SIMPALS_MEDIA + "forum.md/avatars/200x200/" + user.getAccount().getAvatar())
                .placeholder(R.drawable.no_image_user)
                .into(mImageProfile);

        return view;
    }

    /**
     * Holds the most recently shown alert so that onPause can dismiss it.
     */
    private AlertDialog dialog;
    private User user;

    /**
     * Language code used to pick the localized message from an ApiError; it falls back to "ru"
     * when no preference is stored.
     */
    String lang = "ru";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user supplies the cookie, token and birthdate for the requests and the avatar
        // name for onCreateView.
        user = StringUtil.getUser(getActivity());

        lang = StringUtil.getSharePref("language", "ru", getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBarWithToggle();
    }

    /**
     * Called from onResume, so the transparent toolbar, title and back arrow are applied again
     * each time the fragment returns to the foreground.
     */
    private void ActionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.Photo);
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_btn1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A null path is ignored. Success is a mutable holder: the anonymous runnable can only capture
     * effectively final locals, so it writes its result into the holder's fields for the
     * completion callback to read.
     */
    public void setPhoto(String path_p) {
        final String path = path_p;
        if (path != null) {
            class Success {
                boolean success;
                String photoName;
            }
            Success success = new Success();
            // The overlay is shown before the thread starts so the user sees the upload begin at
            // once.
            mProgressUpload.setVisibility(View.VISIBLE);
            NewThreader.runInNewThread(new NewThreader.UpdateableRunnable() {
                @Override
                public void run() {
                    try {
                        // Posts the file as multipart data with a fixed boundary and returns the
                        // reply body as text, or null.
                        String response = Functions.uploadFile(path, StringUtil.SIMPALS_MEDIA + "upload/?template=UPLOAD_TEMPLATE_PLACEHOLDER", "----WebKitFormBoundary7h14yHfSdOcRAesi");
                        if (response != null) {
                            JSONObject reader = new JSONObject(response);
                            // A missing "success" or "id" key throws a JSONException, which the
                            // catch below turns into a failure.
                            boolean s = reader.getBoolean("success");
                            if (s) {
                                success.success = true;
                                success.photoName = reader.getString("id");
                            } else {
                                success.success = false;
                            }
                        } else {
                            success.success = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        success.success = false;
                    }
                }
            }, () -> {
                // On success the returned id gets ".jpg" appended, so id "a1b2" is sent as
                // "a1b2.jpg". On failure the overlay is hidden and a toast is shown.
                if (success.success) updateUser(success.photoName + ".jpg");
                else {
                    mProgressUpload.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.UploadingError, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the new avatar name to the API, along with the stored account's birthdate when a user
     * is present.
     */
    private void updateUser(String response) {
        Retrofit re = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS);
        API api = re.create(API.class);

        UserUpdate userData = new UserUpdate();
        userData.setAvatar(response);
        if (user != null) {
            String birthdate = user.getAccount().getBirthdate();
            userData.setBirthdate(birthdate);
        }

        // The stored user's cookie identifies the session for this update.
        Call<User> call = api.updateDataUser(userData,
                "APP_ID_PLACEHOLDER",
                user.getCookie());
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // On 200 the overlay stays visible, because getUserData hides it after the reload.
                if (response.code() != 200) mProgressUpload.setVisibility(View.GONE);
                if (response.code() == 200) {
                    getUserData(user.getCookie(), user.getToken());
                } else if (response.code() == 403) {
                    // A 403 goes to the activity's onLogAutUser(true), and only while the fragment
                    // is still attached.
                    if (getActivity() != null) ((Activity_Md999) getActivity()).onLogAutUser(true);
                } else {
                    // Any other code has its error body parsed into ApiError, and the message in
                    // the chosen language is shown in a dialog.
                    Gson gson = new Gson();
                    ApiError errorObject = null;
                    try {
                        errorObject = gson.fromJson(response.errorBody().string(), ApiError.class);
                        displayAlertDialog(getString(R.string.txt_error), errorObject.getMessageI18n().getMessageError(lang));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // An IOException marks a network failure, so a connectivity check is run with an
                // empty callback before the overlay is hidden.
                if (t instanceof IOException) {
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    cd.isConnectingToInternet(() -> {
                    });
                }
                mProgressUpload.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds its own Retrofit instance with a Gson converter and fetches the current user with the
     * given cookie.
     */
    private void getUserData(final String cookie_p, final String token_p) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringUtil.SIMPALS_API_APPS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        API api = retrofit.create(API.class);

        Call<User> call = api.getUser("APP_ID_PLACEHOLDER", cookie_p);
        call.enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(@NotNull Call<User> call, @NotNull Response<User> response) {
                if (response.code() == 200) {
                    try {
                        User user_ = response.body();
                        // The passed cookie and token are put on the fetched user before it
                        // replaces the field and is saved under TAG_USER, so the stored copy keeps
                        // them for later requests.
                        user_.setCookie(cookie_p);
                        user_.setToken(token_p);
                        // Reloads the image from the avatar name the server now reports.
                        Picasso.get()
                                .load(StringUtil.SIMPALS_MEDIA + "forum.md/avatars/200x200/" + user_.getAccount().getAvatar())
                                .placeholder(R.drawable.no_image_user)
                                .into(mImageProfile);
                        user_.getAccount().setAvatar(user_.getAccount().getAvatar());
                        user = user_;
                        Gson gson = new Gson();
                        String user1 = gson.toJson(user_);
                        StringUtil.saveSharePreference(StringUtil.TAG_USER, user1, getActivity());
                        displayAlertDialog(getString(R.string.txt_success), getString(R.string.txt_update_data));
                    } catch (NullPointerException e1) {
                    }
                } else {
                    Gson gson = new Gson();
                    ApiError errorObject = null;
                    try {
                        errorObject = gson.fromJson(response.errorBody().string(), ApiError.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    displayAlertDialog(getString(R.string.txt_error), errorObject.getMessageI18n().getMessageError(lang));
                }
                // Runs after both the success branch and the error branch.
                mProgressUpload.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NotNull Call<User> call, @NotNull Throwable t) {
                mProgressUpload.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call replaces the reference held in dialog, so onPause dismisses only the latest alert.
     */
    private void displayAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Dismissing here keeps an open alert from staying on screen while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onProgressUpdate(int percentage) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    @OnClick(R.id.img_photo)
    void uploadAvatar() {
        // The picker instance is keyed by this class name, and request code 1 marks its result for
        // onActivityResult.
        PhotoSelector.getInstance(PhotoFragment.class.getName()).showDialog(PhotoFragment.this, 1);
    }

    @Override
    protected void lazyLoad() {
    }

    @OnClick(R.id.text_terms)
    public void rules() {
        // Opens the rules page in a nested RublesFragment with the key "rules", false, and the
        // localized title.
        changeNestedFragment(RublesFragment.Companion.newInstance("rules", false, getString(R.string.Rules)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the picker under the same class-name key used in uploadAvatar and passes 250 by
        // 250 as size arguments. Only the first selection is uploaded, and a null or empty list
        // does nothing.
        ArrayList<BasePhotoData> selections = PhotoSelector.getInstance(getClass().getName()).getSelectionsFromActivityResult(getContext(), 250, 250, requestCode, data);
        if (selections != null && selections.size() > 0) {
            setPhoto(selections.get(0).path);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also dismisses the shared DialogFactory alert if it is still showing, so it does not
        // outlive this view.
        if (DialogFactory.alertDialog != null) if (DialogFactory.alertDialog.isShowing())
            DialogFactory.alertDialog.dismiss();
    }
}
