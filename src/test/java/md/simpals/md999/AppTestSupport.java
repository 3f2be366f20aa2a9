package md.simpals.md999;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.userData.Account;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.stubserver.StubServer;

/**
 * What the job tests share: the stand-in server on this machine (started once, on the port of the
 * server setting), the app started from Activity_Md999 as a user starts it, and waiting for the
 * server's answers.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * The stand-in server, started once a JVM. Robolectric loads this class again in each sandbox,
     * so the running server is marked in the system properties, which all sandboxes share.
     */
    public static synchronized void server() throws IOException {
        if (System.getProperty("md999.stubServerStarted") != null) return;
        StubServer started = StubServer.start(java.net.URI.create(StringUtil.SHARE_API).getPort());
        System.getProperties().put(StubServer.class.getName(), started);   // for billingPaid from any sandbox
        System.setProperty("md999.stubServerStarted", "true");
    }

    /**
     * Switches the stand-in's billing (unpaid unless a test switches it). The server may have been
     * started by another sandbox's copy of its class, hence the call by name.
     */
    public static void billingPaid(boolean paid) throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        running.getClass().getMethod("setBillingPaid", boolean.class).invoke(running, paid);
    }

    /** The last phone-verification code the stand-in sent (null before any), reached as billingPaid reaches it. */
    public static String lastVerificationCode() throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        return (String) running.getClass().getMethod("getLastVerificationCode").invoke(running);
    }

    /** The clicks the stand-in counted on the ad's boosters, reached as billingPaid reaches it. */
    public static int boosterClicks(String adId) throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        return (Integer) running.getClass().getMethod("getBoosterClicks", String.class).invoke(running, adId);
    }

    /** Sets an ad's state on the stand-in, as its moderators do; reached as billingPaid reaches it. */
    public static void adState(String adId, String state) throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        running.getClass().getMethod("setAdState", String.class, String.class).invoke(running, adId, state);
    }

    /** Sets the lowest Android version on the stand-in, reached as billingPaid reaches it. */
    public static void minAndroid(double version) throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        running.getClass().getMethod("setMinAndroid", double.class).invoke(running, version);
    }

    /** Makes the stand-in's websocket refuse connections (or accept them again); the connections opened so far. */
    public static int refuseSockets(boolean refuse) throws Exception {
        server();
        Object running = System.getProperties().get(StubServer.class.getName());
        return (Integer) running.getClass().getMethod("refuseSockets", boolean.class).invoke(running, refuse);
    }

    /** True when the stand-in answers no request and answered the last one 300 ms ago or more. */
    public static boolean serverQuiet() {
        Object running = System.getProperties().get(StubServer.class.getName());
        try {
            return (Boolean) running.getClass().getMethod("isQuiet", long.class).invoke(running, 300L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the stand-in has answered all that the app asked for, and the answers have been handled. */
    public static void idleUntilServerQuiet() {
        idleUntil(AppTestSupport::serverQuiet);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<Activity_Md999> launch() throws IOException {
        server();
        // What an earlier test asked for and had not received when it ended is posted to the main looper
        // later, for screens that are gone: wait until the stand-in has answered it all, then drop it.
        long end = System.currentTimeMillis() + 10_000;
        while (!serverQuiet() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowPausedLooper.resetLoopers();
        // ButterKnife's click debounce is re-enabled by a runnable on the main looper; a test that ends
        // before it runs would leave every @OnClick of the next test dead (the looper is reset between tests).
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The providers of the manifest are not created by Robolectric; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "md.simpals.md999.com.squareup.picasso");
        // Firebase's starts the default FirebaseApp; the one a previous test started (another application) goes first.
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "md.simpals.md999.firebaseinitprovider");
        ActivityController<Activity_Md999> controller = Robolectric.buildActivity(Activity_Md999.class).setup();
        idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return controller;
    }

    /** Logs in as a user of the stand-in's seed data, the way a successful log-in stores it. */
    public static void logInAs(String userId, String login, String token) {
        User user = new User();
        user.setToken(token);
        user.setCookie("auth=" + token);
        Account account = new Account();
        account.setUserId(userId);
        account.setLogin(login);
        user.setAccount(account);
        StringUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Runs the main looper (Retrofit callbacks, Rx, handlers) until the condition holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Lays the list out and taps its row at the position, as a user taps it. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        holder.itemView.performClick();
    }

    /** Lays the list out and taps the first row showing the text; fails when no row shows it. */
    public static void clickRowWithText(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** A finger's tap on the view at the point; a single tap is confirmed once the double-tap time has passed. */
    public static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The body of a GET to the stand-in server (path under the server setting), to see what it stored. */
    public static String serverGet(String path) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StringUtil.SERVER + path).openConnection();
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    public static Fragment current(Activity_Md999 activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Lays out every list in the tree (Robolectric lays out only what the window measured), so its rows exist. */
    public static void layOutLists(View root) {
        if (root instanceof RecyclerView) {
            root.measure(0, 0);
            root.layout(0, 0, 1000, 4000);
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) layOutLists(((ViewGroup) root).getChildAt(i));
    }

    /** Every text shown in the view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static File screenshot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
