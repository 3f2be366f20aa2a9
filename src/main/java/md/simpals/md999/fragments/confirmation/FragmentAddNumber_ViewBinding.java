/*
 * Binds FragmentAddNumber's views and click handlers. The constructor looks up each required view
 * in the inflated layout, assigns it to the target's fields and attaches debouncing click
 * listeners that call addCountry, close and addNumber. The three clickable views are kept so
 * unbind can detach their listeners. unbind clears the target's view fields and listeners; it can
 * succeed once, and a second call throws IllegalStateException.
 */
package md.simpals.md999.fragments.confirmation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import md.simpals.md999.R;

public class FragmentAddNumber_ViewBinding implements Unbinder {
    private FragmentAddNumber target;

    private View view7f0902b9;
    private View view7f090084;
    private View view7f0900dc;

    @UiThread
    public FragmentAddNumber_ViewBinding(final FragmentAddNumber target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method if the id is absent
        // from the layout, so a layout that drops one of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.spItems, "field 'mTvCountry' and method 'addCountry'");
        target.mTvCountry = Utils.castView(view, R.id.spItems, "field 'mTvCountry'", TextView.class);
        view7f0902b9 = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick
        // double tap on the country view opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCountry();
            }
        });
        target.mEvNumberPhone = Utils.findRequiredViewAsType(source, R.id.ev_numberPhone, "field 'mEvNumberPhone'", TextInputEditText.class);
        target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_nb_confirm, "field 'mTvHelp'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_help_confirm, "field 'mTvConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'close'");
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_number, "method 'addNumber'");
        view7f0900dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNumber();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAddNumber target = this.target;
        // target is nulled right after this check, which is what makes a second unbind throw
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCountry = null;
        target.mEvNumberPhone = null;
        target.mTvHelp = null;
        target.mTvConfirm = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it reachable.
        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f0900dc.setOnClickListener(null);
        view7f0900dc = null;
    }
}
