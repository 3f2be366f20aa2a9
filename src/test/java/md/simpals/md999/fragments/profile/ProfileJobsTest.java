/*
 * Robolectric test that logs in, waits for the drawer header to show the login, clicks that name
 * and checks that the opened FragmentProfile shows the same login in its name field.
 */
package md.simpals.md999.fragments.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;

/**
 * The own profile, opened from the drawer's header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest {

    @Test
    public void drawerHeaderOpensTheOwnProfile() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 main = controller.get();
            TextView name = main.findViewById(R.id.tv_username);
            // Clicking before the header shows the login could hit a header that is not filled in
            // yet, so the test waits for the text first.
            AppTestSupport.idleUntil(() -> "ion".equals(name.getText().toString()));
            name.performClick();
            // The fragment's view must exist before findViewById can be called on it, so the wait
            // covers both the type and the view.
            AppTestSupport.idleUntil(() -> AppTestSupport.current(main) instanceof FragmentProfile
                    && AppTestSupport.current(main).getView() != null);
            TextView profileName = AppTestSupport.current(main).getView().findViewById(R.id.tv_name);
            AppTestSupport.idleUntil(() -> "ion".equals(profileName.getText().toString()));
        }
    }
}
