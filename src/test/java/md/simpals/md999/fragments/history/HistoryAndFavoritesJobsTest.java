/*
 * Robolectric tests that open the history and favourites screens from the side menu of
 * Activity_Md999 and check both what the screens show and what the server holds afterwards. The
 * helpers call and send talk to the API directly with the test user's token. They read back
 * history and favourites after UI actions, and in the finally blocks they put back the seeded
 * history entries and favourites that the tests remove. openDrawerEntry waits for the fully bound
 * menu, lays it out and clicks one row. scrollToEnd keeps scrolling a favourites list until its
 * adapter reaches an expected count. Screen loads are asynchronous, so each UI step is followed by
 * AppTestSupport.idleUntil polling.
 */
package md.simpals.md999.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.category.BrowseJobsTest;
import md.simpals.md999.fragments.favorites.FragmentFavorites;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.other.StringUtil;

/**
 * History (viewed ads, searches, clear) from drawer entry 7 and favorites from drawer entry 8,
 * for the seed user ion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryAndFavoritesJobsTest {

    /**
     * Wraps send and turns an IOException into an AssertionError, so the request can run inside
     * idleUntil conditions and finally blocks without a throws clause.
     */
    static String call(String method, String path) {
        try {
            return send(method, path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String send(String method, String path) throws IOException {
        // The token is appended as a query parameter, joined with '&' when the path already has a
        // query. For example, "user/favorite_ads?page=2&page_size=30" gains "&token=…", while
        // "ads/1002" gains "?token=…".
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.SIMPALS_API + path
                + (path.contains("?") ? "&" : "?") + "token=token-ion").openConnection();
        c.setRequestMethod(method);
        // For status 400 and above the error stream is read instead of getInputStream, which would
        // throw. The caller gets the body text either way and never sees the status code.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void openDrawerEntry(Activity_Md999 activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.rcv_filter);
        // The positions that callers pass (7, 8) assume the complete 11-entry menu, so clicking
        // waits until the adapter reports exactly that many items.
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        // Measuring and laying the menu out 4000 px high gives every row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // click would then throw a NullPointerException.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void historyShowsViewedAdsAndSearchesAndClearsThem() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View root = activity.getWindow().getDecorView();
            openDrawerEntry(activity, 7);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentHistory
                    && AppTestSupport.texts(root).contains("Toyota Corolla"));
            FragmentHistory history = (FragmentHistory) AppTestSupport.current(activity);
            // Page 1 of the pager holds the search history, where the seeded query should appear
            // next to the viewed ads on page 0.
            history.viewPager.setCurrentItem(1);
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("bmw"));

            // the menu's "remove" item (id 0) and the confirmation dialog's positive button
            assertTrue(shadowOf(activity).clickMenuItem(0));
            // The confirmation is read from DialogFactory's static alertDialog field rather than
            // found through the window.
            DialogFactory.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Clearing must drop both the viewed ad 1002 and the search from the server's history
            // before the test looks at the screen.
            AppTestSupport.idleUntil(() -> !call("GET", "user/history").contains("1002")
                    && !call("GET", "user/history").contains("bmw"));
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(root).contains("Toyota Corolla"));
        } finally {
            // Viewing ad 1002 and running the search again through the API puts both back into the
            // history. This runs even when an assertion above has failed.
            call("GET", "ads/1002");
            call("GET", "search?query=bmw");
        }
    }

    @Test
    public void favoritesListOpensAnAdAndRemovesOne() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openDrawerEntry(activity, 8);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("2 rooms in the centre"));
            RecyclerView list = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            // The user starts with exactly one favourite, ad 1007, whose title is "2 rooms in the
            // centre".
            assertEquals(1, list.getAdapter().getItemCount());

            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // the row's picture is the one the stand-in serves (light grey), not the no_photo placeholder
            ImageView photo = list.getChildAt(0).findViewById(R.id.img_photo);
            // The wait ends only once the row holds a decoded bitmap whose top-left pixel is the
            // served picture's colour. A placeholder drawable fails both the BitmapDrawable check
            // and the colour check.
            AppTestSupport.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(0xE0, 0xE4, 0xE8));
            list.getChildAt(0).findViewById(R.id.layout_mainData).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd);
            activity.onBackPressed();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites
                    && AppTestSupport.current(activity).getView() != null);
            // After Back the fragment has a new view, so the list is looked up again instead of
            // reusing the old reference.
            RecyclerView again = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            AppTestSupport.idleUntil(() -> again.getAdapter().getItemCount() == 1);
            again.measure(0, 0);
            again.layout(0, 0, 1000, 4000);
            // Deleting from the row must remove ad 1007 on the server first (checked by the next
            // wait), and only then is the emptied adapter checked.
            again.getChildAt(0).findViewById(R.id.image_delete).performClick();
            AppTestSupport.idleUntil(() -> !call("GET", "user/favorite_ads").contains("1007"));
            AppTestSupport.idleUntil(() -> again.getAdapter().getItemCount() == 0);

            // more than a page (1007 and 31 houses), scrolled to the end; one removed on its ad page reloads the list
            // waiting behind it; starred again (now last, on page 2), Back and scrolled on shows every favourite once
            call("PUT", "user/favorites_ads/1007");
            // 1007 plus ads 1015 to 1045 makes 32 favourites, more than one page of 30 (the
            // page_size used below), so the list needs a second page.
            for (int id = 1015; id <= 1045; id++) call("PUT", "user/favorites_ads/" + id);
            openDrawerEntry(activity, 8);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("2 rooms in the centre"));
            RecyclerView third = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            // Scrolling to the end loads page 2, giving 30 + 2 = 32 rows.
            scrollToEnd(third, 32);
            // Row 0 is ad 1007. Unstarring it on its ad page makes the favourites list left behind
            // reload only page 1, which is the 30 counted below.
            third.getChildAt(0).findViewById(R.id.layout_mainData).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                    && AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).getVisibility() == View.VISIBLE);
            AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).performClick();
            AppTestSupport.idleUntil(() -> !call("GET", "user/favorite_ads").contains("1007"));
            AppTestSupport.idleUntilServerQuiet();
            AppTestSupport.idleUntil(() -> third.getAdapter().getItemCount() == 30);   // page 1 reloaded
            // Starring 1007 again puts it last, so it is now on page 2, as the server query with
            // page=2 confirms.
            AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).performClick();
            AppTestSupport.idleUntil(() -> call("GET", "user/favorite_ads?page=2&page_size=30").contains("1007"));
            activity.onBackPressed();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites
                    && ((RecyclerView) AppTestSupport.current(activity).getView().findViewById(R.id.adsList)).getAdapter().getItemCount() == 30);
            // After Back the list holds page 1 again. The test waits for pending requests, then
            // scrolls so page 2 is fetched once.
            AppTestSupport.idleUntilServerQuiet();
            scrollToEnd(third, 32);
            List<String> titles = AppTestSupport.texts(third);
            // Only the favourite titles are kept. A set size of 32 together with a list size of 32
            // means all 32 favourites show and none shows twice.
            titles.removeIf(text -> !text.equals("2 rooms in the centre") && !text.startsWith("Townhouse "));
            assertEquals(titles.toString(), 32, new HashSet<>(titles).size());
            assertEquals(32, titles.size());

            // opened anew (page 1 alone): one removed on its ad page, Back, one removed by its row's delete,
            // then scrolled to the end: the 30 left show, each once
            openDrawerEntry(activity, 8);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites
                    && ((RecyclerView) AppTestSupport.current(activity).getView().findViewById(R.id.adsList)).getAdapter().getItemCount() == 30);
            RecyclerView fourth = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            // The list is not scrolled here, so only page 1 is loaded. Its first row is now ad
            // 1015, because 1007 was moved to the end.
            fourth.getChildAt(0).findViewById(R.id.layout_mainData).performClick();   // as laid out on the screen: page 2 not asked for
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                    && AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).getVisibility() == View.VISIBLE);
            AppTestSupport.current(activity).getView().findViewById(R.id.fav_favorite).performClick();
            // Matching the id with its quotes ties the check to the id as a quoted JSON value
            // rather than to any longer number containing those digits.
            AppTestSupport.idleUntil(() -> !call("GET", "user/favorite_ads").contains("\"1015\""));
            activity.onBackPressed();
            AppTestSupport.idleUntilServerQuiet();
            // Page 1 refills to 30 from the 31 favourites that remain after 1015 was removed.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFavorites && fourth.getAdapter().getItemCount() == 30);
            RecyclerView fifth = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            // The first row is now "Townhouse 4, Durlesti". Deleting it leaves 32 − 1 − 1 = 30
            // favourites, which the full scroll below must show once each.
            fifth.getChildAt(0).findViewById(R.id.image_delete).performClick();
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(fifth).contains("Townhouse 4, Durlesti"));
            AppTestSupport.idleUntilServerQuiet();
            scrollToEnd(fifth, 30);
            List<String> left = AppTestSupport.texts(fifth);
            left.removeIf(text -> !text.equals("2 rooms in the centre") && !text.startsWith("Townhouse "));
            assertEquals(left.toString(), 30, new HashSet<>(left).size());
        } finally {
            // Re-adding 1007 and deleting 1015–1045 returns the user to the single seeded
            // favourite, whatever point the test reached.
            call("PUT", "user/favorites_ads/1007");
            for (int id = 1015; id <= 1045; id++) call("DELETE", "user/favorites_ads/" + id);
        }
    }

    /** Scrolls the list, laid out tall enough for all its rows, to its end until it holds the given count. */
    private static void scrollToEnd(RecyclerView list, int count) {
        // Each poll scrolls far past the last row through BrowseJobsTest.allRows, so a load
        // triggered by reaching the end can run between polls. The poll succeeds once the adapter
        // holds exactly count items.
        AppTestSupport.idleUntil(() -> {
            BrowseJobsTest.allRows(list).scrollBy(0, 100_000);
            return list.getAdapter().getItemCount() == count;
        });
    }
}
