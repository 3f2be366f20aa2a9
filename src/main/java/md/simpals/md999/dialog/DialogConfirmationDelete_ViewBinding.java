/*
 * Connects DialogConfirmationDelete's message text, confirm label and two button methods to views
 * in its layout. Each is looked up by id under the given root view. The cancel button routes to
 * cancelClick and the OK button to addNewsClick, both through debouncing listeners. unbind nulls
 * the fields, removes both listeners, and blocks reuse.
 */
package md.simpals.md999.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DialogConfirmationDelete_ViewBinding implements Unbinder {
    private DialogConfirmationDelete target;

    private View view27b8;
    private View view27d4;

    @UiThread
    public DialogConfirmationDelete_ViewBinding(DialogConfirmationDelete target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogConfirmationDelete_ViewBinding(final DialogConfirmationDelete target, View source) {
        this.target = target;

        View view;
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        // tv_btnOk is only the label, which initView can change. Clicks are taken from the okbtn
        // view bound below.
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_btnOk, "field 'mTvConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancelbtn, "method 'cancelClick'");
        view27b8 = view;
        // The debouncing listener drops a click that comes right after another one, so the
        // listener is not called twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.okbtn, "method 'addNewsClick'");
        view27d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogConfirmationDelete target = this.target;
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMessage = null;
        target.mTvConfirm = null;

        // Removing the listeners keeps the buttons from reaching the dialog after unbind.
        view27b8.setOnClickListener(null);
        view27b8 = null;
        view27d4.setOnClickListener(null);
        view27d4 = null;
    }
}
