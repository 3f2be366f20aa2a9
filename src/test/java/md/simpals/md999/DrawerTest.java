/*
 * Taps rows of the drawer's menu list and waits until the fragment in the container is the
 * expected screen. A guest sees three rows, and the second opens settings. A user stored by
 * logInAs before launch sees eleven rows, and the header shows the login and a balance containing
 * 125. The first ten rows then open their screens in order. Every wait goes through
 * AppTestSupport.idleUntil, so a screen that never appears fails the test after 10 s.
 */
package md.simpals.md999;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.FragmentNewNotification;
import md.simpals.md999.fragments.bad.FragmentCategoryChooser;
import md.simpals.md999.fragments.category.FragmentMainCategory;
import md.simpals.md999.fragments.favorites.FragmentFavorites;
import md.simpals.md999.fragments.history.FragmentHistory;
import md.simpals.md999.fragments.settings.FragmentSettings;
import md.simpals.md999.fragments.subscribe.FragmentMenuSubscribe;
import md.simpals.md999.fragments.wallet.FragmentWallet;
import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;

/**
 * The drawer's guest and user menus, the user header, and the screens its entries open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerTest {

    @Test
    public void guestMenuHasHomeSettingsAndLogIn() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            RecyclerView menu = controller.get().findViewById(R.id.rcv_filter);
            // Counting before the adapter is set and filled would read null or zero, so the test
            // waits for both.
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
            assertEquals(3, menu.getAdapter().getItemCount());

            // Row 1 of the guest menu opens FragmentSettings.
            click(menu, 1);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(controller.get()) instanceof FragmentSettings);
        }
    }

    @Test
    public void userMenuShowsTheAccountAndOpensEachScreen() throws Exception {
        // The user is saved before launch so that the activity finds it when it starts.
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            RecyclerView menu = activity.findViewById(R.id.rcv_filter);
            TextView money = activity.findViewById(R.id.tv_money);
            // The balance text is the sign that the account data has arrived; the row count and
            // the login are checked only after it.
            AppTestSupport.idleUntil(() -> money.getText().toString().contains("125"));
            assertEquals(11, menu.getAdapter().getItemCount());
            assertEquals("ion", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());

            // Entry i is the screen that row i should open; the eleventh row is not tapped.
            Class<?>[] screens = {FragmentMainCategory.class, FragmentCategoryChooser.class, FragmentWallet.class,
                    MyAdsFragment.class, FragmentListContact.class, FragmentNewNotification.class,
                    FragmentMenuSubscribe.class, FragmentHistory.class, FragmentFavorites.class, FragmentSettings.class};
            for (int position = 0; position < screens.length; position++) {
                Class<?> expected = screens[position];
                // The rows are tapped one after another on the same activity, each after the
                // previous screen has appeared.
                click(menu, position);
                // expected is a new local in each pass, so the lambda captures that pass's class.
                AppTestSupport.idleUntil(() -> expected.isInstance(AppTestSupport.current(activity)));
            }
        }
    }

    /**
     * measure(0,0) passes an unspecified spec, and the 1000×4000 px layout creates the rows so
     * that findViewHolderForAdapterPosition can find them; a row outside that area gives null and
     * fails with its number.
     */
    private static void click(RecyclerView menu, int position) {
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        holder.itemView.performClick();
    }
}
