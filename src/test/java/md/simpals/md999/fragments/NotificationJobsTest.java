/*
 * Checks a signed-in user's notification list. The test saves a user, taps drawer row 5 and waits
 * for FragmentNewNotification, then works on that fragment's adsList. It lays the list out by hand
 * so its rows exist as children and checks the two rows' texts in order. It waits until every
 * row's loading spinner is gone, then taps the first row and expects the ad page it links to.
 */
package md.simpals.md999.fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentShowAd;

/** The notification list from the drawer, newest first, its pictures loaded, a linked ad opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationJobsTest {

    @Test
    public void notificationsListShowsTheUsersNotifications() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            // Row 5 of the signed-in drawer is the one this test uses to open the notifications.
            AppTestSupport.clickRow(activity.findViewById(R.id.rcv_filter), 5);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentNewNotification);
            RecyclerView list = AppTestSupport.current(activity).getView().findViewById(R.id.adsList);
            // Waits for exactly two items, so the checks below see both rows.
            AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // The list is never laid out by a window here, so without this measure and layout
            // getChildAt would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            assertTrue(AppTestSupport.texts(list.getChildAt(0)).contains("Your ad was approved"));
            assertTrue(AppTestSupport.texts(list.getChildAt(1)).contains("Price drop"));
            // the picture has loaded on every row: no spinner left
            AppTestSupport.idleUntil(() -> list.getChildAt(0).findViewById(R.id.loadingMember).getVisibility() == View.GONE
                    && list.getChildAt(1).findViewById(R.id.loadingMember).getVisibility() == View.GONE);

            // a notification with a link opens its ad
            list.getChildAt(0).performClick();
            // Waits for both the ad page and its title text, so a page still loading does not
            // pass.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                    && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("BMW X5 2015"));
        }
    }
}
