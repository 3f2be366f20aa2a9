/*
 * Drives the app's subscription screens end to end under Robolectric, for the subscriptions list,
 * a subcategory's search and a seller's profile. Each test logs in as ion, launches the main
 * activity, clicks views found by id or by text, and waits with AppTestSupport.idleUntil for the
 * expected fragment or text. It then reads the subscriptions endpoint before and after each save
 * to see what was stored. The private helpers share no state: openSubscriptions and openedList
 * wait for the subscriptions RecyclerView to show a text, and rowOf then picks that row. The find,
 * clickText and listIn helpers walk view trees. Lists are measured and laid out by hand before
 * their children are read, because a RecyclerView has child views only for rows it has laid out.
 */
package md.simpals.md999.fragments.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.category.BrowseJobsTest;
import md.simpals.md999.fragments.category.FragmentSubcategory;
import md.simpals.md999.fragments.profile.FragmentProfile;

/**
 * The subscriptions list (open, edit, remove) from the drawer; subscribing to a search from a
 * subcategory's ad list; subscribing to a user from the seller's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubscribeJobsTest {

    /**
     * Read back after every save; the assertions search this response's raw JSON text, and its
     * token matches the one each test logs in with.
     */
    private static final String SUBSCRIPTIONS = "site/api/v3/user/subscriptions?token=token-ion";

    @Test
    public void subscriptionsListOpensEditsAndRemovesASubscription() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Returns only once a row with "maria" is shown, so the account's subscriptions must
            // already include one for that user.
            RecyclerView list = openSubscriptions(activity);

            // open: the subscribed user's ads
            rowOf(list, "maria").findViewById(R.id.lv_subscription).performClick();
            // Waiting on an ad title as well as the fragment type covers the ads arriving after
            // the fragment is shown.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowList
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("Toyota Corolla"));
            // its rows tell the time on the 24-hour clock (the Corolla was posted at 17:10 UTC)
            String posted = DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(1765818600).atZone(ZoneId.systemDefault()));
            // The expected time is formatted in the JVM's zone, so the check holds in any zone;
            // only a row text ending in a space plus HH:mm is required, and the text before it is
            // not checked.
            assertTrue(AppTestSupport.texts(AppTestSupport.current(activity).getView()).stream().anyMatch(text -> text.endsWith(" " + posted)));
            activity.onBackPressed();
            // Looked up again after going back, so rows are read from the view that is now shown.
            list = openedList(activity);

            // edit: ads with photos only, saved on the server
            rowOf(list, "maria").findViewById(R.id.lv_setting).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeUser);
            View edit = AppTestSupport.current(activity).getView();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(edit).contains("maria"));
            // Precondition: no subscription is stored with the flag on; a substring test on the
            // raw JSON would also match any other subscription's flag.
            assertFalse(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"ad_image_required\":true"));
            edit.findViewById(R.id.switch_photo).performClick();
            edit.findViewById(R.id.buttonn_subscribe).performClick();
            // The server is read only once saving has returned to the subscriptions list.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe);
            assertTrue(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"ad_image_required\":true"));

            // edited again, the option shows on; switched off, it is stored off
            list = openedList(activity);
            AppTestSupport.idleUntilServerQuiet();   // the list as reloaded after the edit, not as it was before
            rowOf(list, "maria").findViewById(R.id.lv_setting).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeUser);
            View again = AppTestSupport.current(activity).getView();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(again).contains("maria"));
            CompoundButton photos = again.findViewById(R.id.switch_photo);
            // The switch shows the stored flag, so the edit screen reads it back instead of
            // starting off.
            assertTrue(photos.isChecked());
            photos.performClick();
            again.findViewById(R.id.buttonn_subscribe).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe);
            // Toggled off and saved, no subscription may carry the flag as true.
            assertFalse(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"ad_image_required\":true"));

            // remove, after confirming
            list = openedList(activity);
            rowOf(list, "maria").findViewById(R.id.lv_setting).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeUser);
            View delete = AppTestSupport.current(activity).getView().findViewById(R.id.iv_delete);
            // The delete icon is waited for until visible before it is clicked.
            AppTestSupport.idleUntil(() -> delete.getVisibility() == View.VISIBLE);
            delete.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The dialog's positive button confirms; removal returns to the subscriptions list.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe);
            // No stored subscription may mention the quoted name any longer.
            assertFalse(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"maria\""));
            RecyclerView after = (RecyclerView) AppTestSupport.current(activity).getView().findViewById(R.id.recycler_subscribe);
            // The on-screen list must also drop the row, which idleUntil waits for as it reloads.
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(after).contains("maria"));

            // a search, edited: it keeps its query, and opened, it lists the ads that query finds
            rowOf(openedList(activity, "Rooms"), "Rooms").findViewById(R.id.lv_setting).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeFilter);
            // Saved without changes, so the check below shows the editor resends the existing
            // query and query_string intact.
            AppTestSupport.current(activity).getView().findViewById(R.id.buttonn_subscribe).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe);
            String stored = AppTestSupport.serverGet(SUBSCRIPTIONS);
            // The whole response is the failure message, so a mismatch prints what was stored.
            assertTrue(stored, stored.contains("\"query\":\"rooms\"") && stored.contains("\"query_string\":\"query=rooms\""));
            rowOf(openedList(activity, "Rooms"), "Rooms").findViewById(R.id.lv_subscription).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowList
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("2 rooms in the centre"));
            // The opened subscription lists only what its query finds: the centre flat matches,
            // the Botanica one must be absent.
            assertFalse(AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("1 room, Botanica"));
        }
    }

    @Test
    public void searchOfASubcategoryIsSubscribedFromItsAdList() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // openSubcategory returns the ad list once it holds at least one row.
            RecyclerView ads = openSubcategory(activity, "Real estate", "Apartments");
            View list = AppTestSupport.current(activity).getView();
            ((SearchView) list.findViewById(R.id.ev_search)).setQuery("rooms", true);
            // setQuery with submit true runs the search; the wait ends when the matching ad shows
            // and the non-matching one is gone.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(ads).contains("2 rooms in the centre") && !AppTestSupport.texts(ads).contains("1 room, Botanica"));

            // two values of an option, set in its editor: the panel counts the searched ads that have one
            list.findViewById(R.id.iv_filter).performClick();
            View panel = list.findViewById(R.id.navigation_drawer_filter);
            RecyclerView filters = panel.findViewById(R.id.rcv_filter);
            // The panel's options load asynchronously, so picking waits for at least one.
            AppTestSupport.idleUntil(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 0);
            BrowseJobsTest.pickOption(activity, panel, "Rooms", "1 room", "2 rooms");
            // Picking the values returns to the ads list; its view must be attached again before
            // the panel is reopened from it.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList && list.isAttachedToWindow());
            list.findViewById(R.id.iv_filter).performClick();
            TextView count = panel.findViewById(R.id.count_button);
            // The count button starts with the number of searched ads having a chosen value; "1 "
            // means one such ad.
            AppTestSupport.idleUntil(() -> count.getText().toString().startsWith("1 "));

            // subscribed: the word and both values are stored, and the subscription lists the ads they find
            panel.findViewById(R.id.tv_abonament).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeFilter);
            View screen = AppTestSupport.current(activity).getView();
            RecyclerView chosen = screen.findViewById(R.id.recyclerview_subscribe);
            // Laid out by hand on each poll (1000 by 4000 px) so the summary rows exist; the
            // bulleted "Rooms: " line shows the chosen option was carried over.
            AppTestSupport.idleUntil(() -> {
                chosen.measure(0, 0);
                chosen.layout(0, 0, 1000, 4000);
                return AppTestSupport.texts(chosen).contains("\u2022 Rooms: ");
            });
            // The title is absent beforehand, so the lookup by title below can only find this new
            // record.
            assertFalse(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("Rooms to watch"));
            ((EditText) screen.findViewById(R.id.ev_title_notification)).setText("Rooms to watch");
            screen.findViewById(R.id.buttonn_subscribe).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // back, the list reloads its ads
            // Waiting for the loader to hide lets the reload finish before the server is read.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity).getView().findViewById(R.id.loader).getVisibility() == View.GONE);
            JsonObject stored = null;
            // The record is found by title in the subscriptions array; if none matches, stored
            // stays null and the next line throws instead of failing an assertion.
            for (JsonElement one : JsonParser.parseString(AppTestSupport.serverGet(SUBSCRIPTIONS)).getAsJsonObject().getAsJsonArray("subscriptions"))
                if (one.getAsJsonObject().get("title").getAsString().equals("Rooms to watch")) stored = one.getAsJsonObject();
            assertEquals("search_query", stored.get("type").getAsString());
            assertEquals("real-estate/apartments", stored.get("subcategory_url").getAsString());
            assertEquals("rooms", stored.get("query").getAsString());
            // Split on & so the parameters are checked in any order; o_241 occurs twice, once for
            // each chosen value, 1 and 2.
            List<String> query = List.of(stored.get("query_string").getAsString().split("&"));
            assertTrue(query.toString(), query.contains("query=rooms") && query.contains("o_241=1") && query.contains("o_241=2"));

            // The subscriptions list opens it and edits it: its ads, then its settings reopen on the stored search (the main drawer's menu, not the filter panel's list)
            AppTestSupport.clickRow(activity.findViewById(R.id.navigation_drawer).findViewById(R.id.rcv_filter), 6);
            rowOf(openedList(activity, "Rooms to watch"), "Rooms to watch").findViewById(R.id.lv_subscription).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowList
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("2 rooms in the centre"));
            List<String> found = AppTestSupport.texts(AppTestSupport.current(activity).getView());
            // The stored values narrow the results as the panel did, so neither of these ads may
            // be listed.
            assertFalse(found.contains("1 room, Botanica") || found.contains("3 rooms, Riscani"));
            activity.onBackPressed();
            RecyclerView subscriptions = openedList(activity, "Rooms to watch");
            rowOf(subscriptions, "Rooms to watch").findViewById(R.id.lv_setting).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeFilter);
            // Reopened settings show the stored title, so the editor loads the saved search.
            assertTrue(AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("Rooms to watch"));
        }
    }

    @Test
    public void sellerIsSubscribedFromHisProfile() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Opens the list that holds the Mountain bike ad, whose page names the seller victor.
            RecyclerView ads = openSubcategory(activity, "Transport", "Bikes");
            AppTestSupport.clickRowWithText(ads, "Mountain bike");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("victor"));
            // clickText climbs from the name's text view to the nearest ancestor that handles
            // clicks.
            clickText(AppTestSupport.current(activity).getView(), "victor");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentProfile
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("victor"));

            AppTestSupport.idleUntil(() -> {   // the menu opens once the profile has loaded
                AppTestSupport.current(activity).getView().findViewById(R.id.iv_delete).performClick();
                // The click is repeated on each poll, so the first click after the profile loads
                // is the one that opens the popup.
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            });
            // The popup's rows are MenuItem objects in a ListView, so the subscribe item is
            // matched by id and not by position.
            ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            for (int i = 0; i < menu.getAdapter().getCount(); i++)
                if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.subscribe_user) menu.performItemClick(null, i, 0);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeUser);
            // The seller's subscription is stored under subject_user_id u3, and is absent before
            // saving.
            assertFalse(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"subject_user_id\":\"u3\""));
            AppTestSupport.current(activity).getView().findViewById(R.id.buttonn_subscribe).performClick();
            // Saving returns to the profile, and only then is the server read.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentProfile);
            assertTrue(AppTestSupport.serverGet(SUBSCRIPTIONS).contains("\"subject_user_id\":\"u3\""));
        }
    }

    /** Home, a category, its subcategory: the subcategory's ad list. */
    private static RecyclerView openSubcategory(Activity_Md999 activity, String category, String subcategory) {
        RecyclerView home = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
        // The home list fills asynchronously, so the category row is waited for before it is
        // clicked.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(home).contains(category));
        AppTestSupport.clickRowWithText(home, category);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategory
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(subcategory));
        // In FragmentSubcategory the subcategories are rows of the rcv_filter list.
        AppTestSupport.clickRowWithText(AppTestSupport.current(activity).getView().findViewById(R.id.rcv_filter), subcategory);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList);
        RecyclerView ads = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
        // At least one ad must load; callers then read rows from this list.
        AppTestSupport.idleUntil(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() > 0);
        return ads;
    }

    /** Taps the nearest clickable view around the text. */
    private static void clickText(View root, String text) {
        View found = find(root, text);
        // Fails with "no" plus the text when no visible view shows it.
        assertTrue("no " + text, found != null);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
    }

    /**
     * Depth first in child order, returning the first ListView or null; at its one call site a
     * null would throw when the adapter is read.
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

    /**
     * Depth first; views that are not VISIBLE are skipped with their whole subtree, and
     * contentEquals needs the whole text to match, not a part of it.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof RecyclerView) {
            // A RecyclerView is laid out at 1000 by 8000 px first, so its rows exist as children
            // to search.
            view.measure(0, 0);
            view.layout(0, 0, 1000, 8000);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static RecyclerView openSubscriptions(Activity_Md999 activity) {
        AppTestSupport.clickRow(activity.findViewById(R.id.rcv_filter), 6);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe);
        return openedList(activity);
    }

    private static RecyclerView openedList(Activity_Md999 activity) {
        // Defaults to "maria"; after that row is removed the callers pass another text, since
        // waiting for it would never end.
        return openedList(activity, "maria");
    }

    /** The subscriptions list once it shows the text. */
    private static RecyclerView openedList(Activity_Md999 activity, String text) {
        // The view is checked too, because the fragment can be current before its view is created.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentMenuSubscribe
                && AppTestSupport.current(activity).getView() != null);
        RecyclerView list = AppTestSupport.current(activity).getView().findViewById(R.id.recycler_subscribe);
        // Laid out on every poll so rows bound since the last poll become children that texts can
        // read.
        AppTestSupport.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            return AppTestSupport.texts(list).contains(text);
        });
        return list;
    }

    /**
     * Returns the first laid-out row containing the text, searching only rows that fit in the 1000
     * by 4000 px layout; on failure every text in the list is reported.
     */
    private static View rowOf(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(list));
    }
}
