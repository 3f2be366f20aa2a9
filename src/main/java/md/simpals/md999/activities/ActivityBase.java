/*
 * Base activity for the injected screens: it relaunches the app's launch activity when it is
 * recreated from saved state, stores plain string preferences, and swaps fragments in
 * R.id.container. Each swap method except changeNestedFragmentRoot2's first step posts its
 * transaction on a Handler after a short delay and commits it allowing state loss. The methods
 * differ in whether they add to the back stack, clear it first, or tag the fragment.
 */
package md.simpals.md999.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dagger.android.support.DaggerAppCompatActivity;

import md.simpals.md999.R;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;

public abstract class ActivityBase extends DaggerAppCompatActivity {

    private static final boolean DO_RESTORE_AFTER_KILL = false;

    static {
        // Enable vector drawables on platforms prior to Lollipop
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String TAG = "ActivityBase";
    private static final String TAG_LANGUAGE = "savedSettingsLanguage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A non-null bundle means the activity is being recreated; the launch intent is started
        // with CLEAR_TOP and SINGLE_TOP so that the existing launch activity is brought forward
        // and the activities above it are closed.
        if (savedInstanceState != null) {
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes to the default shared preferences; apply stores the value in memory at once and
     * writes it to disk in the background.
     */
    public void saveSharePreference(String tag, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, value);
        editor.apply();
    }

    /**
     * Returns the string stored under any key, or defaultValue when the key is absent.
     */
    public String getLanguage(String tag, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(tag, defaultValue);
    }

    /**
     * Replaces the container content after 250 ms, tagged "MY_FRAGMENT", without adding a
     * back-stack entry.
     */
    public void changeNestedFragmentRoot1(Fragment fragment) {
        new Handler().postDelayed(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, "MY_FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }, 250);
    }

    /**
     * Pops every back-stack entry, then replaces the root; both steps are queued in that order, so
     * the new fragment becomes the only screen and back leaves the activity.
     */
    public void changeNestedFragmentRoot(Fragment fragment) {
        new Handler().postDelayed(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }, 300);
    }

    /**
     * Resets the container to a MyAdsFragment at once with no back-stack entry, then after 200 ms
     * pushes the given fragment on top, so a back press returns to MyAdsFragment. Errors in either
     * step are discarded.
     */
    public void changeNestedFragmentRoot2(Fragment fragment) {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.replace(R.id.container, new MyAdsFragment(), null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
        }

        new Handler().postDelayed(() -> {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, fragment, null);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Throwable e) {
            }
        }, 200);
    }

    /**
     * Only the first tag is used; with no tags the fragment is added untagged. Each call adds one
     * back-stack entry, so one back press undoes one call.
     */
    public void changeNestedFragment(Fragment fragment, String... tags) {
        new Handler().postDelayed(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            final String tag = (tags.length > 0) ? tags[0] : null;
            fragmentTransaction.replace(R.id.container, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }, 300);
    }

    /**
     * Like changeNestedFragment but without a back-stack entry, so back skips the replaced
     * fragment.
     */
    public void changeWithoutBack(Fragment fragment) {
        new Handler().postDelayed(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }, 300);
    }


}
