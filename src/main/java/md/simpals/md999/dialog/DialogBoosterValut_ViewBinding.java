/*
 * Connects DialogBoosterValut's amount field, its error layout and its two button methods to views
 * in its layout. Each is looked up by id under the given root view. The cancel text routes to
 * clickCancel and the OK text to clickDone, each through a debouncing listener. unbind nulls the
 * fields, removes both listeners, and refuses to run a second time.
 */
package md.simpals.md999.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.simpals.md999.R;

public class DialogBoosterValut_ViewBinding implements Unbinder {
    private DialogBoosterValut target;

    private View view2890;
    private View view28d5;

    @UiThread
    public DialogBoosterValut_ViewBinding(DialogBoosterValut target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogBoosterValut_ViewBinding(final DialogBoosterValut target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the string names the field
        // in that message.
        target.mEvAddBudget = Utils.findRequiredViewAsType(source, R.id.ev_budjet, "field 'mEvAddBudget'", TextInputEditText.class);
        target.mTilError = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'mTilError'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        view2890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        // The OK text calls clickDone, which validates the input before any request is sent.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickDone'");
        view28d5 = view;
        // The debouncing listener drops a click that comes right after another one, which keeps a
        // double tap from sending two booster requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogBoosterValut target = this.target;
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEvAddBudget = null;
        target.mTilError = null;

        view2890.setOnClickListener(null);
        view2890 = null;
        view28d5.setOnClickListener(null);
        view28d5 = null;
    }
}
