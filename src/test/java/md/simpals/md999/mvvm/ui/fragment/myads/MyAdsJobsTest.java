/*
 * Runs the full app as ion under Robolectric and works the My ads screen through its views.
 * openMyAds opens it from the drawer and tab selects a page of the ViewPager and returns its list.
 * row and action find an ad's row and press an item of its popup menu. asIon and myAdsOnServer
 * call StringUtil.SIMPALS_API directly to change or check the server's data. Each test acts in the
 * UI, then waits with idleUntil until both the server and the list agree, and puts back any server
 * state it changed in finally.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.other.StringUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My ads in three tabs, and actions on an ad of the list (hide, show, delete). The user is ion (u1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAdsJobsTest {

    static MyAdsFragment openMyAds(Activity_Md999 activity) {
        RecyclerView menu = activity.findViewById(R.id.rcv_filter);
        // Waits for all 11 drawer entries, then lays the menu out so position 3 has a view holder
        // to click.
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof MyAdsFragment);
        return (MyAdsFragment) AppTestSupport.current(activity);
    }

    /** The list of a tab (0 all, 1 active, 2 inactive), once it shows the given title. */
    static RecyclerView tab(Activity_Md999 activity, MyAdsFragment myAds, int position, String title) {
        ((TabLayout) myAds.getView().findViewById(R.id.sliding_tabs)).getTabAt(position).select();
        ViewPager pager = myAds.getView().findViewById(R.id.viewpager);
        // Selecting the tab moves the pager, so the method waits until the pager shows that page.
        AppTestSupport.idleUntil(() -> pager.getCurrentItem() == position);
        // Asks the pager's adapter for the fragment at that position. Its view can appear later,
        // which is why the next line waits.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        AppTestSupport.idleUntil(() -> page.getView() != null
                && texts(page.getView().findViewById(R.id.recycler_myads)).contains(title));
        return page.getView().findViewById(R.id.recycler_myads);
    }

    static List<String> texts(RecyclerView list) {
        list.measure(0, 0);
        // Lays the list out 8000 px tall so every row has a view before its texts are read.
        list.layout(0, 0, 1000, 8000);
        return AppTestSupport.texts(list);
    }

    static View row(RecyclerView list, String title) {
        // Called only for its layout, so the rows exist before they are searched.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    /** The row's menu button, then the popup's item with that text. */
    static void action(RecyclerView list, String title, int itemText) {
        row(list, title).findViewById(R.id.lv_menu_ad).performClick();
        // Lets the popup open before its content view is read.
        AppTestSupport.idleUntil(() -> true);
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.layout_actions);
        // Menu entries are matched by the text of the string resource, not by view id.
        String text = RuntimeEnvironment.getApplication().getString(itemText);
        for (int i = 0; i < items.getChildCount(); i++)
            if (AppTestSupport.texts(items.getChildAt(i)).contains(text)) {
                items.getChildAt(i).performClick();
                return;
            }
        // Fails with the texts of all entries when none matches.
        throw new AssertionError("no item " + text + " in " + AppTestSupport.texts(items));
    }

    static String asIon(String method, String path) {
        // "?token=token-ion" is appended, so the path must carry no query of its own.
        Request.Builder request = new Request.Builder().url(StringUtil.SIMPALS_API + path + "?token=token-ion");
        // Methods other than GET get an empty body, which OkHttp needs for PUT.
        if (!method.equals("GET")) request.method(method, okhttp3.RequestBody.create(null, new byte[0]));
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            // Errors are rethrown unchecked, so this can be called inside idleUntil lambdas.
            throw new AssertionError(e);
        }
    }

    static String myAdsOnServer(String states) {
        Request request = new Request.Builder()
                .url(StringUtil.SIMPALS_API + "user/ads?token=token-ion&lang=ru" + states).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myAdsShowsTheUsersAdsInThreeTabs() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        // Ad 1012 is put into the blocked state for this test and set back to hidden in finally.
        AppTestSupport.adState("1012", "blocked");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            MyAdsFragment myAds = openMyAds(activity);
            TabLayout tabs = myAds.getView().findViewById(R.id.sliding_tabs);
            assertEquals(3, tabs.getTabCount());

            List<String> all = texts(tab(activity, myAds, 0, "Road bike Trek"));
            assertTrue(all.containsAll(List.of("3 rooms, Riscani", "Transport / Bikes")));
            // an ad blocked by the moderators, with no reason given, shows as blocked
            assertTrue(AppTestSupport.texts(row(tab(activity, myAds, 0, "Road bike Trek"), "Samsung Galaxy S21"))
                    .contains(activity.getString(R.string.Blocked)));
            // maria's ad does not belong to ion and must not be listed.
            assertFalse(all.contains("Toyota Corolla"));   // maria's

            List<String> active = texts(tab(activity, myAds, 1, "3 rooms, Riscani"));
            assertFalse(active.contains("Road bike Trek"));

            List<String> inactive = texts(tab(activity, myAds, 2, "Road bike Trek"));
            assertFalse(inactive.contains("3 rooms, Riscani"));

            // own ad → its booster "2 rooms" → favourite removed there: the list reloads a short page,
            // and scrolling after Back goes on with the rest, none lost
            int count = myAdsOnServer("").split("\"_id\"").length - 1;
            RecyclerView list = tab(activity, myAds, 0, "BMW X5 2015");
            row(list, "BMW X5 2015").performClick();
            // Opens BMW X5 2015, then keeps trying until the related ad "2 rooms in the centre"
            // shows and is tapped.
            AppTestSupport.idleUntil(() -> !(AppTestSupport.current(activity) instanceof MyAdsFragment)
                    && tap(AppTestSupport.current(activity).getView(), "2 rooms in the centre"));
            // The ad just opened is kept so the wait can tell when a newer fragment has taken its
            // place.
            Fragment own = AppTestSupport.current(activity);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) != own
                    && AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).getVisibility() == View.VISIBLE);
            AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).performClick();
            // The favourite is removed on the server, and the list has reloaded with fewer rows
            // than there are ads.
            AppTestSupport.idleUntil(() -> !asIon("GET", "user/favorite_ads").contains("1007") && list.getAdapter().getItemCount() < count);
            activity.onBackPressed();
            activity.onBackPressed();
            // After two Back presses, scrolling through the list brings the row count back to the
            // full count from the server.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof MyAdsFragment
                    && texts(list).size() > 0 && list.getAdapter().getItemCount() == count);
        } finally {
            // Adds favourite 1007 back and puts ad 1012 back into the hidden state, even if the
            // test failed.
            asIon("PUT", "user/favorites_ads/1007");
            AppTestSupport.adState("1012", "hidden");
        }
    }

    /** Taps the view showing the text, or its first parent that handles taps; false while none shows it. */
    static boolean tap(View root, String text) {
        // Lays out the lists inside root before its views are searched.
        AppTestSupport.layOutLists(root);
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void hideShowAndDeleteFromTheAdsMenu() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            MyAdsFragment myAds = openMyAds(activity);
            RecyclerView list = tab(activity, myAds, 0, "3 rooms, Riscani");

            action(list, "3 rooms, Riscani", R.string.Hide);
            // The server lists the ad under the hidden state.
            AppTestSupport.idleUntil(() -> myAdsOnServer("&ad_states=hidden").contains("3 rooms, Riscani"));
            // the list is reloaded: the row shows its new state
            String hidden = activity.getString(R.string.Hidden);
            // The list reloads, and the row shows the Hidden label.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(row(list, "3 rooms, Riscani")).contains(hidden));

            action(list, "3 rooms, Riscani", R.string.Show);
            AppTestSupport.idleUntil(() -> myAdsOnServer("&ad_states=public").contains("3 rooms, Riscani"));

            action(list, "Samsung Galaxy S21", R.string.Remove);
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog can be either AlertDialog type, so both are handled.
            if (dialog instanceof androidx.appcompat.app.AlertDialog)
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            else ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // The ad must be gone from both the server and the list.
            AppTestSupport.idleUntil(() -> !myAdsOnServer("").contains("Samsung Galaxy S21")
                    && !texts(list).contains("Samsung Galaxy S21"));
        }
    }

    @Test
    public void historyAndRepublishFromTheAdsMenu() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            RecyclerView list = tab(activity, openMyAds(activity), 0, "BMW 320d");

            action(list, "BMW 320d", R.string.History);
            // The history opens as a DialogFragment tagged "Setting Ad". The wait lasts until it
            // has been added.
            AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Setting Ad") != null);
            androidx.fragment.app.DialogFragment history =
                    (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Setting Ad");
            View events = history.getDialog().getWindow().getDecorView();
            // The events load after the dialog opens, so its window is laid out again on each
            // round.
            AppTestSupport.idleUntil(() -> {
                events.measure(0, 0);
                events.layout(0, 0, 1000, 2000);
                return AppTestSupport.texts(events).contains("Published");
            });
            // The history is closed before the list's menu is used again.
            history.dismiss();

            action(list, "BMW 320d", R.string.Update);
            // Update leads to the payment screen FragmentPayForAd.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof md.simpals.md999.fragments.bad.FragmentPayForAd);
        }
    }
}
