/*
 * Sets the installed versionName before each launch and checks how start-up reacts to the server's
 * lowest supported version. A version that is too old gets an update dialog whose positive button
 * opens the store page while the dialog stays showing; a supported version gets no showing dialog.
 * The second test raises the server's minimum with minAndroid and sets 1.0 again in finally. The
 * server is started once per JVM, so a changed minimum would carry into later tests.
 */
package md.simpals.md999.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import md.simpals.md999.AppTestSupport;

/** The start's version check: the server's lowest supported version against the installed one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VersionCheckTest {

    @Test
    public void tooOldVersionGetsAnUpdateDialogThatStays() throws Exception {
        // 0.9 sits below the 1.0 that the second test restores as the server's minimum.
        installedVersion("0.9");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            // At first the latest dialog may be null or another kind, so the test waits until it
            // is an AlertDialog.
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("Update the app"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button starts the store activity but does not dismiss the dialog.
            assertTrue(dialog.isShowing());
            // The next started intent's data must be the market URI for the app's package id.
            assertEquals("market://details?id=md.simpals.md999",
                    shadowOf(controller.get()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void supportedVersionStartsWithoutDialog() throws Exception {
        installedVersion("1.0");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(controller.get().getWindow().getDecorView()).contains("Transport"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A null dialog passes; a dialog from earlier that is no longer showing also passes,
            // and only a showing one fails.
            assertFalse(dialog != null && dialog.isShowing());
        }

        // A two-digit minor number comes after a one-digit one: 1.10 is supported where 1.9 is the lowest.
        installedVersion("1.10");
        AppTestSupport.minAndroid(1.9);
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(controller.get().getWindow().getDecorView()).contains("Transport"));
            // The version check's answer may be handled after the home texts appear, so the test
            // also waits for the server to go quiet and its answers to be handled; a dialog shown
            // later would otherwise be missed.
            AppTestSupport.idleUntilServerQuiet();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse(dialog != null && dialog.isShowing());
        } finally {
            // Runs even when an assertion fails.
            AppTestSupport.minAndroid(1.0);
        }
    }

    /**
     * The package info is edited in place before launch, so the app reads this versionName when
     * the activity starts.
     */
    private static void installedVersion(String name) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = name;
    }
}
