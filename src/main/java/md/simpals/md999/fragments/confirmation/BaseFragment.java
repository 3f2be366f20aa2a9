/*
 * Defers a subclass's loading with two flags. isPrepared marks that onActivityCreated has run for
 * the current view, and isLoaded marks that lazyLoad has run for it. Both onActivityCreated and
 * setUserVisibleHint go through loadIfVisible, so whichever comes last makes the one call.
 * onDestroyView clears both flags so the next view loads afresh. Further helpers switch screens in
 * the container, hide the keyboard and build a sentence with a clickable trailing link.
 */
package md.simpals.md999.fragments.confirmation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import md.simpals.md999.R;
import md.simpals.md999.listener.Listener;

/**
 * Base of the number-confirmation screens and the wallet tabs. lazyLoad runs once the view is
 * ready and the fragment is shown to the user (for a pager tab: when its page is selected), again
 * after each new view.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;

    private boolean isPrepared;
    private boolean isLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In a pager, a hidden tab gets here with the hint false and does not load. A later
        // setUserVisibleHint(true) then loads it.
        isPrepared = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May arrive before the view exists; isPrepared then holds the load back until
        // onActivityCreated.
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next view load again, even if the fragment stays visible.
        isPrepared = false;
        isLoaded = false;
    }

    private void loadIfVisible() {
        // getUserVisibleHint is true by default, so a fragment outside a pager loads straight from
        // onActivityCreated.
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            // Set before lazyLoad, so a hint change during the load cannot start a second one.
            isLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    /**
     * Opens fragment in R.id.container; back returns here.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The class name is both the back-stack name and the tag, so the screen can be popped to
        // or found by its class name.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(R.id.container, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public void closeKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, and the keyboard is left as it is.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Shows "text link" in textView with link clickable: a tap hands the link text to
     * listener.deteckHelpReg.
     */
    public void customTextViewReg(TextView textView, String text, String link, Listener.HiperLink listener) {
        // With text "Need help?" and link "Write", the result is "Need help? Write", and the span
        // covers its last 5 characters, 11 to 16.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text + " ");
        ssb.append(link);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // On a tap the link's background is made transparent and its color blue before the
                // listener gets the link text.
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setLinkTextColor(Color.BLUE);
                listener.deteckHelpReg(link);
            }
        }, ssb.length() - link.length(), ssb.length(), 0);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }
}
