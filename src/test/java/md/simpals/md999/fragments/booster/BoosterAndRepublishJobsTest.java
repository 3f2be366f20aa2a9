/*
 * Drives the logged-in app through Robolectric to check the booster settings screen and the
 * auto-republish screen, each reached from an ad's popup menu in the my-ads list. Each test logs a
 * user in, launches the main activity in a try-with-resources controller, and calls openAdAction
 * to navigate. It then clicks buttons and waits with AppTestSupport.idleUntil until view text
 * changes. Results are checked on screen and also by reading the server's stored JSON with
 * serverGet. The billing switch set by billingPaid is shared between tests, so the paid-budget
 * test turns it back off in a finally block.
 */
package md.simpals.md999.fragments.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.republic.RepublicFragment;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;

/**
 * Booster settings and budget, and the auto-republish schedule: both from "my ads" (drawer 3),
 * an ad's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoosterAndRepublishJobsTest {

    /**
     * Walks one ad's booster through pause, start, a refused top-up and display on the ad page. It
     * ends with the BMW X5 2015 booster running again, the state the test first waits for.
     */
    @Test
    public void boosterIsPausedAndStartedAndUnpaidBudgetIsRefused() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAdAction(activity, "BMW X5 2015", activity.getString(R.string.setting_booster));
            // FragmentSettingBooster must be current before its view is read, and the state label
            // is then polled because it is filled in after the screen opens.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSettingBooster);
            View screen = AppTestSupport.current(activity).getView();
            TextView state = screen.findViewById(R.id.tv_booster_state);
            AppTestSupport.idleUntil(() -> activity.getString(R.string.booster_state_running).equals(state.getText().toString()));

            // Each pause or save click is followed by a wait on the state label, so a click that
            // never reaches the running or stopped text times out here instead of asserting on
            // stale text.
            screen.findViewById(R.id.btn_booster_pause).performClick();
            AppTestSupport.idleUntil(() -> activity.getString(R.string.booster_state_stopped).equals(state.getText().toString()));
            screen.findViewById(R.id.btn_booster_save).performClick();
            AppTestSupport.idleUntil(() -> activity.getString(R.string.booster_state_running).equals(state.getText().toString()));

            // billing stays unpaid: the budget dialog shows the server's refusal and the budget is unchanged
            screen.findViewById(R.id.btn_booster_add_budget).performClick();
            // getLatestDialog returns the most recently shown dialog, so reading it right after
            // the click relies on the budget button showing its dialog without any idling.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ev_budjet)).setText("50");
            dialog.findViewById(R.id.tv_ok).performClick();
            TextInputLayout error = dialog.findViewById(R.id.text_input_layout);
            // The error appears on the TextInputLayout only after the server answers, hence the
            // poll. The open dialog and tv_booster_overall still reading "0" show that the refused
            // 50 was not added.
            AppTestSupport.idleUntil(() -> error.getError() != null);
            assertEquals("Not enough money in the wallet", error.getError().toString());
            assertTrue(dialog.isShowing());
            assertEquals("0", ((TextView) screen.findViewById(R.id.tv_booster_overall)).getText().toString());

            // paused again, one booster runs: the ad page opens without the row of two it cannot fill
            dialog.dismiss();
            screen.findViewById(R.id.btn_booster_pause).performClick();
            AppTestSupport.idleUntil(() -> activity.getString(R.string.booster_state_stopped).equals(state.getText().toString()));
            // Back returns to the my-ads list, and the row lookup is retried until the list has
            // laid out the ad's row.
            activity.onBackPressed();
            AppTestSupport.idleUntil(() -> rowShowing(AppTestSupport.current(activity).getView(), "BMW X5 2015") != null);
            rowShowing(AppTestSupport.current(activity).getView(), "BMW X5 2015").performClick();
            // owners is non-null only once tv_setting_ad exists on the ad page, so this waits for
            // the page's booster data and not just for the fragment.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd && owners(activity) != null);

            // started for an ad that had none, its booster runs: the ad page shows it beside the one running
            startBooster(activity, "3 rooms, Riscani");
            activity.onBackPressed();
            AppTestSupport.idleUntil(() -> rowShowing(AppTestSupport.current(activity).getView(), "BMW X5 2015") != null);
            rowShowing(AppTestSupport.current(activity).getView(), "BMW X5 2015").performClick();
            // The extra text condition waits until the second running booster, for 3 rooms,
            // Riscani, is listed on the BMW page.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd && owners(activity) != null
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("3 rooms, Riscani"));
            // Restarts the BMW X5 2015 booster that was paused above.
            startBooster(activity, "BMW X5 2015");
        }
    }

    /** Starts the ad's booster from its menu and waits until it runs. */
    static void startBooster(Activity_Md999 activity, String ad) {
        // Opens the screen through the starting_booster menu label, unlike the first test, which
        // uses setting_booster. Saving is the step that starts the booster, and the wait fails the
        // call if the label never reads running.
        openAdAction(activity, ad, activity.getString(R.string.starting_booster));
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSettingBooster);
        View screen = AppTestSupport.current(activity).getView();
        screen.findViewById(R.id.btn_booster_save).performClick();
        AppTestSupport.idleUntil(() -> activity.getString(R.string.booster_state_running)
                .equals(((TextView) screen.findViewById(R.id.tv_booster_state)).getText().toString()));
    }

    @Test
    public void paidBudgetIsChargedToTheWalletAndShown() throws Exception {
        AppTestSupport.logInAs("u3", "victor", "token-victor");
        // Billing is switched to paid before launch so the top-up below is accepted, and the
        // finally block resets it even when an assertion fails.
        AppTestSupport.billingPaid(true);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            openAdAction(activity, "Mountain bike", activity.getString(R.string.starting_booster));
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSettingBooster);
            View screen = AppTestSupport.current(activity).getView();
            TextView overall = screen.findViewById(R.id.tv_booster_overall);
            // The ad's overall budget starts at "0", and waiting for that text ensures the screen
            // has loaded before the top-up.
            AppTestSupport.idleUntil(() -> "0".equals(overall.getText().toString()));

            screen.findViewById(R.id.btn_booster_add_budget).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ev_budjet)).setText("4");
            dialog.findViewById(R.id.tv_ok).performClick();
            // The dialog closes only on success. The entered 4 comes back formatted as "4.0", and
            // the same amount is shown as remaining.
            AppTestSupport.idleUntil(() -> !dialog.isShowing() && "4.0".equals(overall.getText().toString()));
            assertEquals("4.0", ((TextView) screen.findViewById(R.id.tv_booster_remaining)).getText().toString());
            // Reads the wallet JSON from the server; after 4 is charged, the text must contain
            // exactly "cash":6.0.
            assertTrue(AppTestSupport.serverGet("id/wallet/cash?token=token-victor").contains("\"cash\":6.0"));
        } finally {
            // Unpaid billing is what boosterIsPausedAndStartedAndUnpaidBudgetIsRefused relies on,
            // so it is restored here.
            AppTestSupport.billingPaid(false);
        }
    }

    @Test
    public void autoRepublishScheduleNeedsADayAndIsStored() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // The schedule screen loads the ad's existing schedule, so the interval field is
            // polled until it is non-empty. A 120-minute interval is shown as "2 h".
            openAdAction(activity, "BMW 320d", activity.getString(R.string.Autorepublish));
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof RepublicFragment);
            View screen = AppTestSupport.current(activity).getView();
            TextView interval = screen.findViewById(R.id.ev_interval);
            AppTestSupport.idleUntil(() -> interval.getText().length() > 0);
            assertEquals("2 h", interval.getText().toString());   // the stored schedule: 10-20 every 120 min

            // Switching activation on and saving with no weekday chosen is refused with the
            // error_day_rep toast, and the fragment stays current.
            screen.findViewById(R.id.sw_activation).performClick();
            screen.findViewById(R.id.btn_save).performClick();
            AppTestSupport.idleUntil(() -> true);
            assertEquals(activity.getString(R.string.error_day_rep), ShadowToast.getTextOfLatestToast());
            assertTrue(AppTestSupport.current(activity) instanceof RepublicFragment);

            ((ViewGroup) screen.findViewById(R.id.weekdays)).getChildAt(6).performClick();   // Sunday: the server's day 6
            // Once a weekday is picked the save succeeds, and the app returns to MyAdsFragment,
            // which is the wait condition.
            screen.findViewById(R.id.btn_save).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof MyAdsFragment);
            // The stored record must show enabled true, weekday "6" as a string inside an array,
            // and the untouched from_hour 10 and interval 120. The whole JSON is passed as the
            // assertion message so a failure prints it.
            String stored = AppTestSupport.serverGet("site/api/v3/user/ads/1004/autorepublisher?token=token-ion");
            assertTrue(stored, stored.contains("\"enabled\":true") && stored.contains("\"weekdays\":[\"6\"]"));
            assertTrue(stored, stored.contains("\"from_hour\":10") && stored.contains("\"interval\":120"));
        }
    }

    /** Drawer 3 "my ads", the ad's menu, the menu entry with the label. */
    static void openAdAction(Activity_Md999 activity, String ad, String label) {
        // Clicks item 3 of the activity's rcv_filter list, then waits until MyAdsFragment is
        // current and its view text includes the ad.
        AppTestSupport.clickRow(activity.findViewById(R.id.rcv_filter), 3);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof MyAdsFragment
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(ad));
        View row = rowShowing(AppTestSupport.current(activity).getView(), ad);
        // lv_menu_ad is the row's menu button, and the popup it opens is fetched as Robolectric's
        // latest popup window.
        row.findViewById(R.id.lv_menu_ad).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = viewWithText(popup.getContentView(), label);
        // Fails the test with an assertion if no menu row carries the label, rather than with a
        // NullPointerException on the click.
        assertFalse(entry == null);
        entry.performClick();
    }

    /** The owner's row of the ad page, added once the page's boosters have come. */
    private static View owners(Activity_Md999 activity) {
        // Lists are laid out first so the rows inside them exist before tv_setting_ad is searched.
        // A null result means the row is not there yet.
        AppTestSupport.layOutLists(AppTestSupport.current(activity).getView());
        return AppTestSupport.current(activity).getView().findViewById(R.id.tv_setting_ad);
    }

    private static View rowShowing(View root, String text) {
        // Searches depth-first. Only the RecyclerView with id recycler_myads is scanned for a row,
        // and every other view group, other RecyclerViews included, is descended into. Returns the
        // first child row whose texts contain the text, or null.
        if (root instanceof RecyclerView && root.getId() == R.id.recycler_myads) {
            RecyclerView list = (RecyclerView) root;
            // measure(0, 0) passes an unspecified spec, and the fixed 1000 by 4000 layout makes
            // the list bind and attach its rows, which getChildAt then sees. Rows beyond that
            // height are not bound and cannot be found.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++)
                if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the menu (a direct child of its list) that shows the text. */
    private static View viewWithText(View root, String text) {
        // Only direct children of layout_actions are checked, so the returned view is the whole
        // menu row. The popup's content must contain layout_actions.
        ViewGroup actions = root.findViewById(R.id.layout_actions);
        for (int i = 0; i < actions.getChildCount(); i++)
            if (AppTestSupport.texts(actions.getChildAt(i)).contains(text)) return actions.getChildAt(i);
        return null;
    }
}
