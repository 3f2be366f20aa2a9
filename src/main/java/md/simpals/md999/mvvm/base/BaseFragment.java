/*
 * Base for Dagger-injected fragments: onCreateView inflates the subclass's layoutRes() and binds
 * ButterKnife views, and onDestroyView unbinds them. Once the host activity is created, it calls
 * ProgressLoad at once and lazyLoad about 350 ms later, so subclasses can show a loading state
 * before lazyLoad runs. The host activity is held from onAttach to onDetach and is null outside
 * that span. The other methods are helpers: swapping fragments in R.id.container with a back-stack
 * entry, tinting an image, opening Wi-Fi settings, logging a Firebase event, hiding the keyboard
 * and pausing clicks.
 */
package md.simpals.md999.mvvm.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.DaggerFragment;

import md.simpals.md999.R;

public abstract class BaseFragment extends DaggerFragment {
    /**
     * Null means the views are not bound; onDestroyView sets it back to null, and onCreateView
     * checks it to rebind a retained view.
     */
    private Unbinder unbinder;
    private AppCompatActivity activity;
    /**
     * This is not cleared in onDestroyView, so after a restore onCreateView can return this same
     * View instead of inflating a new one.
     */
    protected View view;
    protected Snackbar snackbar;
    protected String lang = "ru";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh start always inflates and binds. A restore reuses a view still held in the
        // field, binding it again if it was unbound.
        if (savedInstanceState == null) {
            view = inflater.inflate(layoutRes(), container, false);
            unbinder = ButterKnife.bind(this, view);
        } else {
            if (view == null) {
                view = inflater.inflate(layoutRes(), container, false);
                unbinder = ButterKnife.bind(this, view);
            } else if (unbinder == null) {
                unbinder = ButterKnife.bind(this, view);
            }
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProgressLoad();
        // Handler() binds to the calling thread's looper, which is the main thread here, so
        // lazyLoad runs on it after at least 350 ms.
        new Handler().postDelayed(this::lazyLoad, 350);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity, so every
        // host must extend it.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected void tintButton(@NonNull AppCompatImageView img, int color) {
        // color must be a color-state-list resource id; wrapping the drawable lets DrawableCompat
        // apply the tint list on every API level.
        ColorStateList stateList = img.getResources().getColorStateList(color);
        Drawable wrappedDrawable = DrawableCompat.wrap(img.getDrawable());
        DrawableCompat.setTintList(wrappedDrawable, stateList);
        img.setImageDrawable(wrappedDrawable);
    }

    public AppCompatActivity getBaseActivity() {
        return activity;
    }

    public void changeNestedFragment(Fragment fragment) {
        // Uses the manager this fragment belongs to, so the new fragment replaces whatever sits in
        // R.id.container there, and Back returns to the previous one. commitAllowingStateLoss
        // avoids an exception once the state is saved, but then the change may not survive a
        // restore.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    protected void changeNestedFragmentResult(Fragment fragment, int requestCode, String... str) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The new fragment gets this one as its target with requestCode, so it can hand results
        // back. Only the first string is used, as the tag; with no strings the tag is null.
        fragment.setTargetFragment(this, requestCode);
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment, str.length > 0 ? str[0] : null);
        transaction.commitAllowingStateLoss();
    }

    public void goToSetting() {
        try {
            // The host activity is finished after the Wi-Fi settings screen opens in a new task
            // with request code 199. If that component is missing, the exception is swallowed
            // and the host activity stays open.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 199);
            getActivity().finish();
        } catch (ActivityNotFoundException e) {
            //not launch
        }
    }

    private void sendAnalitics(String itemId, String itemName) {
        // Logs a SELECT_CONTENT event with the item id and name only while the fragment is
        // attached; before onAttach or after onDetach it does nothing.
        if (getBaseActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseActivity());
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        // Unlike the overload above, nothing happens when no view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setClickEnable(View view) {
        // Turning off both enabled and clickable for 400 ms absorbs repeated taps; the posted
        // lambda restores both flags on the main thread.
        view.setEnabled(false);
        view.setClickable(false);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            view.setEnabled(true);
            view.setClickable(true);
        }, 400L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second call harmless, and clearing the field lets onCreateView
        // rebind the kept view next time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @LayoutRes
    protected abstract int layoutRes();

    protected abstract void lazyLoad();

    protected abstract void ProgressLoad();

}
