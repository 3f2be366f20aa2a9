/*
 * Exercises the ad page under Robolectric against the server at StringUtil.SIMPALS_API. The tests
 * cover the gallery, calling, favorites, sharing, the map, the seller's profile, complaints, price
 * subscriptions, owner actions and boosted cards. The helpers come in layers. openAd walks from
 * home through the subcategory and the ad list with clickText, then loaded waits for the page.
 * list finds and lays out the page's RecyclerView so its rows exist. get, get0 and post call the
 * API directly with token-ion, so a test can check the server's state after a tap. Screens fill in
 * asynchronously, so most steps end in AppTestSupport.idleUntil.
 */
package md.simpals.md999.fragments.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import md.simpals.library.Functions;
import md.simpals.md999.AppTestSupport;
import md.simpals.md999.MapShadows;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.activities.galery.FullScreenViewActivity;
import md.simpals.md999.dialog.BottomSheetFragmentInfo;
import md.simpals.md999.dialog.DialogHistory;
import md.simpals.md999.fragments.category.FragmentSubcategory;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.fragments.subscribe.FragmentSubscribeAds;
import md.simpals.md999.fragments.subscribe.FragmentSubscribeUser;
import md.simpals.md999.map.fragment.FragmentSingleAdMap;
import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.other.StringUtil;

/** The ad page, reached from the home screen through a category, a subcategory and an ad row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdPageJobsTest {

    /** Home → "Transport" → "Cars" → the row titled {@code title}; returns the ad page once loaded. */
    static FragmentShowAd openAd(Activity_Md999 activity, String title) {
        // Keeps the subcategory fixed at "Cars" for the tests that open seeded car ads.
        return openAd(activity, "Cars", title);
    }

    /**
     * Each wait checks both the fragment class and a text, so a screen that is shown but still
     * empty does not pass. The subcategory is clicked in rcv_filter, and the ad is clicked by its
     * title in the current fragment's adsList.
     */
    static FragmentShowAd openAd(Activity_Md999 activity, String subcategory, String title) {
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("Transport"));
        clickText(activity.findViewById(R.id.adsList), "Transport");
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategory
                && AppTestSupport.texts(root).contains(subcategory));
        clickText(activity.findViewById(R.id.rcv_filter), subcategory);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(title));
        clickText(AppTestSupport.current(activity).getView().findViewById(R.id.adsList), title);
        return loaded(activity, title);
    }

    static FragmentShowAd loaded(Activity_Md999 activity, String title) {
        // The page counts as loaded once its loader is gone and its list shows the title, so the
        // cast below cannot fail.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                && AppTestSupport.current(activity).getView().findViewById(R.id.loader).getVisibility() == View.GONE
                && AppTestSupport.texts(list(activity)).contains(title));
        return (FragmentShowAd) AppTestSupport.current(activity);
    }

    static RecyclerView list(Activity_Md999 activity) {
        // Lays the list out on every call, so rows that bound since the last call exist as
        // children before anyone reads them.
        RecyclerView list = AppTestSupport.current(activity).getView().findViewById(R.id.recyclerView);
        layout(list);
        return list;
    }

    static void layout(View list) {
        // EXACTLY specs fix the list at 1080 by 8000 pixels, tall enough that rows beyond the
        // first screen are laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** Clicks the row of the list that shows the text. */
    static void clickText(View list, String text) {
        layout(list);
        View target = find(list, text);
        // The error lists every text the view shows, which tells which screen was up.
        if (target == null) throw new AssertionError("nothing shows " + text + ": " + AppTestSupport.texts(list));
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        // The always-true condition turns this into a plain idle step after the click.
        AppTestSupport.idleUntil(() -> true);
    }

    private static View find(View view, String text) {
        // Views that are hidden or gone are skipped along with everything under them. The search
        // is depth-first and returns the first match in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so spanned or styled text still matches the plain
        // string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static AlertDialog confirm() {
        // Expects the latest dialog to be a showing androidx AlertDialog; the cast throws if it is
        // not.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taps the positive button to accept the prompt, idles, then returns the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> true);
        return dialog;
    }

    /** A GET on the marketplace API as user ion, the way the server answers the app. */
    static String get(String path) throws IOException {
        // Adds token=token-ion with & or ?, depending on whether the path already carries a query.
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.SIMPALS_API + path
                + (path.contains("?") ? "&" : "?") + "token=token-ion").openConnection();
        // Statuses of 400 and up are read from the error stream, so the body of a refusal comes
        // back as text instead of an IOException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void opensAnAdWithDetailsSliderAndFullScreenGallery() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentShowAd page = openAd(activity, "BMW X5 2015");
            List<String> texts = AppTestSupport.texts(list(activity));
            assertTrue(texts.toString(), texts.containsAll(List.of("21000 €", "Diesel, one owner.", "Brand", "BMW", "ion")));
            ViewPager slider = page.getView().findViewById(R.id.viewPager);
            // The ad has two photos, so the slider has two pages and the counter reads 1 / 2.
            assertEquals(2, slider.getAdapter().getCount());
            assertEquals("1 / 2", ((android.widget.TextView) page.getView().findViewById(R.id.tv_count_photo)).getText().toString());

            layout(slider);
            // Only the slider is laid out, so its current page's image exists to be clicked. The
            // tap starts FullScreenViewActivity with the photo list under items_to_parse.
            slider.findViewById(R.id.imageView).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullScreenViewActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals(2, gallery.getStringArrayListExtra("items_to_parse").size());
            // The gallery is built separately from that intent, and its pager is found by walking
            // the decor view.
            FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, gallery).setup().get();
            ViewPager pager = findPager(full.getWindow().getDecorView());
            assertEquals(2, pager.getAdapter().getCount());
        }
    }

    @Test
    public void theSliderShowsTheAdsUploadedPhoto() throws Exception {
        // AppTestSupport.server() is called first because the upload and the POST below both run
        // before any activity is launched.
        AppTestSupport.server();
        File file = File.createTempFile("red", ".png");
        // A 16 by 16 solid red PNG gives the slider check a known colour at pixel (0, 0).
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String upload = Functions.uploadFile(file.getPath(), StringUtil.SIMPALS_MEDIA + "upload/?template=board", "boundary");
        // The upload answers with JSON. Its output_metadata.filename_with_metadata value is sent
        // as field 14 of the new ad.
        String photo = new JSONObject(upload).getJSONObject("output_metadata").getString("filename_with_metadata");
        // Creates a bike ad whose only picture is the uploaded one, so the slider has one known
        // image to check.
        post("ads", "subcategory_url=transport/bikes&12=Red+bike&13=Photo.&agree=1&2=50&16=37369111222&14=" + photo);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            FragmentShowAd page = openAd(controller.get(), "Bikes", "Red bike");
            ImageView slide = page.getView().findViewById(R.id.viewPager).findViewById(R.id.imageView);
            // Under Robolectric's legacy graphics the slider's scaled bitmap keeps no pixels, only the bitmap it was scaled from.
            AppTestSupport.idleUntil(() -> slide.getDrawable() instanceof BitmapDrawable
                    && shadowOf(((BitmapDrawable) slide.getDrawable()).getBitmap()).getCreatedFromBitmap() != null
                    && shadowOf(((BitmapDrawable) slide.getDrawable()).getBitmap()).getCreatedFromBitmap().getPixel(0, 0) == Color.RED);
        }
    }

    private static ViewPager findPager(View view) {
        // Depth-first search that returns the first ViewPager under the view, or null when there
        // is none.
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    public void callsTheSeller() throws Exception {
        // CALL_PHONE is granted before launch, and the tap is then expected to start ACTION_CALL
        // with the seller's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentShowAd page = openAd(activity, "Toyota Corolla");
            page.getView().findViewById(R.id.tv_show_callAd).performClick();
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:+37379333444", call.getData().toString());
        }
    }

    @Test
    public void favoriteAddRemoveAndShare() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentShowAd page = openAd(activity, "Toyota Corolla");
            View star = page.getView().findViewById(R.id.fav_favorite);
            assertEquals(View.VISIBLE, star.getVisibility());
            star.performClick();
            // The test waits for the star to be enabled again before asking the server, so it
            // reads the list only after the request is done.
            AppTestSupport.idleUntil(star::isEnabled);
            // The favorites are read from the server rather than the screen, so the check shows
            // the request went through.
            assertTrue(get("user/favorite_ads").contains("Toyota Corolla"));
            star.performClick();
            AppTestSupport.idleUntil(star::isEnabled);
            assertFalse(get("user/favorite_ads").contains("Toyota Corolla"));

            // The share action sits under menu id action_filter. It opens a chooser that wraps a
            // text intent whose text is SHARE_API plus "ru/" and the ad id, and whose subject is
            // the title.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_filter));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(StringUtil.SHARE_API + "ru/1002", share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Toyota Corolla", share.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    @Config(shadows = MapShadows.ZoomButtons.class)
    public void opensTheAdsLocationOnAMap() throws Exception {
        // Write access to external storage is granted before launch, so the map screen opens with
        // it already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAd(activity, "BMW X5 2015");
            // Waits until the page shows the other ad's card before scanning the rows.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list(activity)).contains("2 rooms in the centre"));
            RecyclerView list = list(activity);
            // the address row is the contact group's last one
            View address = null;
            // Keeps the last lv_name_title view among the laid-out rows and does not stop at the
            // first, since the address is the group's last row.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i).findViewById(R.id.lv_name_title);
                if (row != null) address = row;
            }
            assertNotNull(address);
            address.performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSingleAdMap);
            MapView mapView = AppTestSupport.current(activity).getView().findViewById(R.id.mapView);
            org.osmdroid.bonuspack.overlays.Marker marker = null;
            // Takes the last Marker among the map's overlays.
            for (Object o : mapView.getOverlays())
                if (o instanceof org.osmdroid.bonuspack.overlays.Marker) marker = (org.osmdroid.bonuspack.overlays.Marker) o;
            assertNotNull(marker);
            // The marker must sit at the ad's coordinates to within 1e-6 degrees, and the map
            // center to within 1e-4.
            assertEquals(47.0245, marker.getPosition().getLatitude(), 1e-6);
            assertEquals(28.8322, marker.getPosition().getLongitude(), 1e-6);
            // the map opens on the ad, close up
            assertEquals(15, mapView.getZoomLevel());
            assertEquals(47.0245, mapView.getMapCenter().getLatitude(), 1e-4);
            assertEquals(28.8322, mapView.getMapCenter().getLongitude(), 1e-4);
        }
    }

    @Test
    public void sellerProfileInfoAdsSubscribeAndWrite() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAd(activity, "Toyota Corolla");
            // Taps the seller's name on the page to open the profile.
            clickText(list(activity), "maria");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentProfile);
            View profile = AppTestSupport.current(activity).getView();
            android.widget.TextView name = profile.findViewById(R.id.tv_name);
            // Waits for both the name and one of the seller's ads, so the profile has finished
            // loading.
            AppTestSupport.idleUntil(() -> "maria".contentEquals(name.getText())
                    && AppTestSupport.texts(profile).contains("Dacia Logan"));

            // ion follows maria in the seed (another test may have ended it): unsubscribe first, then subscribe
            profile.findViewById(R.id.iv_delete).performClick();
            // choosePopupItem returns the first item's title before tapping it. If that item
            // offers to unsubscribe, the test confirms, waits for the server to drop the
            // subscription to u2, and reopens the menu, whose first item must then offer to
            // subscribe.
            if (choosePopupItem(0).equals(activity.getString(R.string.txt_unsubscribe_to_user))) {
                confirm();
                AppTestSupport.idleUntil(() -> !get0("user/subscriptions").contains("\"subject_user_id\":\"u2\""));
                AppTestSupport.idleUntil(() -> true);
                profile.findViewById(R.id.iv_delete).performClick();
                assertEquals(activity.getString(R.string.txt_subscribe_user), choosePopupItem(0));
            }
            // Either way the first item leads to FragmentSubscribeUser. There buttonn_subscribe
            // saves the subscription and goes back to the profile.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeUser);
            AppTestSupport.current(activity).getView().findViewById(R.id.buttonn_subscribe).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentProfile);
            assertTrue(get("user/subscriptions").contains("\"subject_user_id\":\"u2\""));

            AppTestSupport.current(activity).getView().findViewById(R.id.iv_delete).performClick();
            // The second menu item opens the chat with the seller, and the chat fragment must get
            // user_id u2.
            choosePopupItem(1);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentChat);
            assertEquals("u2", AppTestSupport.current(activity).getArguments().getString("user_id"));
        }
    }

    /** Taps the item of the shown pop-up menu (androidx PopupMenu: a list in a PopupWindow). */
    private static String choosePopupItem(int position) {
        // Reads the newest PopupWindow the application shadow recorded and fails unless it is
        // showing.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        android.widget.ListView items = findList(popup.getContentView());
        // Lays the list out by hand so getChildAt(position) returns a row. The title is the first
        // text found in that row.
        layout(items);
        String title = AppTestSupport.texts(items.getChildAt(position)).get(0);
        // performItemClick goes through the ListView's item click listener, the path a real tap on
        // the menu would take.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        AppTestSupport.idleUntil(() -> true);
        return title;
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView l = findList(((ViewGroup) view).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    @Test
    public void complainsAboutAnAd() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentShowAd page = openAd(activity, "Dacia Logan");
            // An ad without photos or videos shows the one "no photo" page.
            assertEquals(1, ((ViewPager) page.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
            // Waits for the complaint link to be bound in the list, then taps it.
            AppTestSupport.idleUntil(() -> list(activity).findViewById(R.id.tv_complain) != null);
            list(activity).findViewById(R.id.tv_complain).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentComplaint);
            RadioGroup reasons = AppTestSupport.current(activity).getView().findViewById(R.id.rg_reasons);
            // Waits for three reasons to be loaded, picks the one at index 1, and sends it with
            // the action_post menu item.
            AppTestSupport.idleUntil(() -> reasons.getChildCount() == 3);
            reasons.getChildAt(1).performClick();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_post));
            // Sending must return to the ad page.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd);
        }
    }

    @Test
    public void subscribesToThePriceAndUnsubscribes() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAd(activity, "Dacia Logan");
            // The button labels come from the app's resources, so the test matches whatever text
            // those strings resolve to.
            String subscribe = activity.getString(R.string.txt_subscribe_to_ads);
            String unsubscribe = activity.getString(R.string.txt_unsubscribe);
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list(activity)).contains(subscribe));
            clickText(list(activity), subscribe);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeAds);
            AppTestSupport.current(activity).getView().findViewById(R.id.buttonn_subscribe).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                    && AppTestSupport.texts(list(activity)).contains(unsubscribe));
            // The test counts a price subscription as made when ad_price_change appears in the
            // server's subscription list.
            assertTrue(get("user/subscriptions").contains("ad_price_change"));

            clickText(list(activity), unsubscribe);
            confirm();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list(activity)).contains(subscribe));
            assertFalse(get("user/subscriptions").contains("ad_price_change"));

            // Subscribed again and left before the answer: the subscription is made, and the ad opened
            // anew offers to end it.
            clickText(list(activity), subscribe);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubscribeAds);
            AppTestSupport.current(activity).getView().findViewById(R.id.buttonn_subscribe).performClick();
            // Pressing back right after the tap leaves the subscribe screen before the answer
            // comes in. The test then waits on the server, not the screen.
            activity.onBackPressed();
            // A failed request makes get0 return an empty string, so this wait goes on instead of
            // throwing.
            AppTestSupport.idleUntil(() -> get0("user/subscriptions").contains("ad_price_change"));
            // A second back returns to the ad list, so the ad is opened afresh and reads its
            // subscription state again.
            activity.onBackPressed();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList);
            clickText(AppTestSupport.current(activity).getView().findViewById(R.id.adsList), "Dacia Logan");
            loaded(activity, "Dacia Logan");
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list(activity)).contains(unsubscribe));
            clickText(list(activity), unsubscribe);
            confirm();
            AppTestSupport.idleUntil(() -> !get0("user/subscriptions").contains("ad_price_change"));
        }
    }

    @Test
    public void ownerHidesShowsSeesHistoryAndDeletes() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        AppTestSupport.server();
        // an ad of ion's own, published for this test (the seed's ads stay as they are for the other tests)
        post("ads", "subcategory_url=transport/bikes&12=Old+city+bike&13=Rusty+but+rides.&agree=1&2=90&16=37369111222");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentShowAd page = openAd(activity, "Bikes", "Old city bike");
            // btn_fab_menu must be gone on the owner's own ad page.
            assertEquals(View.GONE, page.getView().findViewById(R.id.btn_fab_menu).getVisibility());

            ownerAction(activity, "Hide");
            // Hide and Show are checked through the ad_states filter on the user's ads at the
            // server.
            AppTestSupport.idleUntil(() -> get0("user/ads?ad_states=hidden").contains("Old city bike"));
            ownerAction(activity, "Show");
            AppTestSupport.idleUntil(() -> get0("user/ads?ad_states=public").contains("Old city bike"));

            ownerAction(activity, "History");
            // History opens a DialogHistory under the same "Setting Ad" tag the sheet used, and it
            // is dismissed before the next action.
            AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Setting Ad") instanceof DialogHistory);
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Setting Ad")).dismiss();

            ownerAction(activity, "Delete");
            // Delete asks for confirmation. After it the app returns to the ad list and the server
            // no longer lists the ad.
            confirm();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList);
            assertFalse(get("user/ads").contains("Old city bike"));
        }
    }

    /** A form POST on the marketplace API as user ion. */
    static String post(String path, String form) throws IOException {
        // Unlike get, this always appends the token with ?, so path must not carry a query. Any
        // status of 300 or above fails the assertion before the body is read.
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtil.SIMPALS_API + path + "?token=token-ion").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertTrue(c.getResponseCode() < 300);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Wraps get for use inside idleUntil lambdas, which cannot throw the checked IOException, so a
     * failed request reads as an empty string.
     */
    private static String get0(String path) {
        try {
            return get(path);
        } catch (IOException e) {
            return "";
        }
    }

    private static void ownerAction(Activity_Md999 activity, String action) {
        AppTestSupport.idleUntilServerQuiet();   // the page as its last answers left it, its owner's row included
        // Opens the owner's settings sheet from the tv_setting_ad row, then waits for the sheet
        // fragment under the "Setting Ad" tag.
        list(activity).findViewById(R.id.tv_setting_ad).performClick();
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Setting Ad") instanceof BottomSheetFragmentInfo);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("Setting Ad");
        // The sheet's rows live in its dialog window, not among the activity's views, so the
        // search for the action label starts from the dialog.
        Dialog dialog = ((DialogFragment) sheet).getDialog();
        clickText(dialog.findViewById(R.id.recyclerView), action);
    }

    @Test
    public void boosterOnThePageOpensItsAd() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAd(activity, "Toyota Corolla");
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list(activity)).contains("2 rooms in the centre"));
            // Reads the server's click count for ad 1001 before the tap, and the assertion below
            // requires it to rise by exactly one.
            int clicks = AppTestSupport.boosterClicks("1001");
            clickText(list(activity), "BMW X5 2015");   // the second card: its click counts on its own ad
            assertEquals(clicks + 1, AppTestSupport.boosterClicks("1001"));
            // The same tap also opens that ad's page, which must finish loading.
            loaded(activity, "BMW X5 2015");
        }
    }
}
