/*
 * Drives the app's main activity under Robolectric through adding, editing and paying for
 * classified ads, and through adding and verifying a contact phone, checking each step against
 * what the screens show and what the backend's HTTP API returns afterwards. Each test logs a user
 * in through AppTestSupport and launches the activity in a try-with-resources controller. It then
 * reaches the add/edit form through shared helpers: openForm walks the drawer, category and
 * subcategory screens, sellForm also picks the Sell offer type, and fillAndPublish fills the first
 * three visible inputs and posts. Views are located by their shown text through find and
 * clickText, which lay the screen out first so recycler rows exist. Waiting is done by handing a
 * condition to AppTestSupport.idleUntil rather than by fixed delays.
 */
package md.simpals.md999.fragments.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.MapShadows;
import md.simpals.md999.R;
import md.simpals.md999.activities.ActivityConfirmNumber;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogConflict;
import md.simpals.md999.fragments.bad.FragmentCategoryChooser;
import md.simpals.md999.fragments.confirmation.FragmentChooseConfirm;
import md.simpals.md999.fragments.confirmation.FragmentLimit;
import md.simpals.md999.map.activity.ActivityLocationChooser;
import md.simpals.md999.map.activity.ActivityPolygonChooser;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;
import md.simpals.md999.gallerymultipleselect.multi_image_selector.MultiImageSelectorActivity;
import md.simpals.md999.fragments.bad.FragmentPayForAd;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.fragments.bad.FragmentSubcategoryChooser;

/**
 * Adding an ad from the drawer (category, subcategory, the form, publishing), editing one
 * from my ads, and paying for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddEditAdJobsTest {

    @Test
    public void drawerAddAdLeadsThroughCategoryAndSubcategoryToTheWholeForm() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        // Closing the controller at the end of the try block tears the activity down, so the next
        // test launches a fresh one.
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Returns only once the offer type row is enabled, so the next step can open its list
            // straight away.
            FragmentAddEditAd form = openForm(activity, "Transport", "Cars");
            List<String> texts = AppTestSupport.texts(form.getView());
            // The whole text list is the failure message, so a failing run shows what the form did
            // show.
            assertTrue(texts.toString(), texts.contains("Transport") && texts.contains("Cars"));

            // The offer type reloads the form with the controls of that offer type.
            choose(activity, "Offer type *", "Sell");
            // Picking an offer type reloads the form, and the contacts section is the last part to
            // appear, so its title marks the reload as done.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(form.getView()).contains("Contacts *"));
            texts = AppTestSupport.texts(form.getView());
            // Each title is checked on its own, with the full list in the message.
            for (String title : new String[]{"Brand *", "Model *", "eur", "On the map", "Contacts *", "Extras"})
                assertTrue(title + " in " + texts, texts.contains(title));
            // a tap on the unit reaches its row, which offers the other units
            choose(activity, "eur", "usd");

            // Model depends on Brand: its list is the brand's models.
            choose(activity, "Brand *", "Toyota");
            // The condition itself taps Model on each try: if the dialog is not yet the expected
            // one it returns false, and the next try taps again and reads the newest dialog.
            AppTestSupport.idleUntil(() -> {
                // Model is enabled once the form has come again with the brand's models.
                View model = find(form.getView(), "Model *");
                // A disabled Model row means the form has not yet come back with the brand's
                // models.
                if (model == null || !model.isEnabled()) return false;
                clickText(activity, "Model *");
                AlertDialog models = (AlertDialog) ShadowDialog.getLatestDialog();
                // Exactly one entry, Corolla, is what the chosen brand's model list holds; any
                // other count keeps the wait going.
                return models != null && models.isShowing() && models.getListView().getCount() == 1
                        && "Corolla".equals(models.getListView().getAdapter().getItem(0).toString());
            });

            // A typed price and its unit stay when the offer type reloads the form (Brand is not required to buy).
            ShadowDialog.getLatestDialog().dismiss();
            // The dialog left open by the last try is dismissed above, so the inputs are read from
            // the form, not from a dialog.
            List<EditText> inputs = new ArrayList<>();
            collectInputs(form.getView(), inputs);
            // Index 2 is the third visible input, the one fillAndPublish fills with the price;
            // collectInputs skips hidden views, so indexes count visible fields only.
            inputs.get(2).setText("9850");
            choose(activity, "Offer type *", "Buy");
            // With Buy the brand title loses its asterisk, so the plain "Brand" text marks the
            // reloaded form.
            AppTestSupport.idleUntil(() -> find(form.getView(), "Brand") != null);
            // The reload may replace the input views, so they are gathered again before reading
            // the price.
            inputs.clear();
            collectInputs(form.getView(), inputs);
            assertEquals("9850", inputs.get(2).getText().toString());
            // The unit picked earlier (usd) must survive the same reload as the price.
            assertTrue(AppTestSupport.texts(form.getView()).contains("usd"));
        }
    }

    @Test
    public void publishShowsErrorsByFieldThenStoresTheAdThenRefusesItsDuplicate() throws Exception {
        // The token passed here is the one the other tests put into the API URLs when they read
        // the stored ads back.
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentAddEditAd form = sellForm(activity, "Transport", "Bikes");

            // Publishing the empty form first must yield per-field errors rather than a post.
            publish(activity);
            // The terms error is awaited, then the generic required-field error is checked in the
            // same screen.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(form.getView()).contains("Accept the terms"));
            assertTrue(AppTestSupport.texts(form.getView()).contains("Required field"));

            // After the fill, the same form posts and the app moves on to the pay screen.
            fillAndPublish(activity, form, "Red city bike");
            awaitPayScreen(activity);

            // A second form in the same subcategory with the same title must be refused as a
            // duplicate.
            FragmentAddEditAd again = sellForm(activity, "Transport", "Bikes");
            fillAndPublish(activity, again, "Red city bike");
            // The duplicate warning view turning visible is the refusal; the test ends without
            // going on.
            AppTestSupport.idleUntil(() -> again.getView().findViewById(R.id.view_dublicate).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void editFromMyAdsStoresTheNewDescription() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // titles[1] keeps the stored title and titles[0] the edited one, so pass 0 writes the
            // edited title and pass 1 writes the original back. Example: a stored "Bike" gives
            // "Bike (edited)" in pass 0, then "Bike" again in pass 1.
            String[] titles = new String[2];
            // a new title, then the old one again (other tests read it): each shows in My ads after Back
            for (int pass = 0; pass < 2; pass++) {
                // Each pass starts from My ads: the first one opens it from the drawer, the second
                // is already there after the two Backs.
                openMyAdAction(activity, "Edit");
                // The post button marks that the edit form's layout has come.
                AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAddEditAd
                        && activity.findViewById(R.id.btn_postAd) != null);
                FragmentAddEditAd form = (FragmentAddEditAd) AppTestSupport.current(activity);
                List<EditText> inputs = new ArrayList<>();
                AppTestSupport.idleUntil(() -> {   // the form's fields come after its button
                    inputs.clear();
                    collectInputs(form.getView(), inputs);
                    // More than one input is needed, since the title and description are indexes 0
                    // and 1.
                    return inputs.size() > 1;
                });
                // Only the first pass reads the stored title; in the second pass the field holds
                // the edited one.
                if (pass == 0) titles[1] = inputs.get(0).getText().toString();
                titles[0] = titles[1] + " (edited)";
                inputs.get(0).setText(titles[pass]);
                inputs.get(1).setText("Edited: new tyres");
                // The pay screen comes after an edit too; for an edit it shows the "Posted" note
                // that the next line closes.
                publish(activity);
                awaitPayScreen(activity);
                ShadowDialog.getLatestDialog().dismiss();   // Back closes the "Posted" note first
                activity.onBackPressed();   // the form, which loads again, then My ads
                // The form is waited for with its button shown before the second Back, else that
                // Back would act on the reloading form.
                AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAddEditAd
                        && activity.findViewById(R.id.btn_postAd) != null && activity.findViewById(R.id.btn_postAd).isShown());
                activity.onBackPressed();
                String title = titles[pass];
                // The list is laid out on each try because its rows are bound only after a layout.
                AppTestSupport.idleUntil(() -> {
                    RecyclerView ads = activity.findViewById(R.id.recycler_myads);
                    if (ads == null) return false;
                    layout(ads);
                    return AppTestSupport.texts(ads).contains(title);
                });
            }

            // The stored ad, as the edit form of ion's ads shows it again.
            StringBuilder forms = new StringBuilder();
            // Captures the digits after each "_id":" in the user's ads list; for example
            // "_id":"42" gives group 1 equal to 42, and each id's edit form JSON is appended to
            // one string.
            java.util.regex.Matcher ids = java.util.regex.Pattern.compile("\"_id\":\"(\\d+)")
                    .matcher(get(StringUtil.SIMPALS_API + "user/ads?token=token-ion&lang=ru"));
            while (ids.find()) forms.append(get(LinkHelper.getSpecListForEditAd_Url(ids.group(1), "ru", "token-ion")));
            // The whole concatenated JSON is the message, so a failure shows what was stored.
            assertTrue(forms.toString(), forms.toString().contains("Edited: new tyres"));
        }
    }

    @Test
    public void payingToColorizeIsRefusedWhileBillingIsUnpaid() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Opens the Colorize action from the first ad's menu in My ads.
            openMyAdAction(activity, "Colorize");
            // The payment info block turns visible once the service and price have loaded.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentPayForAd
                    && activity.findViewById(R.id.ll_paymentInfo).getVisibility() == View.VISIBLE);
            assertEquals("Colour the ad", ((TextView) activity.findViewById(R.id.txv_service)).getText().toString());
            // The price is compared as the exact text shown.
            assertEquals("15", ((TextView) activity.findViewById(R.id.txv_price)).getText().toString());
            // Paying is refused; the refusal shows as a dialog whose texts include "Not enough
            // money".
            activity.findViewById(R.id.btn_pay).performClick();
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Not enough money"));
        }
    }

    @Test
    public void aPhoneAddedInTheFormComesUnverifiedAndItsIconVerifiesItByTheSmsCode() throws Exception {
        // This test logs in a different user from the rest, so its phones are separate from
        // theirs.
        AppTestSupport.logInAs("u3", "victor", "token-victor");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentAddEditAd form = sellForm(activity, "Electronics", "Phones");

            // The phone is added through the form's dialog with the digits 68777888.
            addPhone(form);

            // A one-element array lets the lambda hand the row out, since locals captured by a
            // lambda must be effectively final.
            View[] row = new View[1];
            AppTestSupport.idleUntil(() -> {
                View phone = find(form.getView(), "(373) 68777888");
                // The phone's text view sits directly in its row, so its parent holds the row's
                // check and confirm icons.
                row[0] = phone == null ? null : (View) phone.getParent();
                return phone != null;
            });
            // The check icon is disabled while the number is unverified.
            assertFalse(row[0].findViewById(R.id.check_number).isEnabled());
            row[0].findViewById(R.id.confirm_number).performClick();
            AppTestSupport.idleUntil(() -> {
                // peek leaves the started intent in place; it is taken for real once the wait
                // ends.
                Intent started = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                        : shadowOf(activity).peekNextStartedActivityForResult().intent;
                return started != null && started.getComponent() != null
                        && ActivityConfirmNumber.class.getName().equals(started.getComponent().getClassName())
                        && "37368777888".equals(started.getStringExtra(StringUtil.TAG_PHONE_NUMBER));
            });

            // The verification screen: SMS, a wrong code is refused, the code the stand-in sent verifies the phone.
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            // setup runs the activity through create, start and resume with the intent the form
            // started.
            try (ActivityController<ActivityConfirmNumber> confirm = Robolectric.buildActivity(ActivityConfirmNumber.class, started).setup()) {
                ActivityConfirmNumber screen = confirm.get();
                AppTestSupport.idleUntil(() -> screen.findViewById(R.id.ll_sms) != null
                        && screen.findViewById(R.id.ll_sms).getVisibility() == View.VISIBLE);
                // Here the codes are compared by content, so the wait ends only on a code with
                // other digits than the one before.
                String before = AppTestSupport.lastVerificationCode();
                screen.findViewById(R.id.ll_sms).performClick();
                shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce
                screen.findViewById(R.id.confirm_number_by).performClick();
                AppTestSupport.idleUntil(() -> {
                    try {
                        // lastVerificationCode can throw a checked exception, which a condition
                        // lambda cannot pass on, so it is rethrown unchecked.
                        return AppTestSupport.lastVerificationCode() != null && !AppTestSupport.lastVerificationCode().equals(before);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                // The layout, not the input, carries the error text checked below.
                TextInputLayout code = screen.findViewById(R.id.inputLayout);
                ((EditText) screen.findViewById(R.id.ev_numberCode)).setText("00000");
                screen.findViewById(R.id.confirm_code).performClick();
                // getError returns a CharSequence, so contentEquals compares it with the expected
                // text.
                AppTestSupport.idleUntil(() -> code.getError() != null && "Wrong code".contentEquals(code.getError()));
                ((EditText) screen.findViewById(R.id.ev_numberCode)).setText(AppTestSupport.lastVerificationCode());
                screen.findViewById(R.id.confirm_code).performClick();
                // The done view turning visible marks the number as verified.
                AppTestSupport.idleUntil(() -> screen.findViewById(R.id.numberDone).getVisibility() == View.VISIBLE);
                confirm.pause().resume();   // back from another app: the done view stays alone
                // After the pause and resume, the chooser of verification ways stays hidden.
                assertEquals(View.GONE, screen.findViewById(R.id.lv_choose_lay).getVisibility());
                // (?s) lets the dot match line breaks, and [^}]* keeps is_verified inside the same
                // JSON object as the phone number.
                assertTrue(get(StringUtil.SIMPALS_API + "user/phones?token=token-victor")
                        .matches("(?s).*\"phone_number\":\"37368777888\"[^}]*\"is_verified\":true.*"));
            }

            // Added again, the verified number is offered a new verification, until its codes for the day
            // are used up (3, one above): then the limit screen counts down to the limit's end.
            addPhone(form);
            // The number is known already, so adding it again raises the conflict dialog; its OK
            // leads to a new verification.
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogConflict && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
            // The chooser of verification ways opens as a fragment this time.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentChooseConfirm);
            View choose = AppTestSupport.current(activity).getView();
            // The SMS asked above was the first code of the day; this is the second.
            askCode(choose.findViewById(R.id.confirm_number_by));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));   // "send again" waits for the countdown
            // The third code, which uses up the day's codes.
            askCode(choose.findViewById(R.id.tv_trueagain));
            ((EditText) choose.findViewById(R.id.ev_numberCode)).setText("00000");
            choose.findViewById(R.id.confirm_code).performClick();
            activity.onBackPressed();   // left before the code's answer
            // Back must return to the same form instance with its contacts section loaded.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) == form && AppTestSupport.texts(form.getView()).contains("Contacts *"));
            addPhone(form);
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogConflict && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
            // With the codes used up, the conflict dialog's OK leads to the limit screen instead
            // of the chooser.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentLimit);
            View limit = AppTestSupport.current(activity).getView();
            // The wait ends once both hour fields show exactly the given values.
            AppTestSupport.idleUntil(() -> "2".contentEquals(((TextView) limit.findViewById(R.id.first_hours)).getText())
                    && "3".contentEquals(((TextView) limit.findViewById(R.id.last_hours)).getText()));
        }
    }

    /** The form's "add a phone" dialog, answered with (373) 68777888. */
    static void addPhone(FragmentAddEditAd form) {
        // The form's add-contact row opens the dialog.
        form.getView().findViewById(R.id.layout_addContact).performClick();
        // The dialog is awaited until its phone field is present, not merely until some dialog
        // shows.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_phone) != null);
        AlertDialog adder = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) adder.findViewById(R.id.edt_phone)).setText("68777888");
        // The positive button submits the number to the form.
        adder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the button and waits for the stand-in's next code (a new String, even if its digits repeat). */
    static void askCode(View button) throws Exception {
        // The code seen before the tap is kept to tell the new one apart.
        String before = AppTestSupport.lastVerificationCode();
        button.performClick();
        AppTestSupport.idleUntil(() -> {
            try {
                // Compares references, not contents, so a newly built String counts as a new code
                // even when its digits repeat.
                return AppTestSupport.lastVerificationCode() != before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedIntoTheGrid() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Both storage permissions are granted up front so the gallery path is not stopped by
            // a permission request.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            FragmentAddEditAd form = sellForm(activity, "Transport", "Bikes");

            // The media grid of the form; its last child is the add cell.
            ViewGroup grid = form.getView().findViewById(R.id.grl_mediaThumbs);
            View add = grid.getChildAt(grid.getChildCount() - 1);
            while (!add.isClickable()) add = (View) add.getParent();
            // The click goes to the add cell's nearest clickable ancestor, found in the loop
            // above.
            add.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The click opens a list dialog of photo sources.
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = chooser.getListView();
            // The gallery is the last entry of the source list.
            int gallery = list.getCount() - 1;
            list.performItemClick(null, gallery, gallery);
            shadowOf(Looper.getMainLooper()).idle();

            // Taking the started intent also consumes it, so it is not seen again.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
            // In the picker the camera cell takes a photo while fewer of the device's pictures are picked than the form takes, then no more.
            int max = picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0);
            // The folder DevicePictures lists; one empty file per selectable picture is made in
            // it.
            File pictures = new File(activity.getCacheDir(), "pictures");
            pictures.mkdirs();
            for (int i = 0; i < max; i++) new File(pictures, i + ".png").createNewFile();
            // Registered under the MediaStore authority, so the picker's image queries are
            // answered by DevicePictures.
            Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "camera";
            camera.activityInfo.name = "camera.Shoot";
            // A resolvable camera activity is registered, so the picker treats image capture as
            // available.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            try (ActivityController<MultiImageSelectorActivity> selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picker).setup()) {
                GridView before = selector.get().findViewById(R.id.grv_photos);
                // The grid holds the camera cell at position 0 plus one cell per picture, so max
                // pictures give max + 1 cells.
                AppTestSupport.idleUntil(() -> before.getCount() == max + 1);
                // Cleared so the next started activity read below is the one the camera cell
                // starts.
                shadowOf(selector.get()).clearNextStartedActivities();
                // Picks positions 1 to max - 1, one fewer picture than the limit; for example max
                // 3 picks positions 1 and 2.
                for (int i = 1; i < max; i++) before.performItemClick(null, i, i);
                before.performItemClick(null, 0, 0);
                // With room left for one more, the camera cell starts image capture.
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(selector.get()).getNextStartedActivity().getAction());
                // turned while the camera is up, the picker keeps its picks
                selector.recreate();
                // Recreation replaces the views, so the grid is looked up again on the new
                // activity.
                GridView cells = selector.get().findViewById(R.id.grv_photos);
                AppTestSupport.idleUntil(() -> cells.getCount() == max + 1);
                // The last picture fills the selection up to max.
                cells.performItemClick(null, max, max);
                cells.performItemClick(null, 0, 0);
                // With the selection full, the camera cell starts nothing.
                assertNull(shadowOf(selector.get()).getNextStartedActivity());
            }
            // A real 64×48 PNG, so the upload has a decodable image to send.
            File photo = File.createTempFile("bike", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getPath());
            // The picker's answer, handed back to the form as the activity does.
            form.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            // Two children are the uploaded photo's cell plus the add cell; a hidden spinner marks
            // the upload as done.
            AppTestSupport.idleUntil(() -> grid.getChildCount() == 2
                    && form.getView().findViewById(R.id.prb_waitingCircle).getVisibility() != View.VISIBLE);
        }
    }

    /** A point and a plot's outline chosen on the choosers' maps are stored with the published ad. */
    @Test
    @Config(shadows = MapShadows.ZoomButtons.class)
    public void theChosenPointAndPlotArePublishedWithTheAd() throws Exception {
        // granted before (the form asks at each load, and the answers would come before the choosers')
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // The houses form offers two map rows, a point and a plot outline.
            FragmentAddEditAd form = sellForm(activity, "Real estate", "Houses");

            // The first "On the map" row starts the point chooser.
            assertTrue(clickText(activity, "On the map"));
            // One tap picks the point; the returned point is what the map shows under that pixel.
            GeoPoint point = chooseOnMap(activity, ActivityLocationChooser.class, new int[][]{{360, 500}}).get(0);
            // the plot's row, the second one on the map
            List<View> onMap = new ArrayList<>();
            // All title views are gathered, hidden ones included, and only the "On the map" ones
            // are kept, in layout order.
            collectById(form.getView(), R.id.text_title, onMap);
            onMap.removeIf(title -> !"On the map".contentEquals(((TextView) title).getText()));
            ((View) onMap.get(1).getParent()).performClick();
            // three corners, then the first one's point again closes the outline
            List<GeoPoint> plot = chooseOnMap(activity, ActivityPolygonChooser.class,
                    new int[][]{{200, 300}, {520, 300}, {360, 650}, {200, 300}});
            // The chooser results are now in the form and are published with the ad.
            fillAndPublish(activity, form, "House with a plot");
            // Reaching the pay screen means the post was accepted.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentPayForAd);

            StringBuilder forms = new StringBuilder();
            java.util.regex.Matcher ids = java.util.regex.Pattern.compile("\"_id\":\"(\\d+)")
                    .matcher(get(StringUtil.SIMPALS_API + "user/ads?token=token-ion&lang=ru"));
            while (ids.find()) forms.append(get(LinkHelper.getSpecListForEditAd_Url(ids.group(1), "ru", "token-ion")));
            // The values are joined with Java's double text, so the stored coordinates must match
            // exactly.
            assertTrue(forms.toString().contains("\"lat\":" + point.getLatitude() + ",\"lon\":" + point.getLongitude()));
            // Builds the outline as [lon,lat] pairs, longitude first; for example two corners give
            // [lon1,lat1],[lon2,lat2].
            StringBuilder outline = new StringBuilder();
            for (GeoPoint corner : plot)
                outline.append(outline.length() == 0 ? "" : ",").append("[").append(corner.getLongitude()).append(",").append(corner.getLatitude()).append("]");
            // All four taps are in the expected list, so the closing point repeated at the end
            // must be stored too.
            assertTrue(forms.toString().contains("\"coordinates\":[" + outline + "]"));
        }
    }

    /**
     * In the chooser the form started: its map button, then taps on the map at the pixels, then Done, its answer
     * handed back to the form. Returns the map's points under the taps.
     */
    static List<GeoPoint> chooseOnMap(Activity_Md999 activity, Class<?> chooserClass, int[][] taps) {
        // The chooser's intent is taken from the activity, which also checks that the form really
        // started it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chooserClass.getName(), intent.getComponent().getClassName());
        // asSubclass lets buildActivity accept the class passed in.
        ActivityController<?> chooser = Robolectric.buildActivity(chooserClass.asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = chooser.get().findViewById(R.id.mapView);
        // The map button is pressed before the taps so they land on the mode it turns on.
        chooser.get().findViewById(R.id.frl_mapButton).performClick();
        List<GeoPoint> points = new ArrayList<>();
        for (int[] tap : taps) {
            // The point is read from the projection before the tap, at the tap's own pixel.
            points.add((GeoPoint) map.getProjection().fromPixels(tap[0], tap[1]));
            // The map is drawn once into an off-screen bitmap of its own size before each tap.
            map.draw(new android.graphics.Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
            AppTestSupport.tap(map, tap[0], tap[1]);
        }
        // Done is located by its string resource, so the lookup follows the language in use.
        View done = find(chooser.get().getWindow().getDecorView(), chooser.get().getString(R.string.Done));
        done.performClick();
        // Finishing proves Done accepted the taps and set a result.
        assertTrue(chooser.get().isFinishing());
        // The chooser's result code and intent are handed to the main activity as the system would
        // deliver them.
        shadowOf(activity).receiveResult(intent, shadowOf(chooser.get()).getResultCode(), shadowOf(chooser.get()).getResultIntent());
        chooser.close();
        // Idling lets the form apply the result before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return points;
    }

    @Test
    public void aVideoLinkAddedInTheFormIsPublishedWithTheAd() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            FragmentAddEditAd form = sellForm(activity, "Transport", "Bikes");

            List<View> grids = new ArrayList<>();
            collectById(form.getView(), R.id.grl_mediaThumbs, grids);
            // The second media grid holds the videos; the first holds the photos.
            ViewGroup videos = (ViewGroup) grids.get(1);
            View add = videos.getChildAt(videos.getChildCount() - 1);
            while (!add.isClickable()) add = (View) add.getParent();
            // The click goes to the add cell's nearest clickable ancestor, found in the loop
            // above.
            add.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog adder = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) adder.findViewById(R.id.edt_videoUrl)).setText("https://vimeo.com/76979871");
            // The positive button adds the link typed above to the grid.
            adder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Two children are the new video's cell plus the add cell.
            AppTestSupport.idleUntil(() -> videos.getChildCount() == 2);

            fillAndPublish(activity, form, "Bike on video");
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentPayForAd);
            StringBuilder forms = new StringBuilder();
            java.util.regex.Matcher ids = java.util.regex.Pattern.compile("\"_id\":\"(\\d+)")
                    .matcher(get(StringUtil.SIMPALS_API + "user/ads?token=token-ion&lang=ru"));
            while (ids.find()) forms.append(get(LinkHelper.getSpecListForEditAd_Url(ids.group(1), "ru", "token-ion")));
            // The link must be stored exactly as typed.
            assertTrue(forms.toString().contains("\"video_url\":\"https://vimeo.com/76979871\""));
        }
    }

    /** Waits for the pay screen and its answer (the price, or the "Posted" note), as a user sees them before going on. */
    static void awaitPayScreen(Activity_Md999 activity) {
        AppTestSupport.idleUntil(() -> {
            // Anything other than the pay fragment keeps the wait going.
            if (!(AppTestSupport.current(activity) instanceof FragmentPayForAd)) return false;
            View info = activity.findViewById(R.id.ll_paymentInfo);
            // A visible payment info block means the price has loaded.
            if (info != null && info.getVisibility() == View.VISIBLE) return true;
            Dialog note = ShadowDialog.getLatestDialog();
            // Otherwise the wait ends on the "Posted" note dialog, which the edit test then
            // dismisses.
            return note != null && note.isShowing() && AppTestSupport.texts(note.getWindow().getDecorView()).contains("Posted");
        });
    }

    /**
     * Depth-first search that, unlike find and collectInputs, also visits hidden views.
     */
    static void collectById(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectById(((ViewGroup) view).getChildAt(i), id, out);
    }

    /** Drawer entry 3 (my ads, unless they show already), the first ad's menu, the action with that title. */
    static void openMyAdAction(Activity_Md999 activity, String action) {
        // The drawer is used only when My ads is not the current screen already.
        if (!(AppTestSupport.current(activity) instanceof MyAdsFragment)) {
            RecyclerView menu = activity.findViewById(R.id.rcv_filter);
            // At least four entries are needed for position 3 to exist.
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 3);
            // Laid out so that the view holder at position 3 has been bound and is not null.
            layout(menu);
            menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        }
        RecyclerView[] ads = new RecyclerView[1];
        AppTestSupport.idleUntil(() -> {
            ads[0] = activity.findViewById(R.id.recycler_myads);
            return ads[0] != null && ads[0].getAdapter() != null && ads[0].getAdapter().getItemCount() > 0;
        });
        layout(ads[0]);
        // The first ad's row supplies its menu button.
        View row = ads[0].findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.lv_menu_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu opens as a popup window, which the shadow window manager lists; the last view
        // added is the newest popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        // The action's text view is found, then the loop climbs to its clickable ancestor.
        View item = find(popup, action);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
    }

    /**
     * Reads the whole response body and decodes it as UTF-8.
     */
    static String get(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static void fillAndPublish(Activity_Md999 activity, FragmentAddEditAd form, String title) {
        List<EditText> inputs = new ArrayList<>();
        // Only visible inputs are collected, so indexes 0, 1 and 2 are the title, description and
        // price.
        collectInputs(form.getView(), inputs);
        inputs.get(0).setText(title);
        inputs.get(1).setText("Almost new, 21 gears.");
        inputs.get(2).setText("150");
        ((CompoundButton) form.getView().findViewById(R.id.cbx_termsAknowladge)).setChecked(true);
        // Tapping the listed phone selects it as the ad's contact; the assert fails if it is not
        // shown.
        assertTrue(clickText(activity, "(373) 69111222"));
        publish(activity);
    }

    static void publish(Activity_Md999 activity) {
        // The post button is looked up in the activity, not in the form, so it covers whichever
        // form is current.
        View button = activity.findViewById(R.id.btn_postAd);
        button.performClick();
    }

    static void collectInputs(View view, List<EditText> out) {
        // A hidden view ends the walk for its whole subtree; for example, a hidden field before
        // the title leaves the title at index 0.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), out);
    }

    /** Taps the row, then the option in the list dialog it opens. */
    static void choose(Activity_Md999 activity, String row, String option) {
        // The row's text is the message, so a failure names the row that was not found.
        assertTrue(row, clickText(activity, row));
        // The row opens a list dialog; the newest dialog is taken as that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Items are compared by their toString text.
        for (int i = 0; i < list.getCount(); i++)
            if (option.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                // Idling lets the form act on the pick before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // Reached only when no item matches.
        throw new AssertionError(option + " not offered for " + row);
    }

    /** The subcategory's form with the offer type Sell, once it shows its contacts. */
    static FragmentAddEditAd sellForm(Activity_Md999 activity, String category, String subcategory) {
        // The form is returned with its offer type row enabled.
        FragmentAddEditAd form = openForm(activity, category, subcategory);
        choose(activity, "Offer type *", "Sell");
        // The contacts title marks the reload that picking Sell triggers.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(form.getView()).contains("Contacts *"));
        return form;
    }

    /** The drawer's "add ad" entry, a category row, a subcategory row: the form of that subcategory, loaded. */
    static FragmentAddEditAd openForm(Activity_Md999 activity, String category, String subcategory) {
        // Position 1 of the drawer list is the add-ad entry.
        RecyclerView menu = activity.findViewById(R.id.rcv_filter);
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
        layout(menu);
        // Laid out first so the holder at position 1 is bound.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // clickText inside the condition keeps trying until the category row shows, and the wait
        // ends with the tap done.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentCategoryChooser
                && clickText(activity, category));
        // Same for the subcategory row on the next screen.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategoryChooser
                && clickText(activity, subcategory));
        // The offer type row is enabled once the form has come with its offer types.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAddEditAd
                && AppTestSupport.current(activity).getView() != null
                && find(AppTestSupport.current(activity).getView(), "Offer type *") != null
                && find(AppTestSupport.current(activity).getView(), "Offer type *").isEnabled());
        // The current fragment is read again after the waits, so it is the loaded form.
        return (FragmentAddEditAd) AppTestSupport.current(activity);
    }

    /**
     * Measures at an exact width of 1080 and a height up to 8000.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // Laid out at least 1920 tall: a measured 600 gives 1080×1920, a measured 5000 gives
        // 1080×5000.
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
    }

    /** Clicks the clickable view that shows the text in the current screen; false when none shows it yet. */
    static boolean clickText(Activity_Md999 activity, String text) {
        // Only the current fragment's views are searched, so dialogs and other screens are not.
        View root = AppTestSupport.current(activity).getView();
        if (root == null) return false;
        layout(root);
        View found = find(root, text);
        while (found != null && !found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        // The loop above climbs to the nearest clickable ancestor; with none it stops at the
        // topmost view and clicks that.
        if (found == null) return false;
        found.performClick();
        return true;
    }

    static View find(View view, String text) {
        // A hidden view and its whole subtree never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the shown text with the plain string, so a styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                // The first match in child order wins, so duplicate texts resolve to the earlier
                // one in the tree.
                if (hit != null) return hit;
            }
        return null;
    }

    /** The device's pictures as MediaStore lists them: the files in the cache's pictures folder. */
    public static class DevicePictures extends ContentProvider {
        /**
         * Returning true marks the provider as ready.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Serves every query with the requested columns and one row per file in the folder.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row holds two values, the file path and 0, so the projection must ask for
            // exactly two columns.
            for (File file : new File(getContext().getCacheDir(), "pictures").listFiles()) cursor.addRow(new Object[]{file.getPath(), 0});
            return cursor;
        }
        /**
         * The write and type methods do nothing; only query is used.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
