/*
 * Launches the app, waits until the window shows "Transport", checks that the container holds
 * FragmentMainCategory, then saves a PNG of the window and prints its path and the visible texts.
 */
package md.simpals.md999;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.category.FragmentMainCategory;

/**
 * The start, and the start command of README: the stand-in server, Activity_Md999, the home screen with
 * the server's main categories, a screenshot and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsOnTheHomeScreenWithTheServersCategories() throws Exception {
        // The controller is closed when the block ends, including on failure.
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // idleUntil throws an AssertionError after 10 s if the text never appears, so the
            // checks below run only after the server's answers have been handled.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("Transport"));

            assertTrue(AppTestSupport.current(activity) instanceof FragmentMainCategory);
            // Written as home.png under the screenshotDir property, or under target/screenshots
            // when the property is unset.
            File png = AppTestSupport.screenshot(root, "home");
            List<String> texts = AppTestSupport.texts(root);
            System.out.println("Screenshot: " + png.getAbsolutePath());
            // The texts are only printed; nothing is asserted about them.
            System.out.println("Texts on screen: " + texts);
        }
    }
}
