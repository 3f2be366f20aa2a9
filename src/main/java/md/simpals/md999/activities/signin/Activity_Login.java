/*
 * Runs the sign-in screen: a password login, a registration form, a password-recovery form, and
 * social sign-in through Facebook, Google, Odnoklassniki and two web-based providers. Every
 * sign-in route ends either in postLogin or, for the web logins, directly in getUserData.
 * postLogin POSTs credentials or a provider token on a worker thread, reads the session token from
 * the JSON and the cookie from the Set-Cookie header, and then getUserData fetches the account
 * settings with that cookie. returnToLoader hands token, cookie and profile back to the caller as
 * the activity result and finishes. The three panels share one layout and are switched by toggling
 * visibility and re-anchoring layout_or, and onCreate must set the locale before inflation and
 * bind views before setView uses them.
 */
package md.simpals.md999.activities.signin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import md.simpals.library.Functions;
import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.views.RulesDialogBuilder;
import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.dialog.DialogResetRepo;
import md.simpals.md999.model.social.RequestGoogle;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkListener;
import ru.ok.android.sdk.util.OkAuthType;

/**
 * Started for a result: it finishes with RESULT_CODE_LOGINED plus user extras on success, or with
 * RESULT_CANCELED when the user backs out. It also acts as the connection listener for the
 * auto-managed Google client and as the settings/repeat listener for DialogFragmentInternet.
 */
public class Activity_Login extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        DialogFragmentInternet.INetworkListener
{

    /**
     * Passed to setResult by returnToLoader. The caller reads the PREF_USER_* extras only under
     * this code.
     */
    public static final int RESULT_CODE_LOGINED = 1;
    public static final int RESULT_CODE_FINISH  = 2;

    /**
     * Name of the private SharedPreferences file where postLogin stores the last login under
     * PREF_LOGIN, and from which onResume restores it into the login field.
     */
    public static final String PREF_TITLE      = "md.simpals.md999_login";
    public static final String PREF_LOGO_RES_ID = "logoResourceId";
    /**
     * These PREF_USER_* names are used as intent extra keys in the result built by returnToLoader,
     * not as preference keys in this class.
     */
    public static final String PREF_USER_ID    = "UserID";
    public static final String PREF_USER_TOKEN = "UserToken";
    public static final String PREF_USER_COOKIE = "UserCookie";
    public static final String PREF_USER_NICKNAME = "UserNickname";
    public static final String PREF_USER_AVATAR = "UserAvatar";
    /**
     * An int extra read once in setView to pick the opening panel; it defaults to
     * STARTWINDOW_LOGIN when absent. Any value other than 1 or 2 matches no switch case, so the
     * layout stays exactly as inflated.
     */
    public static final String PREF_INTENT_STARTWINDOW = "StartWindow";
    public static final int STARTWINDOW_LOGIN = 1;
    public static final int STARTWINDOW_REGISTER = 2;

    /**
     * Form field names for the Google code exchange built in firebaseAuthWithGoogle.
     */
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_CLIENT_SECRET = "client_secret";
    public static final String KEY_CODE = "code";
    /**
     * Paired with TAG_GARANT to form the grant-type field of the code-exchange request built in
     * firebaseAuthWithGoogle.
     */
    private static final String KEY_GARANT = "grant_type";
    public static final String KEY_ID_TOKEN = "id_token";
    public static final String KEY_REDIRECT = "redirect_uri";
    private static final String TAG_GARANT = "authorization_code";

    /**
     * Request code for Activity_WebLogin launches (the mail and yandex buttons). onActivityResult
     * expects "token" and "cookie" string extras back under this code.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    /**
     * Key inside the PREF_TITLE preferences holding the login string last used by a sign-in that
     * returned user data.
     */
    private static final String PREF_LOGIN = "Login";
    private static final String TAG = "Activity_Login";


    /**
     * When this exact text is typed as the login with an empty password, onClickLogin opens
     * DialogResetRepo instead of the missing-password error.
     */
    private static final String TESTDIRECTORY = "9!9@9#m$d%";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs, so
     * setView and setLanguage must only run after binding.
     */
    @BindView(R.id.view_logo) ImageView mIvLogo;
    @BindView(R.id.btn_chooseLogin) AppCompatButton mBtnChooseLogin;
    @BindView(R.id.btn_chooseRegister) AppCompatButton mBtnChooseReg;
    //login
    @BindView(R.id.btn_login) MaterialButton mBtnLogin;
    @BindView(R.id.btn_forgotPassword) AppCompatButton mBtnForgotPassword;
    //password recovery
    @BindView(R.id.btn_recovery) MaterialButton mBtnRecovery;
    //register
    @BindView(R.id.btn_register) MaterialButton mBtnRegister;


    /**
     * Looked up in setView rather than bound, and must be assigned before setTextRules runs.
     */
    TextView tvLink;



    /**
     * Google Auth
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built with enableAutoManage, so connect and disconnect follow the activity lifecycle.
     * signIn, signOut and revokeAccess all go through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Obtained in initFirebase. onStart dereferences it, so initFirebase must run in onCreate
     * first.
     */
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    /**
     * Facebook
     */
    CallbackManager callbackManager;

    /**
     * Odnoklassniki
     */

    Odnoklassniki odnoklassniki;
    /**
     * Sent as the app_id field or query parameter with every request to the site API: login,
     * register, forgot and settings.
     */
    private final String app_id = "YOUR_APP_ID";
    private final String project_id = "YOUR_PROJECT_ID";
    /**
     * Read in onCreate and used as the key into each "message_i18n" object of server replies. If
     * the server has no entry for this code, getString throws and the generic error is shown
     * instead.
     */
    String lang = "ru";

    /**
     * The order matters here. The locale is applied before setContentView so inflated strings use
     * it, bind runs before setView touches the bound buttons, and initFirebase runs before onStart
     * adds the auth listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language","ru", getApplicationContext());
        setLocale(lang);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        initFirebase();

        setView();

         initFacebookSDK();

        initOK();

    }


    /**
     * Prepares the rules text, the Done action, the opening panel, the logo animation and the
     * localized labels. It ends by showing a toast if there is no network.
     */
    void setView() {

        tvLink = findViewById(R.id.tvlink);
        setTextRules();
        // Обработка нажатия Done
        ((EditText) findViewById(R.id.edit_password)).setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done key starts the same validation and request as the login button.
            // Returning false lets the default editor action run as well.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickLogin();
            }
            return false;
        });
        // The intent extra chooses which panel to show. Calling the button handlers here reuses
        // their visibility and layout-rule setup.
        int startWindow = getIntent().getIntExtra(PREF_INTENT_STARTWINDOW, STARTWINDOW_LOGIN);
        switch (startWindow) {
            case STARTWINDOW_LOGIN:
                onBtnChooseLogin();
                break;
            case STARTWINDOW_REGISTER:
                onBtnChooseReg();
                break;
        }

        mIvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four full turns (1440 degrees) around the view centre. Pivots are absolute
                // pixels, so a 120-pixel-wide logo pivots at 60 (120>>1). A multiple of 360 means
                // fillAfter leaves the logo visually unrotated.
                Animation anim = new RotateAnimation(0f, 4*360f,
                        mIvLogo.getWidth()>>1, mIvLogo.getHeight()>>1);
                anim.setDuration(2000);
                anim.setRepeatCount(0);
                anim.setFillAfter(true);

                mIvLogo.startAnimation(anim);
            }
        });

        setLanguage();

        // The check only warns with a toast. Layout and buttons stay active even when offline.
        if (!isInternetAvailable()) {
            noInternetConnection();
        }

    }

    /**
     * Creates the Odnoklassniki singleton. Later code reaches it both through this field and
     * through Odnoklassniki.getInstance in onActivityResult.
     */
    void initOK() {
        String appKey = "YOUR_OK_APP_KEY";
        String appId = "YOUR_OK_APP_ID";

            odnoklassniki = Odnoklassniki.createInstance(this, appId, appKey);
            Odnoklassniki.getInstance();
    }

    /**
     * Replaces the locale in the shared Resources configuration, so every later getString in this
     * activity resolves in that language. For example, "ro" picks values-ro strings when they
     * exist.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * The application id is set before sdkInitialize. The callback is registered on the
     * LoginManager singleton but fires only when onActivityResult forwards the result to
     * callbackManager.
     */
    void initFacebookSDK() {
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The current profile can still be null right after login. Then getName throws,
                // the catch repeats the call with an empty name, and login continues with the
                // token alone.
                Profile profile = Profile.getCurrentProfile();

                Log.d("facebook", "facebook success");
                try {
                    // The profile name is sent as the login parameter, but postLogin only sends
                    // user_identifier for an empty provider. With provider "facebook" the name is
                    // used only when saving PREF_LOGIN.
                    postLogin("facebook", profile.getName(), "", loginResult.getAccessToken().getToken());
                } catch (Exception e) {
                    postLogin("facebook", "", "", loginResult.getAccessToken().getToken());
                }
            }

            @Override
            public void onCancel() {
                Log.d("facebook", "facebook cancel");

            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("facebook", "facebook error");

                exception.printStackTrace();
            }
        });
    }

    /**
     * The id token and server auth code requested here, both for server_client_id, are the account
     * fields firebaseAuthWithGoogle sends to the server.
     */
    private void initFirebase() {


        // The scopes widen the Google consent. Requesting the id token and server auth code makes
        // both available on the account handed to firebaseAuthWithGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(getString(R.string.server_client_id))
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mAuth = FirebaseAuth.getInstance();

        // Registered in onStart and removed in onStop. Its body reads the current user and does
        // nothing with it.
        mAuthListener = firebaseAuth -> firebaseAuth.getCurrentUser();
    }

    /**
     * Exchanges the Google codes at the StringUtil.AUTORIZATION_GOOGLE endpoint through Retrofit.
     * Only an HTTP 200 continues: the returned access token goes to postLogin with provider
     * "google" and the account email as login. Any other status, and a transport failure, end with
     * no message to the user.
     */
    void authGoogle(Map<String, String> params, String email) {

        API api = StringUtil.retrofitApiSimpals(StringUtil.AUTORIZATION_GOOGLE).create(API.class);

        Call<RequestGoogle> call = api.autorizationGoogle(
                params);

        call.enqueue(new retrofit2.Callback<RequestGoogle>() {
            @Override
            public void onResponse(Call<RequestGoogle> call, Response<RequestGoogle> response) {

                RequestGoogle requestGoogle = null;
                // A 200 response is assumed to have a body. The body's access token, not the
                // Google id token, is what the site's login endpoint receives.
                if  (response.code() == 200) {

                    requestGoogle = response.body();

                    postLogin("google", email, "", requestGoogle.getAccessToken());
                }
            }

            @Override
            public void onFailure(Call<RequestGoogle> call, Throwable t) {

            }
        });


    }


   /**
    * Builds an OAuth authorization_code form from the client id and secret string resources and
    * the account's server auth code and id token, with an empty redirect. It runs synchronously,
    * so every value is copied before onActivityResult calls signOut.
    */
   private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
   Log.d(TAG, "Google account received");


       Map<String, String> params = new HashMap<>();
       params.put(KEY_GARANT, TAG_GARANT);
       params.put(KEY_CLIENT_ID, getResources().getString(R.string.server_client_id));
       params.put(KEY_CLIENT_SECRET, getResources().getString(R.string.secretclient));
       params.put(KEY_REDIRECT, "");
       params.put(KEY_CODE, acct.getServerAuthCode());
       params.put(KEY_ID_TOKEN, acct.getIdToken());

       authGoogle(params, acct.getEmail());
   }

    /**
     * Mirrors onStart so the listener is attached only while the activity is visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }


    /**
     * The chosen account comes back to onActivityResult under RC_SIGN_IN, and only a RESULT_OK
     * result is examined.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }



    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                status -> {
                });
    }


    /**
     * Clears the signed-in Google account on the client. onActivityResult calls it after the
     * account's codes are handed on, and the status result is ignored.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                status -> {
                });
    }


    /**
     * Makes only the politics2 part clickable. With politics1 "A" and politics2 "BC", the text is
     * "A BC", of length 4, and the span runs from 4-2=2 to 4. politics3 is appended after the span
     * is set.
     */
    void setTextRules() {

        SpannableStringBuilder ssbold = new SpannableStringBuilder(getString(R.string.politics1) +" ");
        ssbold.append(getString(R.string.politics2));
        ssbold.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Reads the language from the default SharedPreferences, falling back to "ru", and
                // shows the rules dialog in that language.
                String lang = getSharePref("language","ru", Activity_Login.this);
                RulesDialogBuilder.buildAndShow(Activity_Login.this ,lang);

            }
        }, ssbold.length()- getString(R.string.politics2).length(), ssbold.length(), 0);

        ssbold.append(" ").append(getString(R.string.politics3));

        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        tvLink.setText(ssbold, TextView.BufferType.SPANNABLE);
    }

    /**
     * Restores the last successful login only into an empty field, so text typed before a pause is
     * kept. The cursor is then moved to the end of whatever the field holds.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences settings = getSharedPreferences(PREF_TITLE, 0);
        if (((EditText)findViewById(R.id.edit_login)).getText().toString().equals(""))
            ((EditText)findViewById(R.id.edit_login)).setText(settings.getString(PREF_LOGIN, ""));
        ((EditText)findViewById(R.id.edit_login)).setSelection(((EditText)findViewById(R.id.edit_login)).getText().length());
    }


    /**
     * Reads a string from the app's default SharedPreferences and returns the given value when the
     * key is missing.
     */
    public static String getSharePref(String key, String value, Context ctx) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return preferences.getString(key, value);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Offline, back only shows the toast and the screen stays open. Online, it first leaves the
     * recovery panel by undoing each change onClickForgotPass made, and only a second back press
     * closes the screen with RESULT_CANCELED.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onBackPressed() {
        if (!isInternetAvailable()) {
            noInternetConnection();
        } else {
            // Если пользователь на экране сброса пароля - возвращаемся к полям входа
            if (findViewById(R.id.layout_recoveryFields).isShown()) {
                findViewById(R.id.layout_loginFields).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_recoveryFields).setVisibility(View.GONE);

                mBtnChooseLogin.setVisibility(View.VISIBLE);
                mBtnChooseReg.setVisibility(View.VISIBLE);
                findViewById(R.id.text_passwordRecovery).setVisibility(View.GONE);
                findViewById(R.id.layout_social).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_or).setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams)findViewById(R.id.layout_or).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_loginFields);
            }
            // Иначе закрываем экран
            else {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    void noInternetConnection() {
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_internet_error),
                Toast.LENGTH_SHORT).show();
    }
    // переходим к системным настройкам
    public void goToSetting() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.android.settings",
                "com.android.settings.wifi.WifiSettings");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 199);
    }
    // проверяем на наличие интернет-соединения
    public boolean isInternetAvailable() {
        // With no active network, getActiveNetworkInfo returns null and the method reports false.
        // A network that is still connecting counts as available.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }


    /**
     * Shows a non-cancelable progress dialog, then POSTs to user/login on a worker thread. Every
     * outcome dismisses the dialog: a server error shows an alert, and success goes through
     * getUserData to returnToLoader. The keyboard is hidden right after the thread starts.
     */
    void postLogin(final String provider, final String login, final String password, final String accessToken) {


        // Диалоговое окно "Подождите..."
        final ProgressDialog mProgressDialog = new ProgressDialog(this, R.style.AlertDialog);
        mProgressDialog.setMessage(getString(R.string.logact_wait));
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Параллельный поток для отклика от сайта
        new Thread(() -> {

            String sessionToken = null;

            // Параметры
            HashMap<String, String> parameters = new HashMap<>();
            // The provider picks the form. Empty sends user_identifier and password, and a
            // provider longer than two characters, such as "google" (6), sends provider and
            // access_token. A one- or two-character provider sends only app_id.
            if (provider.isEmpty()) {
                parameters.put("user_identifier", login);
                parameters.put("password", password);
            } else {
                if (provider.length() > 2) {
                    parameters.put("provider", provider);
                    parameters.put("access_token", accessToken);
                }
            }
            parameters.put("app_id", app_id);

            String url = StringUtil.SIMPALS_API_APPS + "user/login/";
            // Делаем запрос и получаем строку результата...
            byte[] postParameters = Utils.getRequestParametersAsBytes(parameters);
            Log.d(TAG, "Url : " + url);
            // A blocking call with a 60000 ms timeout and no extra headers, which is why it runs
            // off the UI thread.
            InternetRequestSender.Response response = InternetRequestSender.sendRequest(url, "POST", 60000, null, postParameters);
            //noinspection ConstantConditions
            String result = response.result;
            //noinspection ConstantConditions
            String errorMessage = response.errorMessage;
            Log.d(TAG, "Result received: " + (result != null));
            Log.d(TAG, "ErrorMessage: " + errorMessage);

            // Both fields null means no reply was obtained at all. A server error body arrives in
            // errorMessage instead.
            if (result == null && errorMessage == null) {
                // Не отвечает сервер
                runOnUiThread(() -> {
                    mProgressDialog.dismiss();
                    showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                });
            } else {
                try {

                    JSONObject json;
                    // Парсим ответ для получения ошибки
                    if (result != null) {
                        json = new JSONObject(result);
                    } else {
                        // Error bodies are parsed too, because the server reports failed logins as
                        // JSON with success false and a localized message.
                        json = new JSONObject(errorMessage);
                    }

                    // Проверка авторизации
                    if (json.getString("success").equals("true")) {
                        sessionToken = json.getString("token");
                    } else {
                        String messageAuth = json.getJSONObject("message_i18n").getString(lang);
                        // For Odnoklassniki, the server's message is replaced by the app's own
                        // txterrorOk string.
                        if (provider.equals("odnoklassniki")) {
                            messageAuth = getResources().getString(R.string.txterrorOk);
                        }
                        showAlertDialog(getString(R.string.logact_error), messageAuth);
                        runOnUiThread(mProgressDialog::dismiss);
                    }

                } catch (JSONException error) {
                    error.printStackTrace();
                    // Не отвечает сервер
                    runOnUiThread(() -> {
                        mProgressDialog.dismiss();
                        showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                    });
                }

                // Если авторизация прошла - получим и cookie и id
                if (sessionToken != null) {
                    // Получаем результат
                    String cookieString = null;
                    boolean cookieFound = false;
                    // Проходимся по массиву хидеров и выцепляем значение куки
                    for (String key : response.headers.keySet()) {
                        if (key != null) {
                            if (key.equals("Set-Cookie")) {
                                cookieString = response.headers.get(key).get(0);
                                cookieFound = true;
                                break;
                            }
                        }
                    }

                    // Без куки дальше не идём
                    if (!cookieFound) {
                        runOnUiThread(mProgressDialog::dismiss);
                        showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                        return;
                    }

                    // A second blocking request on the same worker thread. A null result means the
                    // settings could not be fetched or parsed.
                    UserData user = getUserData(sessionToken, cookieString);

                    if (user != null) {
                        // Saving the login and dismissing the dialog are posted to the UI thread.
                        // returnToLoader posts setResult and finish in turn, so they run in that
                        // order.
                        runOnUiThread(() -> {
                            mProgressDialog.dismiss();
                            // Сохранение логина
                            SharedPreferences.Editor editor = getSharedPreferences(PREF_TITLE, 0).edit();
                            editor.putString(PREF_LOGIN, login);
                            editor.apply();
                        });
                        returnToLoader(sessionToken, cookieString, user);
                    } else {
                        // Не отвечает сервер
                        runOnUiThread(() -> {
                            mProgressDialog.dismiss();
                            showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                        });

                    }
                }

            }
        }).start();

        // Runs on the UI thread immediately, without waiting for the request.
        hideKeyboard(this);

    }

    /**
     * Checks run in order: an empty login first, then an empty password, where the special
     * TESTDIRECTORY login opens the reset dialog. Only when both are filled does a password login
     * start.
     */
    @OnClick(R.id.btn_login)
    public void onClickLogin() {

        String login = ((EditText) findViewById(R.id.edit_login)).getText().toString();
        String password = ((EditText) findViewById(R.id.edit_password)).getText().toString();

        if (login.equals(""))
            showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_login_or_email));
        else if (password.equals("")) {
            if (login.equals(TESTDIRECTORY)) {
                new DialogResetRepo(this).show();
            } else
                showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_password));
        } else
            postLogin("", login, password, "");
    }

    /**
     * Nothing is sent unless the permission checkbox is ticked. Otherwise a dialog with the policy
     * error is shown.
     */
    @OnClick(R.id.btn_register)
    public void onClickRegister() {

        if (((AppCompatCheckBox) findViewById(R.id.permission)).isChecked()) {

            String email = ((EditText) findViewById(R.id.edit_register_email)).getText().toString();
            String password = ((EditText) findViewById(R.id.edit_register_password)).getText().toString();
            String login = ((EditText) findViewById(R.id.edit_register_login)).getText().toString();

            // Empty fields are reported in the order email, login, password, one at a time.
            if (email.equals(""))
                showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_email));
            else if (login.equals(""))
                showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_login));
            else if (password.equals(""))
                showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_password));
            else {

                // Диалоговое окно "Подождите..."
                final ProgressDialog mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Dialog);
                mProgressDialog.setMessage(getString(R.string.logact_wait));
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                // Параллельный поток для отклика от сайта
                new Thread(() -> {

                    // Параметры
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("email", email);
                    parameters.put("password", password);
                    parameters.put("login", login);
                    // The registration request always sends "ru" here, whatever lang holds.
                    parameters.put("lang", "ru");
                    parameters.put("project_id", project_id);
                    parameters.put("app_id", app_id);

                    String url = StringUtil.SIMPALS_API_APPS + "user/register/";
                    // Делаем запрос и получаем строку результата...
                    byte[] postParameters = Utils.getRequestParametersAsBytes(parameters);
                    Log.d(TAG, "Url : " + url);
                    InternetRequestSender.Response response = InternetRequestSender.sendRequest(url, "POST", 60000, null, postParameters);
                    //noinspection ConstantConditions
                    String result = response.result;

                    // Set when there is no result body or the body cannot be parsed. Either way
                    // the generic cannot-connect alert is shown once, after the branches below.
                    boolean isServerError = false;
                    if (result != null) {
                        Log.d(TAG, "Result : " + result);
                        try {
                            JSONObject json = new JSONObject(result);

                            // Проверка регистрации
                            if (json.getString("success").equals("true")) {
                                runOnUiThread(mProgressDialog::dismiss);
                                // On success the screen stays open and asks the user to check
                                // their email. Nothing is signed in.
                                showAlertDialog(getString(R.string.logact_success), getString(R.string.logact_check_email));
                            } else {
                                runOnUiThread(mProgressDialog::dismiss);
                                JSONObject field = json.getJSONObject("errors_by_field");
                                // Shows the first field listed in errors_by_field. For
                                // {"email":{"value":"x","message_i18n":{"ru":"taken"}}} with lang
                                // "ru", the alert reads "x taken".
                                field = field.getJSONObject(field.names().getString(0));
                                // Выводим первый из возможных результатов диалоговым окном
                                showAlertDialog(getString(R.string.logact_error), field.getString("value") + " " + field.getJSONObject("message_i18n").getString(lang));
                            }

                        } catch (JSONException error) {
                            error.printStackTrace();
                            isServerError = true;
                        }

                    } else {
                        isServerError = true;
                    }

                    if (isServerError) {
                        // Если сервер не прислал результата или ответ не разобран, то это ошибка
                        runOnUiThread(mProgressDialog::dismiss);
                        showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                    }

                }).start();
            }
        } else {

            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.private_politics_error))
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    })
                    .create()
                    .show();
        }
    }

    /**
     * Switches to the recovery panel. layout_or goes INVISIBLE rather than GONE so it keeps its
     * space, and it is re-anchored below the recovery fields. onBackPressed restores the login
     * panel.
     */
    @OnClick(R.id.btn_forgotPassword)
    public void onClickForgotPass() {

        findViewById(R.id.layout_social).setVisibility(View.GONE);
        findViewById(R.id.layout_or).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_loginFields).setVisibility(View.GONE);
        findViewById(R.id.layout_recoveryFields).setVisibility(View.VISIBLE);

        mBtnChooseLogin.setVisibility(View.GONE);
        mBtnChooseReg.setVisibility(View.GONE);
        findViewById(R.id.text_passwordRecovery).setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)findViewById(R.id.layout_or).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_recoveryFields);
    }

    @OnClick(R.id.btn_recovery)
    public void onClickBtnRecovery() {

        // The recovery field is a free-text email. Only an empty string is rejected here.
        String email = ((EditText) findViewById(R.id.edit_recovery_login)).getText().toString();

        if (email.equals(""))
            showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_enter_email));
        else {

            // Диалоговое окно "Подождите..."
            final ProgressDialog mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Dialog);
            mProgressDialog.setMessage(getString(R.string.logact_wait));
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            // Параллельный поток для отклика от сайта
            new Thread(() -> {

                // Параметры
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("email", email);
                parameters.put("app_id", app_id);

                String url = StringUtil.SIMPALS_API_APPS + "user/forgot/";
                // Делаем запрос и получаем строку результата...
                byte[] postParameters = Utils.getRequestParametersAsBytes(InternetRequestSender.createParamValueListFromMap(parameters));
                Log.d(TAG, "Url : " + url);
                InternetRequestSender.Response response = InternetRequestSender.sendRequest(url, "POST", 60000, null, postParameters);

                // Starts as an error and is cleared only when some reply arrived. A JSON failure
                // sets it again, so an unparsable reply ends in the generic alert.
                boolean isServerError = true;
                if (response.result != null || response.errorMessage != null) {
                    isServerError = false;
                    try {

                        JSONObject json;
                        // Парсим ответ для получения ошибки
                        if (response.result != null) {
                            json = new JSONObject(response.result);
                        } else {
                            //noinspection ConstantConditions
                            json = new JSONObject(response.errorMessage);
                        }

                        // Проверка ответа
                        if (json.getString("success").equals("true")) {
                            runOnUiThread(mProgressDialog::dismiss);
                            // The success text has the address the user typed appended on a new
                            // line.
                            showAlertDialog(getString(R.string.logact_success), getString(R.string.logact_data_send) + "\n" + email);
                        } else {
                            runOnUiThread(mProgressDialog::dismiss);
                            String message = json.getJSONObject("message_i18n").getString(lang);
                            showAlertDialog(getString(R.string.logact_error), message);
                        }

                    } catch (JSONException error) {
                        error.printStackTrace();
                        isServerError = true;
                    }
                }

                if (isServerError) {
                    // Если сервер не прислал результата или ответ не разобран, то это ошибка
                    runOnUiThread(mProgressDialog::dismiss);
                    showAlertDialog(getString(R.string.logact_error), getString(R.string.logact_cant_connect_to_server));
                }

            }).start();
        }
    }


    @OnClick(R.id.btn_loginFb)
    public void onBtnLoginFb() {
        // Opens the Facebook login asking for public_profile and email. The outcome reaches the
        // callback registered in initFacebookSDK via onActivityResult.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.btn_loginG)
    public void onBtnLoginG() {
        signIn();
    }

    /**
     * Activity_WebLogin loads the site's external-auth page. It must return "token" and "cookie"
     * extras with RESULT_OK for onActivityResult to continue.
     */
    @OnClick(R.id.btn_loginMail)
    public void onBtnLoginMail() {
        Intent intent =  new Intent(this, Activity_WebLogin.class);
        String url = StringUtil.SIMPALS_URL + "auth/external/mail_ru?app=1";
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @OnClick(R.id.btn_loginOk)
    public void onBtnLoginOk() {
        // The result returns through onActivityResult to the Odnoklassniki SDK, which calls
        // getAuthListener's listener. On success that listener passes the access token to
        // postLogin.
        odnoklassniki.requestAuthorization(this, "okauth://okYOUR_OK_APP_ID", OkAuthType.ANY, "VALUABLE_ACCESS", "LONG_ACCESS_TOKEN");

    }

    @OnClick(R.id.btn_loginYandex)
    public void onBtnLoginYandex() {
        Intent intent =  new Intent(this, Activity_WebLogin.class);
        String url = StringUtil.SIMPALS_URL + "auth/external/yandex?app=1";
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * Shows the login panel with the social buttons and marks the login tab as activated, so its
     * activated state styling shows it as selected.
     */
    @OnClick(R.id.btn_chooseLogin)
    public void onBtnChooseLogin() {
        findViewById(R.id.layout_or).setVisibility(View.VISIBLE);
        findViewById(R.id.text_chooseSocial).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_social).setVisibility(View.VISIBLE);

        findViewById(R.id.layout_loginFields).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_registerFields).setVisibility(View.GONE);

        ((RelativeLayout.LayoutParams) findViewById(R.id.layout_or).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_loginFields);
        mBtnChooseLogin.setActivated(true);
        mBtnChooseReg.setActivated(false);
    }

    /**
     * Shows the registration panel, hides the social row, and keeps layout_or's space while
     * re-anchoring it below the registration fields.
     */
    @OnClick(R.id.btn_chooseRegister)
    public void onBtnChooseReg() {
        findViewById(R.id.text_chooseSocial).setVisibility(View.GONE);
        findViewById(R.id.layout_or).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_social).setVisibility(View.GONE);

        findViewById(R.id.layout_loginFields).setVisibility(View.GONE);
        findViewById(R.id.layout_registerFields).setVisibility(View.VISIBLE);

        ((RelativeLayout.LayoutParams) findViewById(R.id.layout_or).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_registerFields);
        mBtnChooseLogin.setActivated(false);
        mBtnChooseReg.setActivated(true);
    }


    /**
     * Blocking GET of user/settings with the session cookie. Returns null when there is no reply,
     * when success is not "true", or when any required field is missing. The raw reply is stored
     * before success is checked.
     */
    private UserData getUserData(String sessionToken, String cookieString) {
        UserData user = null;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookieString);
        String url = StringUtil.SIMPALS_API_APPS + "user/settings/" + "?app_id=" + app_id;
        Log.d(TAG, "Url : " + url);
        String result = Functions.sendRequest(url, "GET", 60000, InternetRequestSender.createParamValueListFromMap(headers));

        if (result != null) {
            Log.d(TAG, "Result : " + result);

            //сохранение json пользователя
            StringUtil.saveSharePreference(StringUtil.TAG_USER, result, this);
            // The same JSON is written under both StringUtil.TAG_USER and Utils.TAG_USER, and
            // "exitLogin" is set to "1", even if the account turns out invalid.
            Utils.saveSharePreference(Utils.TAG_USER, result, this );
            Utils.saveSharePreference("exitLogin", "1", this);
            try {
                JSONObject json = new JSONObject(result);
                Log.d(TAG, json.toString(4));

                if (json.getString("success").equals("true")) {
                    json = json.getJSONObject("account");

                        user = new UserData();
                        user.user_id = json.getString("user_id");
                        // getLong throws if birthdate is absent or non-numeric. The catch then
                        // leaves a partly filled user unreturned, because user is returned only
                        // after every field is read.
                        user.birthdate = json.getLong("birthdate");
                        user.user_nickname = json.getString("login");
                        // The avatar URL is the media host plus a fixed 200x200 path and the
                        // account's avatar file name.
                        user.user_avatar = StringUtil.SIMPALS_MEDIA + "forum/avatars/200x200/" + json.getString("avatar");
                }

            } catch (JSONException error) {
                error.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Called by DialogFragmentInternet when the user picks settings. It opens the Wi-Fi screen.
     */
    @Override
    public void onSetting() {
        goToSetting();
    }

    @Override
    public void onRepeat() {

    }
    //****************************************************************************************//
    // МЕТОДЫ

    private void showAlertDialog(final String title, final String message) {
        // Posting to the UI thread lets the worker threads in postLogin, register and recovery
        // call this directly.
        runOnUiThread(() -> {
            AlertDialog.Builder adb = new AlertDialog.Builder(Activity_Login.this);

            adb.setTitle(title);
            adb.setMessage(message);
            adb.setNeutralButton("Ok", null);
            adb.create().show();
        });
    }

    /**
     * Only RESULT_OK results are handled. Any other code returns before reaching the app's cases
     * or the Facebook and Odnoklassniki SDK handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_SIGN_IN:
                    {
                        // A failed sign-in result is dropped without any message.
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                        if (result.isSuccess()) {
                            // Google Sign In was successful, authenticate with the server
                            GoogleSignInAccount account = result.getSignInAccount();
                            firebaseAuthWithGoogle(account);
                            // Safe to call right away, because firebaseAuthWithGoogle has already
                            // copied the auth code and id token into the request map.
                            signOut();
                        }
                    }

                    break;
                    case REQUEST_CODE_LOGIN: {
                        // The web login already yields a session token and cookie, so postLogin is
                        // skipped and the user data is fetched directly on a worker thread.
                        String token = data.getStringExtra("token");
                        String cookie = data.getStringExtra("cookie");

                        final String finalSessionToken = token;
                        final String finalCookieString = cookie;

                        new Thread(() -> {

                            final UserData user = getUserData(finalSessionToken, finalCookieString);

                            if (user != null) {
                                returnToLoader(finalSessionToken, finalCookieString, user);
                            } else {
                                // Не отвечает сервер
                                runOnUiThread(() -> Toast.makeText(Activity_Login.this, "Ошибка", Toast.LENGTH_SHORT).show());

                            }

                        }).start();
                    }
                    break;
            }

            // Facebook results are forwarded only for the login request code. Other Facebook
            // request codes are swallowed by this branch.
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            } else if (Odnoklassniki.getInstance().isActivityRequestOAuth(requestCode)) {
                    Odnoklassniki.getInstance().onAuthActivityResult(requestCode, resultCode, data, getAuthListener());

            } else if (Odnoklassniki.getInstance().isActivityRequestViral(requestCode)) {
                Odnoklassniki.getInstance().onActivityResultResult(requestCode, resultCode, data, getToastListener());
            }
        }
    }




    /**
     * Handles the Odnoklassniki viral result the same way as the auth listener on success, and
     * shows the error text in a long toast.
     */
    @NonNull
    private OkListener getToastListener() {
        return new OkListener() {

            @Override
            public void onSuccess(JSONObject json) {

                try {
                    String token = json.getString("access_token");
                    postLogin("odnoklassniki", "", "", token);
                } catch (JSONException error) {
                    error.printStackTrace();
            }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(Activity_Login.this, String.format("%s: %s", "errrrr", error), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Passes the access_token from the Odnoklassniki reply to postLogin as provider
     * "odnoklassniki". A reply without that token only prints the stack trace.
     */
    private OkListener getAuthListener() {
        return new OkListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                try {
                    String token = json.getString("access_token");
                    postLogin("odnoklassniki", "", "", token);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(Activity_Login.this, String.format("%s: %s", "errrrr", error), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Can be called from a worker thread. The extras are built at once, and setResult and finish
     * are posted to the UI thread.
     */
    private void returnToLoader(String finalSessionToken, String finalCookieString, UserData user) {

        final Intent intent = new Intent();
        intent.putExtra(PREF_USER_ID, user.user_id);
        intent.putExtra(PREF_USER_TOKEN, finalSessionToken);
        intent.putExtra(PREF_USER_COOKIE, finalCookieString);
        intent.putExtra(PREF_USER_NICKNAME, user.user_nickname);
        intent.putExtra(PREF_USER_AVATAR, user.user_avatar);
        intent.putExtra("birthdate", user.birthdate);

        runOnUiThread(() -> {
            setResult(Activity_Login.RESULT_CODE_LOGINED, intent);
            finish();
        });
    }

    //****************************************************************************************//
    // ВНУТРЕННИЕ КЛАССЫ

    private class UserData {

        /**
         * Filled only by getUserData, and read by returnToLoader for the result extras.
         */
        public String user_id;
        String user_nickname;
        String user_avatar;
        /**
         * Each UserData that getUserData returns has this value overwritten with the server's
         * birthdate.
         */
        public long birthdate = 0;
    }


    /**
     * Applies the localized labels and hints to every panel through getString. It must run after
     * setLocale and ButterKnife.bind.
     */
    private void setLanguage()
    {
        mBtnChooseLogin.setText(getString(R.string.logact_log_in));
        mBtnChooseReg.setText(getString(R.string.logact_register));

        mBtnLogin.setText(getString(R.string.logact_log_in));
        mBtnForgotPassword.setText(getString(R.string.logact_forgot_password));

        mBtnRegister.setText(getString(R.string.logact_register));

        mBtnRecovery.setText(getString(R.string.logact_recover));
        ((TextView) findViewById(R.id.text_passwordRecovery)).setText(getString(R.string.logact_pasrecovery));

        ((TextView) findViewById(R.id.text_chooseSocial)).setText(getString(R.string.logact_register_social));
        ((TextView) findViewById(R.id.text_or)).setText(getString(R.string.logact_or));

        ((EditText) findViewById(R.id.edit_login)).setHint(getString(R.string.logact_login_or_email));
        ((EditText) findViewById(R.id.edit_password)).setHint(getString(R.string.logact_password));

        ((EditText) findViewById(R.id.edit_register_email)).setHint(getString(R.string.logact_email));
        ((EditText) findViewById(R.id.edit_register_password)).setHint(getString(R.string.logact_password));
        ((EditText) findViewById(R.id.edit_register_login)).setHint(getString(R.string.logact_login));

        ((EditText) findViewById(R.id.edit_recovery_login)).setHint(getString(R.string.logact_email));
    }

    /**
     * A focused view supplies the window token. Without one, the throwaway View has no window, so
     * its token is null.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Required by enableAutoManage. Connection failures are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
