/*
 * Browses the app through Robolectric: home category rows, subcategory ad lists with refresh and
 * paging, the home search box, the filter drawer and the map view. openList and clickRow carry the
 * navigation. They wait with AppTestSupport.idleUntil until the expected fragment is current and
 * shows an expected text, so tests touch views only once those views have loaded. The helpers
 * measure and lay out RecyclerViews by hand at fixed sizes, because rows can be read or clicked
 * only after a layout pass. Each test owns its activity through a try-with-resources controller.
 */
package md.simpals.md999.fragments.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.MapShadows;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentSearchAds;
import md.simpals.md999.fragments.filter.FragmentFiltersFeature;
import md.simpals.md999.fragments.filter.FragmentFiltersOptions;
import md.simpals.md999.fragments.filter.FragmentFiltersRange;
import md.simpals.md999.map.extendedItems.ExtendedMarker;


/**
 * Subcategories, the ad list of a subcategory, its filters and its map, reached from the home
 * screen's category rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseJobsTest {

    /** Home → "Transport" → its subcategories → "Cars": the list of the subcategory's ads. */
    public static FragmentAdsList openCars(ActivityController<Activity_Md999> controller) {
        // Bikes must also be listed among Transport's subcategories, and the Cars list counts as
        // ready once BMW X5 2015 shows.
        return openList(controller.get(), "Transport", "Cars", "Bikes", "BMW X5 2015");
    }

    /** Home → the category → its subcategories (the sibling among them) → the subcategory's list, once it shows the title. */
    static FragmentAdsList openList(Activity_Md999 activity, String category, String subcategory, String sibling, String title) {
        // Home is ready when the decor view shows the category name anywhere. The row is then
        // clicked inside the current fragment's adsList.
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(category));
        clickRow(AppTestSupport.current(activity).getView().findViewById(R.id.adsList), category);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategory
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(subcategory));
        View sub = AppTestSupport.current(activity).getView();
        // The sibling check runs once, right after the wait, so it requires all subcategories to
        // arrive together with the one waited for.
        assertTrue(AppTestSupport.texts(sub).contains(sibling));
        clickRow(sub.findViewById(R.id.rcv_filter), subcategory);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(title));
        // The cast holds because the wait above ends only when a FragmentAdsList is current.
        return (FragmentAdsList) AppTestSupport.current(activity);
    }

    /** Clicks the row of the list that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        // Exact 1000 by 4000 specs give the list a known size so its rows are bound before they
        // are read, and rows outside that height are not found. The first matching row is clicked.
        // With no match, an AssertionError lists every text the list showed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(list));
    }

    @Test
    public void categoryRowOpensSubcategoriesAndTheirAdList() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            FragmentAdsList list = openCars(controller);
            View view = list.getView();
            // texts is flattened in view order, so the equality below checks both the content and
            // the order of rows, including BMW X5 2015 appearing twice.
            List<String> texts = AppTestSupport.texts(view);
            // the booster row (the boosted BMW) heads the list, then the subcategory's four ads
            assertEquals(List.of("Cars", "BMW X5 2015", "21000€", "BMW X5 2015", "21000€", "Toyota Corolla", "7500€",
                    "Dacia Logan", "4200€", "BMW 320d", "12500€"), texts);
            // Mountain bike must not appear in the Cars list.
            assertFalse(texts.contains("Mountain bike"));

            RecyclerView ads = view.findViewById(R.id.adsList);
            // Position 2 is the first ad row after the header and booster row, and the grid button
            // must give it a different view type.
            int rowType = ads.getAdapter().getItemViewType(2);
            view.findViewById(R.id.iv_grid).performClick();
            assertNotEquals(rowType, ads.getAdapter().getItemViewType(2));

            // onRefresh is called directly on the fragment, so the indicator must be on at once.
            // The wait then needs the indicator off and the same item count as before, so the
            // refresh neither adds nor drops rows.
            int rows = ads.getAdapter().getItemCount();
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            assertTrue(((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh)).isRefreshing());
            AppTestSupport.idleUntil(() -> !((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh)).isRefreshing()
                    && ads.getAdapter().getItemCount() == rows);
            assertTrue(AppTestSupport.texts(view).containsAll(List.of("BMW X5 2015", "Toyota Corolla", "Dacia Logan", "BMW 320d")));
            // the later row's photo has come; the ad without one keeps the app's own placeholder
            AppTestSupport.idleUntil(() -> shadowOf(photo(ads, "BMW 320d")).getCreatedFromResId() != R.drawable.no_photo);
            assertEquals(R.drawable.no_photo, shadowOf(photo(ads, "Dacia Logan")).getCreatedFromResId());
        }
    }

    /** The picture in the list's row that shows the title. */
    private static Drawable photo(RecyclerView list, String title) {
        // Lays the list out at a fixed 1000 by 4000 so its rows are attached, then returns the
        // img_photo drawable of the first row showing the title. Throws an AssertionError if no
        // row shows it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(title))
                return ((ImageView) list.getChildAt(i).findViewById(R.id.img_photo)).getDrawable();
        throw new AssertionError("no row " + title);
    }

    /** Paging: scrolled to the end, a little back up and down again while page 2 is on its way, each ad shows once. */
    @Test
    public void scrollingBackAndForthWhileThePageLoadsShowsEachAdOnce() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            FragmentAdsList list = openList(controller.get(), "Real estate", "Houses", "Apartments", "House with garden");
            RecyclerView ads = list.getView().findViewById(R.id.adsList);
            // Scrolling far past the end reaches the last loaded row. The short scroll back and
            // forth then repeats the end-of-list position while the next page may still be
            // loading.
            ads.scrollBy(0, 100_000);
            ads.scrollBy(0, -300);
            ads.scrollBy(0, 300);
            // Waits for the last house to appear in the fully laid-out list; allRows lays out the
            // whole list so no row is missed.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(allRows(ads)).contains("Townhouse 33, Durlesti"));
            AppTestSupport.idleUntil(() -> true);
            List<String> houses = new java.util.ArrayList<>();
            // The substring "ouse" matches both "House with garden" and "Townhouse 33, Durlesti"
            // whatever the case of the H, and it never matches a price. Comparing the list size
            // with the set size fails on any text shown twice.
            for (String text : AppTestSupport.texts(allRows(ads))) if (text.contains("ouse")) houses.add(text);
            // the seed's 34 houses (and any that another test published), each once
            assertTrue(houses.size() >= 34);
            assertEquals(houses.size(), new java.util.HashSet<>(houses).size());

            // pulled to refresh (page 1 again), then scrolled on: page 2 follows, every house once more
            list.onRefresh();
            AppTestSupport.idleUntil(() -> !((SwipeRefreshLayout) list.getView().findViewById(R.id.swiperefresh)).isRefreshing());
            AppTestSupport.idleUntilServerQuiet();   // page 1's rows are drawn once its boosters' answer is in
            ads.scrollBy(0, 100_000);
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(allRows(ads)).contains("Townhouse 33, Durlesti"));
            AppTestSupport.idleUntil(() -> true);
            assertEquals(new java.util.HashSet<>(houses).size(), AppTestSupport.texts(allRows(ads)).stream().filter(text -> text.contains("ouse")).count());
        }
    }

    /** The list laid out tall enough for all its rows. */
    public static RecyclerView allRows(RecyclerView list) {
        // An exact height of 100_000 px lets the RecyclerView bind every row that fits, so texts
        // can read far beyond the screen. The same list is returned so calls can be chained.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        return list;
    }

    @Test
    public void homeSearchBoxSuggestsAndFindsAds() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View root = activity.getWindow().getDecorView();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("Transport"));
            SearchView search = root.findViewById(R.id.search_actin_bar);
            // setIconified(false) expands the search box, and setQuery with false types the query
            // without submitting it.
            search.setIconified(false);
            search.setQuery("toyo", false);
            RecyclerView suggestions = root.findViewById(R.id.recycler_autocomplete);
            AppTestSupport.idleUntil(() -> suggestions.getAdapter().getItemCount() > 0);
            // a suggestion, then the subcategory it is found in with the most popular phrase to search there
            assertEquals(List.of("Toyota Corolla", "Transport / Cars", "Toyota Corolla"), AppTestSupport.texts(suggestions));
            // Submitting with true opens FragmentSearchAds. The wait also needs Toyota Corolla
            // listed, and BMW 320d must then be absent.
            search.setQuery("toyota", true);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSearchAds
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("Toyota Corolla"));
            List<String> texts = AppTestSupport.texts(AppTestSupport.current(activity).getView());
            assertFalse(texts.contains("BMW 320d"));
        }
    }

    /** The filter drawer of the list, one option chosen, the result count, the list filtered, then reset. */
    @Test
    public void filterDrawerNarrowsTheListAndResets() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentAdsList list = openCars(controller);
            // iv_filter opens the drawer inside the list's own view. Its rcv_filter adapter is
            // filled later, hence the wait for a non-empty adapter.
            list.getView().findViewById(R.id.iv_filter).performClick();
            View drawer = list.getView().findViewById(R.id.navigation_drawer_filter);
            RecyclerView filters = drawer.findViewById(R.id.rcv_filter);
            AppTestSupport.idleUntil(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 0);

            pickOption(activity, drawer, "Brand", "BMW");
            // Done in the option editor returns to the list fragment. The drawer is looked up
            // again after it is reopened.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) == list && list.getView() != null);
            // the drawer reopened after Done shows its filters again
            list.getView().findViewById(R.id.iv_filter).performClick();
            View back = list.getView().findViewById(R.id.navigation_drawer_filter);
            AppTestSupport.layOutLists(back);
            assertTrue(AppTestSupport.texts(back).contains("Brand"));
            TextView count = back.findViewById(R.id.count_button);
            // Of the four Cars ads, BMW X5 2015 and BMW 320d are BMWs, so the count button text
            // starts with "2 ".
            AppTestSupport.idleUntil(() -> count.getText().toString().startsWith("2 "));

            // Applying the count must remove Toyota Corolla and keep BMW 320d. Waiting for both
            // conditions avoids reading the list in the middle of an update.
            count.performClick();
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(list.getView()).contains("Toyota Corolla")
                    && AppTestSupport.texts(list.getView()).contains("BMW 320d"));

            AppTestSupport.idleUntilServerQuiet();   // the filtered list's answers all in, as a user waits for them
            // Cancel clears the brand filter, which brings Toyota Corolla back.
            back.findViewById(R.id.buttonCancel).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list.getView()).contains("Toyota Corolla"));

            // a reversed price range is refused and its editor stays
            list.getView().findViewById(R.id.iv_filter).performClick();
            // The range editor is ready once its button1 reads eur.
            clickRow(back.findViewById(R.id.rcv_filter), "Price");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFiltersRange
                    && "eur".contentEquals(((TextView) AppTestSupport.current(activity).getView().findViewById(R.id.button1)).getText()));
            View range = AppTestSupport.current(activity).getView();
            ((EditText) range.findViewById(R.id.edit_min)).setText("20000");
            ((EditText) range.findViewById(R.id.edit_max)).setText("10000");
            // A minimum of 20000 above a maximum of 10000 is reversed. Done must show the
            // marked-fields message and leave FragmentFiltersRange current.
            range.findViewById(R.id.btn_done).performClick();
            AppTestSupport.idleUntil(() -> true);
            assertEquals("Check the marked fields", ((TextView) range.findViewById(R.id.txt_invalidInputMessage)).getText().toString());
            assertTrue(AppTestSupport.current(activity) instanceof FragmentFiltersRange);

            // a range applied (Toyota Corolla, BMW 320d), then a word submitted: the word drops it, the panel
            // reopened has no chosen value, and a value picked there counts the word's ads
            ((EditText) range.findViewById(R.id.edit_min)).setText("5000");
            ((EditText) range.findViewById(R.id.edit_max)).setText("15000");
            // The range 5000 to 15000 keeps Toyota Corolla at 7500€ and BMW 320d at 12500€. It
            // drops Dacia Logan at 4200€ and BMW X5 2015 at 21000€, so the count reads "2 ".
            range.findViewById(R.id.btn_done).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) == list && count.getText().toString().startsWith("2 "));
            count.performClick();
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(list.getView()).contains("Dacia Logan"));
            AppTestSupport.idleUntilServerQuiet();
            ((SearchView) list.getView().findViewById(R.id.ev_search)).setQuery("diesel", true);
            // Submitting diesel in the list's own search box must remove both range matches, which
            // the wait checks.
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(list.getView()).contains("BMW 320d")
                    && !AppTestSupport.texts(list.getView()).contains("Toyota Corolla"));
            list.getView().findViewById(R.id.iv_filter).performClick();
            AppTestSupport.idleUntilServerQuiet();
            // A hidden bottom_filter after reopening shows that no filter value is chosen any
            // more.
            assertEquals(View.GONE, back.findViewById(R.id.bottom_filter).getVisibility());
            pickOption(activity, back, "Brand", "BMW");
            // Brand BMW now counts only the word's ads, and exactly one of them matches, giving "1
            // ".
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) == list && count.getText().toString().startsWith("1 "));
        }
    }

    /** Picks the values in the editor of the panel's option and closes the editor with Done. */
    public static void pickOption(Activity_Md999 activity, View panel, String option, String... values) {
        // Opens the option's editor and waits until it shows every requested value. It then clicks
        // each value in order and presses Done. With no values, the wait is met by the fragment
        // alone and Done closes with nothing picked.
        clickRow(panel.findViewById(R.id.rcv_filter), option);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFiltersOptions
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).containsAll(List.of(values)));
        View options = AppTestSupport.current(activity).getView();
        for (String value : values) clickRow(options.findViewById(R.id.rcv_filter), value);
        options.findViewById(R.id.btn_done).performClick();
    }

    /** The list's map button (storage granted): the stand-in's clusters as markers, a feature filter, a cluster's ads. */
    @Test
    @Config(shadows = {MapShadows.ZoomButtons.class, MapShadows.ListOffLooper.class})
    public void mapButtonShowsTheClustersAFeatureFiltersAndAClustersWindowListsItsAds() throws Exception {
        // The storage permission is granted through Robolectric's shadow application before
        // launch, so the app sees it from its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentAdsList list = openList(activity, "Real estate", "Houses", "Apartments", "House with garden");
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.ly_bar_bottom).getVisibility());
            list.getView().findViewById(R.id.fab).performClick();
            // The map view exists only after the fab click, so it is looked up after the wait.
            AppTestSupport.idleUntil(() -> list.getView().findViewById(R.id.mapView) != null);
            MapView map = list.getView().findViewById(R.id.mapView);
            // Markers are read from the map's overlays, and positions formats them to four
            // decimals so they can be compared as strings.
            AppTestSupport.idleUntil(() -> !markers(map).isEmpty());
            // the stand-in's answer for the box: the house with garden alone, the complex's 33 townhouses as a cluster
            assertTrue(positions(markers(map)).containsAll(List.of("47.1000,28.9000", "47.0410,28.7630")));
            // the user zooms in on the complex
            map.getController().setZoom(19);
            // Zoom 19 centred on the cluster leaves only the cluster's marker in view, so the list
            // must equal exactly that one position.
            map.getController().setCenter(new GeoPoint(47.041, 28.763));
            AppTestSupport.idleUntil(() -> positions(markers(map)).equals(List.of("47.0410,28.7630")));

            list.getView().findViewById(R.id.iv_filter).performClick();
            View drawer = list.getView().findViewById(R.id.navigation_drawer_filter);
            RecyclerView filters = drawer.findViewById(R.id.rcv_filter);
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(filters).contains("Extras"));
            // Extras is one of the drawer's filters. Garage is picked in its feature editor and
            // applied with Done.
            clickRow(filters, "Extras");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentFiltersFeature
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("Garage"));
            View features = AppTestSupport.current(activity).getView();
            clickRow(features.findViewById(R.id.rcv_filter), "Garage");
            features.findViewById(R.id.btn_done).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) == list && list.getView() != null);
            TextView count = list.getView().findViewById(R.id.navigation_drawer_filter).findViewById(R.id.count_button);
            // The count button must report eleven matching ads. Clicking it applies the filter and
            // shows the map again.
            AppTestSupport.idleUntil(() -> count.getText().toString().startsWith("11 "));
            count.performClick();

            // the map is shown anew with the filter: the cluster's window lists its townhouses with a garage alone
            MapView shown = list.getView().findViewById(R.id.mapView);
            // The map view is looked up again and must show only the cluster's marker.
            AppTestSupport.idleUntil(() -> positions(markers(shown)).equals(List.of("47.0410,28.7630")));
            // Drawing once into a bitmap of the map's size sets up the projection that toPixels
            // uses to turn the marker's position into screen pixels. The map must already have a
            // non-zero size for createBitmap to succeed.
            shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            android.graphics.Point at = shown.getProjection().toPixels(markers(shown).get(0).getPosition(), null);
            // Tapping at those pixels opens the cluster's window. It must list Townhouse 3 but not
            // Townhouse 1, which shows the garage filter reached the window.
            AppTestSupport.tap(shown, at.x, at.y);
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(shown).contains("Townhouse 3, Durlesti"));
            assertFalse(AppTestSupport.texts(shown).contains("Townhouse 1, Durlesti"));
        }
    }

    /**
     * Locale.ROOT keeps a dot as the decimal mark on any default locale, so 47.041, 28.763 formats
     * as "47.0410,28.7630". The output follows the order of the marker list.
     */
    private static List<String> positions(List<Marker> markers) {
        List<String> out = new java.util.ArrayList<>();
        for (Marker m : markers) out.add(String.format(java.util.Locale.ROOT, "%.4f,%.4f", m.getPosition().getLatitude(), m.getPosition().getLongitude()));
        return out;
    }

    /**
     * Only ExtendedMarker overlays are kept, in overlay order, and other overlays are skipped. An
     * empty result means the map has no markers yet.
     */
    private static List<Marker> markers(MapView map) {
        List<Marker> out = new java.util.ArrayList<>();
        for (Object o : map.getOverlays()) if (o instanceof ExtendedMarker) out.add((Marker) o);
        return out;
    }
}
