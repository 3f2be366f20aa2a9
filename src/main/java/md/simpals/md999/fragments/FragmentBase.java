package md.simpals.md999.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.filters.FilterOption;

/**
 * Base of the screens shown in Activity_Md999's R.id.container. ProgressLoad runs in
 * onActivityCreated and lazyLoad 350 ms later, as in mvvm.base.BaseFragment. Subclasses inflate and
 * bind their view themselves and keep it in {@link #view} across back-stack returns.
 */
public abstract class FragmentBase extends Fragment {

    protected View view;
    protected Activity_Md999 activity;
    protected String lang = "ru";

    /**
     * Back key handler handed to {@link #setKeyListener(View, onBackButton)}.
     */
    public interface onBackButton {
        void callback();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity_Md999) {
            activity = (Activity_Md999) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProgressLoad();
        new Handler().postDelayed(this::lazyLoad, 350);
    }

    /**
     * Called 350 ms after onActivityCreated, after ProgressLoad.
     */
    protected abstract void lazyLoad();

    /**
     * Called first in onActivityCreated, before the delayed lazyLoad.
     */
    protected abstract void ProgressLoad();

    /**
     * The activity's manager, so that screens nested in another fragment (tabs, drawers) also
     * open the next screen in R.id.container.
     */
    private FragmentManager containerManager() {
        return activity != null ? activity.getSupportFragmentManager() : getFragmentManager();
    }

    /**
     * Back-stack name of every screen opened through changeNestedFragment. The filter editors
     * pop back to the latest of them (the ad list their filter panel belongs to) with
     * popBackStackImmediate(getClassName(), 0).
     */
    public String getClassName() {
        return FragmentBase.class.getName();
    }

    public void changeNestedFragment(Fragment fragment) {
        changeNestedFragment(fragment, null);
    }

    public void changeNestedFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = containerManager().beginTransaction();
        transaction.addToBackStack(getClassName());
        transaction.replace(R.id.container, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The new screen gets this one as target, so it can answer through onActivityResult with
     * requestCode. The first extra string, if any, is its tag.
     */
    protected void changeNestedFragmentResult(Fragment fragment, int requestCode, String... str) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        fragment.setTargetFragment(this, requestCode);
        transaction.addToBackStack(getClassName());
        transaction.replace(R.id.container, fragment, str.length > 0 ? str[0] : null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears the back stack and makes fragment the root screen.
     */
    protected void changeNestedFragmentRoot(Fragment fragment) {
        if (activity != null) {
            activity.changeNestedFragmentRoot(fragment);
        }
    }

    /**
     * Opens one filter's editor over the ad list. Its back-stack entry carries the editor's class
     * name, so the editor's popBackStackImmediate(getClassName(), 0) removes it and shows the list
     * (with its filter panel) again.
     */
    protected void changeNestedFragmentFilter(Fragment fragment) {
        FragmentTransaction transaction = containerManager().beginTransaction();
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * {"a": "1", "b": "2"} gives "a=1&b=2". Nothing is encoded: a value may already carry further
     * pairs ("1&c=3").
     */
    protected String convertMapToString(Map<String, String> map) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return result.toString();
    }

    /**
     * The chosen filter options as "name=id&name2=id2".
     */
    protected String convertListToUrl(List<FilterOption> list) {
        StringBuilder result = new StringBuilder();
        for (FilterOption option : list) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(option.getName()).append("=").append(option.getId());
        }
        return result.toString();
    }

    /**
     * Back on v goes to callback; with a null callback the key is left to the activity. v takes
     * focus unless another view has it, so the key reaches it.
     */
    protected void setKeyListener(View v, onBackButton callback) {
        if (v == null) {
            return;
        }
        v.setFocusableInTouchMode(true);
        if (v.getRootView().findFocus() == null) {
            v.requestFocus();
        }
        v.setOnKeyListener((view, keyCode, event) -> {
            if (callback != null && keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    callback.callback();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Back on v is consumed; with isBack it pops this screen, otherwise it does nothing (while a
     * load runs).
     */
    public void setKeyListenerOnView(View v, boolean isBack) {
        if (v == null) {
            return;
        }
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && isBack && isAdded()) {
                    getFragmentManager().popBackStack();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Hides the soft keyboard of the view that has focus; nothing when none has.
     */
    public void hideKeyboard() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        View focused = host.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = new View(activity);
        }
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * Settings action of the no-internet dialog: opens the Wi-Fi settings.
     */
    public void goToSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Same default preferences as StringUtil.getSharePref.
     */
    protected String getSharePref(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        return preferences.getString(key, defaultValue);
    }

    protected void saveSharePreference(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
