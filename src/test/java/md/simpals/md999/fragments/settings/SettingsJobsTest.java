/*
 * Robolectric tests for the settings screen and the screens its rows open, each checked through
 * the dialogs the app shows and through the user record it saves. freshUser registers and logs in
 * an account over HTTP, then writes it to the app's preferences. It must run before launch so the
 * activity starts already logged in. openSettings and openRow navigate, type and tap drive the
 * inputs, and dialogMessage reads and closes the newest alert. stored re-reads the saved User from
 * preferences on each call, so assertions see what the app last wrote.
 */
package md.simpals.md999.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.gallerymultipleselect.multi_image_selector.MultiImageSelectorActivity;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;

/**
 * The settings screen (drawer entry 9 of a logged-in user) and the screens its rows open.
 * Each test that changes an account works on an account of its own, registered on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    /** Registers and logs in a fresh account on the stand-in and stores it as Activity_Login does. */
    static void freshUser(String login) throws Exception {
        AppTestSupport.server();
        String base = StringUtil.SIMPALS_API_APPS;
        // Every fresh account gets the password secret0, which the tests later type as the current
        // password.
        call(base + "user/register/", "POST", "email=" + login + "@example.md&login=" + login + "&password=secret0", null);
        // The login response is JSON whose "token" field becomes both the stored token and the
        // "auth=" cookie.
        String token = JsonParser.parseString(call(base + "user/login/", "POST",
                "user_identifier=" + login + "&password=secret0", null)).getAsJsonObject().get("token").getAsString();
        // The settings body is saved unchanged under TAG_USER and then parsed back through
        // getUser. Only after that can the token and cookie be set on the User and saved again, so
        // the order of these steps matters.
        String settings = call(base + "user/settings/?app_id=YOUR_APP_ID", "GET", null, "auth=" + token);
        StringUtil.saveSharePreference(StringUtil.TAG_USER, settings, RuntimeEnvironment.getApplication());
        User user = StringUtil.getUser(RuntimeEnvironment.getApplication());
        user.setToken(token);
        user.setCookie("auth=" + token);
        StringUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static String call(String url, String method, String form, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        // setDoOutput must be called before getOutputStream. Writing the form also turns the
        // request into one with a body.
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for error statuses, so a failed register or login fails the test
        // at once. The "\A" delimiter makes next() return the whole body as one token, and it
        // throws if the body is empty.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Drawer entry 9, the settings screen. */
    static FragmentSettings openSettings(Activity_Md999 main) {
        RecyclerView menu = main.findViewById(R.id.rcv_filter);
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        // Position 9 is only valid once the full 11-entry menu is bound, which the wait above
        // ensures.
        menu.findViewHolderForAdapterPosition(9).itemView.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.current(main) instanceof FragmentSettings);
        return (FragmentSettings) AppTestSupport.current(main);
    }

    /** Taps a settings row and waits for the screen it opens. */
    static <T extends Fragment> T openRow(Activity_Md999 main, int row, Class<T> screen) {
        // tap asserts that performClick returned true, so a row without a click listener fails
        // here rather than timing out in the wait that follows.
        tap(AppTestSupport.current(main).getView().findViewById(row));
        AppTestSupport.idleUntil(() -> screen.isInstance(AppTestSupport.current(main))
                && AppTestSupport.current(main).getView() != null);
        return screen.cast(AppTestSupport.current(main));
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        // Idling the main looper runs the work posted by the click before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text. Nothing is submitted until the screen's done button is tapped.
     */
    static void type(Fragment screen, int field, String text) {
        ((EditText) screen.getView().findViewById(field)).setText(text);
    }

    /** The message of the latest alert, which is then closed. */
    static String dialogMessage() {
        // A ProgressDialog may be the latest dialog while a request is running, so the wait skips
        // it and any dialog that is no longer showing.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing the alert makes isShowing false, so a later call waits for a new alert
        // instead of returning this message again.
        dialog.dismiss();
        return message;
    }

    static User stored() {
        return StringUtil.getUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void basicDataIsSavedAndReloaded() throws Exception {
        // Each test that edits an account creates its own account, so the shared seeded user stays
        // unchanged for other tests.
        freshUser("basic6");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            BasicFragment basic = openRow(main, R.id.view_setting_basic, BasicFragment.class);
            type(basic, R.id.ev_firs_name, "Ana");
            type(basic, R.id.ev_last_name, "Popa");
            ((TextView) basic.getView().findViewById(R.id.ev_sex)).setText(R.string.SexFemale);
            tap(basic.getView().findViewById(R.id.btn_done));
            assertEquals(main.getString(R.string.txt_update_data), dialogMessage());
            AppTestSupport.idleUntil(() -> "Ana".equals(stored().getAccount().getFirstName()));
            assertEquals("Popa", stored().getAccount().getLastName());
            assertEquals("f", stored().getAccount().getSex());
        }
    }

    @Test
    public void emailChangeNeedsTheCurrentPassword() throws Exception {
        freshUser("mail6");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            MailFragment mail = openRow(main, R.id.view_setting_email, MailFragment.class);
            type(mail, R.id.ev_new_email, "mail6new@example.md");
            type(mail, R.id.ev_password, "wrong");
            tap(mail.getView().findViewById(R.id.btn_done));
            // A rejected password shows the server's error text as the alert message.
            assertEquals("Wrong current password", dialogMessage());

            // Only the password is retyped. The new e-mail field keeps the text typed before.
            type(mail, R.id.ev_password, "secret0");
            tap(mail.getView().findViewById(R.id.btn_done));
            assertEquals(main.getString(R.string.txt_update_data), dialogMessage());
            AppTestSupport.idleUntil(() -> "mail6new@example.md".equals(stored().getAccount().getEmail()));
        }
    }

    @Test
    public void passwordChangeStoresTheNewSession() throws Exception {
        freshUser("pass6");
        String oldToken = stored().getToken();
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            PasswordFragment password = openRow(main, R.id.view_setting_password, PasswordFragment.class);
            type(password, R.id.ev_current_password, "secret0");
            type(password, R.id.ev_new_password, "secret7");
            type(password, R.id.ev_confirm_password, "secret8");
            tap(password.getView().findViewById(R.id.btn_done));
            // Confirmation and new password differ (secret8 against secret7), which the screen
            // rejects with its PasswordsDontMatch message.
            assertEquals(main.getString(R.string.PasswordsDontMatch), dialogMessage());

            type(password, R.id.ev_confirm_password, "secret7");
            tap(password.getView().findViewById(R.id.btn_done));
            assertEquals(main.getString(R.string.txt_update_data), dialogMessage());
            // A successful change must replace the token. The first part of the cookie, split on
            // ';', must be "auth=" followed by the new token.
            assertNotEquals(oldToken, stored().getToken());
            assertEquals("auth=" + stored().getToken(), stored().getCookie().split(";")[0]);
        }
    }

    @Test
    public void loginNameChangeAndATakenName() throws Exception {
        freshUser("login6");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            LoginFragment login = openRow(main, R.id.view_setting_login, LoginFragment.class);
            // The login is already taken by the seeded user, which should produce the server's
            // "taken" message.
            type(login, R.id.ev_new_login, "ion");
            type(login, R.id.ev_password, "secret0");
            tap(login.getView().findViewById(R.id.btn_done));
            assertEquals("This login is taken", dialogMessage());

            type(login, R.id.ev_new_login, "login6new");
            tap(login.getView().findViewById(R.id.btn_done));
            assertEquals(main.getString(R.string.txt_update_data), dialogMessage());
            AppTestSupport.idleUntil(() -> "login6new".equals(stored().getAccount().getLogin()));
        }
    }

    @Test
    public void languageChoiceIsSavedAndTheAppRestarts() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            tap(AppTestSupport.current(main).getView().findViewById(R.id.view_setting_language));
            androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // Item 1 of the language list is chosen; the value saved for it is checked below.
            list.getListView().performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // Choosing a language opens a second dialog for confirmation rather than applying the
            // choice at once.
            assertNotEquals(list, confirm);
            confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // "ru" is only the default used if nothing is saved. Reading "ro" proves the choice
            // was stored, and the finishing activity shows the restart.
            assertEquals("ro", StringUtil.getSharePref("language", "ru", main));
            assertTrue(main.isFinishing());
        }
        // A fresh launch must show the chosen language's name on the settings screen.
        try (ActivityController<Activity_Md999> restarted = AppTestSupport.launch()) {
            assertTrue(AppTestSupport.texts(openSettings(restarted.get()).getView()).contains("Română"));
        }
    }

    @Test
    public void phoneNumberIsAddedToTheList() throws Exception {
        freshUser("phone6");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            FragmentSettingContact contacts = openRow(main, R.id.view_setting_contacts, FragmentSettingContact.class);
            RecyclerView list = contacts.getView().findViewById(R.id.contact_recicle);
            // The list starts with a single row, the one used to add a number.
            AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            View add = row(list, 0);
            tap(add.findViewById(R.id.body_add));
            ((EditText) add.findViewById(R.id.ev_code_country)).setText("373");
            EditText number = add.findViewById(R.id.number_new);
            number.setText("69777888");
            // The IME "done" action submits the number without a separate button tap.
            number.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // The new entry is the country code joined to the number: "373" + "69777888" gives
            // "37369777888".
            assertEquals("37369777888", ((TextView) row(list, 0).findViewById(R.id.tvContct)).getText().toString());
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // Unlike the map test's helper, this one does not check for null, so an unbound row throws
        // a NullPointerException when itemView is read.
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rulesPageShowsTheServersText() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            RublesFragment rules = openRow(main, R.id.view_setting_rules, RublesFragment.class);
            WebView page = rules.getView().findViewById(R.id.webView);
            // The rules text is handed to loadDataWithBaseURL, so the test waits until the shadow
            // has recorded that call and then searches its data.
            AppTestSupport.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Post real ads only"));
        }
    }

    @Test
    public void blackListShowsTheBlockedUsers() throws Exception {
        freshUser("black6");
        // The other user is blocked through the messenger endpoint before launch, so the list has
        // one entry when it opens.
        call(StringUtil.SIMPALS_URL + "messenger/ajax/blacklist", "POST", "token=" + stored().getToken() + "&user_id=u2", null);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            FragmentBlackList blackList = openRow(main, R.id.view_black_list, FragmentBlackList.class);
            RecyclerView list = blackList.getView().findViewById(R.id.recycler_list_ads);
            AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            assertEquals("maria", ((TextView) row(list, 0).findViewById(R.id.tv_body)).getText().toString());

            tap(row(list, 0).findViewById(R.id.lv_menu_black_list));
            // The row's menu is a popup window rather than a dialog. The newest view added to the
            // window manager is taken and searched for its ListView.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
            ListView menu = listIn(windows.get(windows.size() - 1));
            // Menu item 0 is the unblock action, which must open a confirmation naming the blocked
            // user.
            menu.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.unlock_user_popup, "maria"),
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
            AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
            // After confirming, the server's blacklist for this token must be an empty list.
            assertTrue(AppTestSupport.serverGet("id/messenger/ajax/blacklist?token=" + stored().getToken()).contains("\"list\":[]"));
        }
    }

    /** The gallery hands back a picture, which is uploaded and becomes the account's avatar. */
    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        freshUser("photo6");
        // Storage permission is granted first, so choosing the gallery starts the picker instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 × 40 bitmap is saved as a JPEG in the cache directory. Its path is what
            // the picker returns below.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            openSettings(main);
            PhotoFragment photo = openRow(main, R.id.view_setting_photo, PhotoFragment.class);
            tap(photo.getView().findViewById(R.id.img_photo));
            androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The gallery option is the last item of the chooser's list.
            int gallery = chooser.getListView().getCount() - 1;
            chooser.getListView().performItemClick(null, gallery, gallery);
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
            // The picker's result is built by hand: a "select_result" string list holding the
            // JPEG's path, delivered with RESULT_OK.
            Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath())));
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
            // The saved account's avatar must end in ".jpg" once the upload has finished and the
            // account has been stored again.
            AppTestSupport.idleUntil(() -> stored().getAccount().getAvatar() != null
                    && stored().getAccount().getAvatar().endsWith(".jpg"));
        }
    }

    /**
     * Depth-first search for the first ListView in the view tree, returning null if there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
