/*
 * Checks the wallet screens against ion's wallet. Both tests log in, open the drawer row at index
 * 2 to reach FragmentWallet and wait for texts loaded from the server. The first reads the balance
 * and both transaction tabs; the second opens the top-up menu, checks its size, and visits the
 * server-backed instruction pages one by one, going back after each.
 */
package md.simpals.md999.fragments.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;

/**
 * Wallet balance and transactions, the top-up menu and its instruction pages: from the drawer's
 * wallet entry, against the stand-in's wallet of ion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest {

    @Test
    public void walletShowsBalanceAndIncomingTransactions() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            AppTestSupport.clickRow(activity.findViewById(R.id.rcv_filter), 2);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentWallet);
            View screen = AppTestSupport.current(activity).getView();
            TextView money = screen.findViewById(R.id.tv_count_pay);
            // Default locale grouping with two decimals, for example 125.5 becomes "125.50 MDL".
            String balance = String.format("%,.2f MDL", 125.5);   // in the app's language
            AppTestSupport.idleUntil(() -> balance.equals(money.getText().toString()));
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(screen).contains("Card top-up"));
            // The first tab is shown by default, and the product payment must not appear on it.
            assertTrue(!AppTestSupport.texts(screen).contains("BMW X5 2015"));

            ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();   // Outcome
            // Lists are laid out on each poll so their rows exist; the product and its amount,
            // -74.5 shown as "-74.50 MDL", must both appear.
            AppTestSupport.idleUntil(() -> {
                AppTestSupport.layOutLists(screen);
                // a payment for a product is shown under the product
                return AppTestSupport.texts(screen).containsAll(java.util.List.of("BMW X5 2015", String.format("%,.2f MDL", -74.5)));
            });
        }
    }

    @Test
    public void topUpMenuOpensTheInstructionPageOfTheServer() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            AppTestSupport.clickRow(activity.findViewById(R.id.rcv_filter), 2);
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentWallet);
            AppTestSupport.current(activity).getView().findViewById(R.id.btn_wallet).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSublimentItem);
            RecyclerView menu = AppTestSupport.current(activity).getView().findViewById(R.id.recycler_subscribe);
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
            // One menu row for each entry of the listTitle array.
            assertEquals(activity.getResources().getStringArray(R.array.listTitle).length, menu.getAdapter().getItemCount());

            String[] rows = activity.getResources().getStringArray(R.array.listTitle);
            for (int row : new int[]{3, 4, 12}) {   // the rows whose page comes from the server: it bears the row's title
                // Fetched from the currently shown fragment each time, since the menu is returned
                // to by going back.
                AppTestSupport.clickRow((RecyclerView) AppTestSupport.current(activity).getView().findViewById(R.id.recycler_subscribe), row);
                AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentWalletPolitic);
                TextView title = AppTestSupport.current(activity).getView().findViewById(R.id.title_filter);
                // The page's title must equal the clicked row's entry in listTitle.
                AppTestSupport.idleUntil(() -> rows[row].equals(title.getText().toString()));
                activity.onBackPressed();
                // Back returns to the menu before the next row is clicked.
                AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSublimentItem);
            }
        }
    }
}
