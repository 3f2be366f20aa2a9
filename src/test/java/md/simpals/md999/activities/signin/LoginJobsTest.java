/*
 * Drives the sign-in screens end to end under Robolectric. Each test launches the main activity
 * through AppTestSupport, opens the login screen from the guest drawer, types into its fields and
 * taps its buttons. It then checks the alert text, the activity result, or the drawer that
 * follows. The field started links the two activities: openLogin keeps the intent the drawer
 * fired. Tests that finish the login screen hand its result back to the main activity under that
 * same intent, because the two controllers are built apart and results do not pass between them on
 * their own. dialogMessage dismisses each alert it reads, so the next wait sees a fresh one.
 */
package md.simpals.md999.activities.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.other.StringUtil;

/**
 * Log in, register, forgot password, web log-in and log out, from the drawer's guest menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobsTest {

    /** The guest drawer's last row starts Activity_Login; its started intent is built as the user's screen. */
    private Intent started;

    /**
     * Waits until the drawer's adapter exists and holds three rows, then clicks the row at index
     * 2, the last of them. It builds Activity_Login from the exact intent the main activity
     * started for a result, so the login screen gets the same extras, and keeps that intent in
     * started for the later receiveResult call.
     */
    private ActivityController<Activity_Login> openLogin(Activity_Md999 main) {
        RecyclerView menu = main.findViewById(R.id.rcv_filter);
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 3);
        click(menu, 2);
        // getNextStartedActivityForResult takes the queued start off the shadow, so a second call
        // would return the next start, not this one.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Activity_Login.class.getName(), started.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so the returned
        // screen already has its views inflated.
        return Robolectric.buildActivity(Activity_Login.class, started).setup();
    }

    /**
     * These tests never lay the RecyclerView out in a real window, so it is measured and given a
     * 1000 by 4000 pixel box by hand. Without that, findViewHolderForAdapterPosition finds no
     * bound holder and the assertion fails, naming the row.
     */
    static void click(RecyclerView menu, int position) {
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        holder.itemView.performClick();
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only after that). */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a button that was never wired.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert the screen shows (its progress dialog aside). */
    static String dialogMessage() {
        // Waits for the newest dialog to be a showing androidx AlertDialog. A progress dialog
        // shown while the request runs is passed over until the alert replaces it as the latest
        // dialog.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing here keeps the next call from reading this same alert again, because its wait
        // needs isShowing to be true.
        dialog.dismiss();
        return message;
    }

    @Test
    public void logInWithPasswordShowsTheUserMenu() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            Activity_Login login = openLogin(main).get();
            ((EditText) login.findViewById(R.id.edit_login)).setText("ion");
            ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
            tap(login.findViewById(R.id.btn_login));
            // The login screen finishes itself once the password is accepted, and the wait covers
            // the asynchronous request.
            AppTestSupport.idleUntil(login::isFinishing);

            ShadowActivity shadow = shadowOf(login);
            assertEquals(Activity_Login.RESULT_CODE_LOGINED, shadow.getResultCode());
            // Hands the login screen's result code and intent to the main activity under the
            // intent it started, so the main activity handles it as its onActivityResult would.
            shadowOf(main).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
            RecyclerView menu = main.findViewById(R.id.rcv_filter);
            TextView name = main.findViewById(R.id.tv_username);
            // Eleven rows and a non-empty user name are what the tests take for the signed-in
            // drawer, against three rows for the guest one.
            AppTestSupport.idleUntil(() -> menu.getAdapter().getItemCount() == 11 && name.getText().length() > 0);
            assertEquals("ion", name.getText().toString());
            // The user saved after login must carry a non-empty token taken from the answer, not
            // only a name.
            assertTrue(StringUtil.getUser(main).getToken().length() > 0);
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Login login = openLogin(controller.get()).get();
            ((EditText) login.findViewById(R.id.edit_login)).setText("ion");
            ((EditText) login.findViewById(R.id.edit_password)).setText("nope");
            tap(login.findViewById(R.id.btn_login));
            // The alert shows the server's own wording rather than a string resource, so the test
            // compares a literal.
            assertEquals("Wrong login or password", dialogMessage());
            // A failed login leaves the screen open for another try.
            assertTrue(!login.isFinishing());
        }
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Login login = openLogin(controller.get()).get();
            // Switches the screen to its registration fields before they are filled in.
            tap(login.findViewById(R.id.btn_chooseRegister));
            ((EditText) login.findViewById(R.id.edit_register_email)).setText("ana@example.md");
            ((EditText) login.findViewById(R.id.edit_register_login)).setText("ana");
            ((EditText) login.findViewById(R.id.edit_register_password)).setText("secret9");
            tap(login.findViewById(R.id.btn_register));
            // The first try leaves the consent box unchecked, so the screen refuses and shows the
            // privacy error resource.
            assertEquals(login.getString(R.string.private_politics_error), dialogMessage());

            ((CompoundButton) login.findViewById(R.id.permission)).setChecked(true);
            tap(login.findViewById(R.id.btn_register));
            // With consent given, the account is created and the screen tells the user to check
            // the mail.
            assertEquals(login.getString(R.string.logact_check_email), dialogMessage());

            // Registering the same e-mail a second time is refused, and the message names the
            // address.
            tap(login.findViewById(R.id.btn_register));
            assertEquals("ana@example.md is already registered", dialogMessage());
        }
    }

    @Test
    public void forgotPasswordSendsTheMail() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Login login = openLogin(controller.get()).get();
            // Tapping forgot password must show both the recovery fields and their caption.
            tap(login.findViewById(R.id.btn_forgotPassword));
            assertEquals(View.VISIBLE, login.findViewById(R.id.layout_recoveryFields).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.text_passwordRecovery).getVisibility());
            ((EditText) login.findViewById(R.id.edit_recovery_login)).setText("maria@example.md");
            tap(login.findViewById(R.id.btn_recovery));
            // The confirmation is the resource string followed by a newline and the address that
            // was typed.
            assertEquals(login.getString(R.string.logact_data_send) + "\nmaria@example.md", dialogMessage());

            ((EditText) login.findViewById(R.id.edit_recovery_login)).setText("nobody@example.md");
            // An unknown address gets the server's error text back in the alert.
            tap(login.findViewById(R.id.btn_recovery));
            assertEquals("No account with this e-mail", dialogMessage());
        }
    }

    /** Mail.ru's page in Activity_WebLogin; the test plays the browser (form post, cookies, page finished). */
    @Test
    public void webLogInHandsTheCookiesBackAndLogsIn() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            Activity_Login login = openLogin(main).get();
            // The web login button starts Activity_WebLogin for a result. The shadow only records
            // that start, so the test builds the activity itself from the recorded intent.
            tap(login.findViewById(R.id.btn_loginMailru));
            ShadowActivity.IntentForResult web = shadowOf(login).getNextStartedActivityForResult();
            Activity_WebLogin page = Robolectric.buildActivity(Activity_WebLogin.class, web.intent).setup().get();
            // The test takes the content frame's first child as the page's WebView; the cast fails
            // if it is anything else.
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            // Robolectric's WebView loads nothing; its shadow only records the last URL passed to
            // it.
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith("auth/external/mail_ru?app=1"));

            // The test posts the login form to that URL itself with HttpURLConnection and requires
            // a 200 answer.
            HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write("login=maria&password=secret2".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
            // Every Set-Cookie value is stored in CookieManager for the page URL.
            // HttpURLConnection reports the status line under a null key, and equalsIgnoreCase
            // returns false for it.
            for (Map.Entry<String, List<String>> header : post.getHeaderFields().entrySet())
                if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
                    for (String cookie : header.getValue()) CookieManager.getInstance().setCookie(url, cookie);
            // Calls the client's onPageFinished directly because no page really loads; with the
            // cookies stored, the activity must finish straight away.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            assertTrue(page.isFinishing());

            // Results are handed down the chain by hand, from the web page to the login screen and
            // then from the login screen to the main activity under started.
            shadowOf(login).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            AppTestSupport.idleUntil(login::isFinishing);
            shadowOf(main).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            AppTestSupport.idleUntil(() -> "maria".equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString()));
        }
    }

    @Test
    public void logOutFromTheMenuShowsTheGuestMenu() throws Exception {
        // Saves a signed-in user before launch, so the drawer opens with its eleven rows.
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            RecyclerView menu = main.findViewById(R.id.rcv_filter);
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
            // Row 10, the last of the eleven, is the one this test taps to log out. After it the
            // drawer falls back to three rows and no user is stored.
            click(menu, 10);
            AppTestSupport.idleUntil(() -> menu.getAdapter().getItemCount() == 3);
            assertNull(StringUtil.getUser(main));
        }
    }

    @Test
    public void aRefusedTokenLogsOutWithANotice() throws Exception {
        // The saved token is one the test expects the server to refuse.
        AppTestSupport.logInAs("u1", "ion", "token-expired");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            RecyclerView menu = main.findViewById(R.id.rcv_filter);
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
            // Tapping row 6 makes a request with that token. The refusal must log the user out and
            // leave the session-expired toast.
            click(menu, 6);
            AppTestSupport.idleUntil(() -> menu.getAdapter().getItemCount() == 3);
            assertNull(StringUtil.getUser(main));
            assertEquals(main.getString(R.string.core2_session_expired), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The Google, Facebook and OK buttons hand off to their SDK's sign-in screen (their servers are not here). */
    @Test
    public void socialButtonsHandOffToTheirSdks() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Login login = openLogin(controller.get()).get();
            // Each startedBy call takes the next intent from the shadow's queue, so every check
            // has to follow its own tap in order.
            tap(login.findViewById(R.id.btn_loginFacebook));
            assertEquals("com.facebook.FacebookActivity", startedBy(login));
            tap(login.findViewById(R.id.btn_loginOkru));
            assertEquals("ru.ok.android.sdk.OkAuthActivity", startedBy(login));
            tap(login.findViewById(R.id.btn_loginGoogle));
            // Only the package prefix is checked, so any activity class under that package passes.
            assertTrue(startedBy(login).startsWith("com.google.android.gms.auth.api.signin"));
        }
    }

    /**
     * Returns the started component's class name, or the action for an implicit intent, which
     * String.valueOf turns into "null" when there is neither. It fails if nothing was started
     * since the last read.
     */
    private static String startedBy(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction());
    }
}
