package md.simpals.md999;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(8999);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startsOnTheHomeScreen() throws Exception {
        try (ActivityController<Activity_Md999> controller = Robolectric.buildActivity(Activity_Md999.class).setup()) {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            Activity_Md999 activity = controller.get();
            Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertNotNull(home);
            System.out.println("HOME: " + home.getClass().getName());
        }
    }
}
