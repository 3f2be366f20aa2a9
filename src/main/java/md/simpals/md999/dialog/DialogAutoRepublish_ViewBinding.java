/*
 * Connects DialogAutoRepublish's title text, day list and two button methods to views in its
 * layout. It looks each one up by id under the given root view. The cancel button is routed to
 * cancelClick and the OK button to addNewsClick, each through a debouncing listener. unbind nulls
 * the fields, removes both listeners, and blocks any further use.
 */
package md.simpals.md999.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DialogAutoRepublish_ViewBinding implements Unbinder {
    private DialogAutoRepublish target;

    private View view27b8;
    private View view27d4;

    @UiThread
    public DialogAutoRepublish_ViewBinding(DialogAutoRepublish target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAutoRepublish_ViewBinding(final DialogAutoRepublish target, View source) {
        this.target = target;

        View view;
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mLvDay = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'mLvDay'", ListView.class);
        // The cancel button calls cancelClick. That method is also what the dialog's cancel
        // listener runs when Back is pressed.
        view = Utils.findRequiredView(source, R.id.cancelbtn, "method 'cancelClick'");
        view27b8 = view;
        // The debouncing listener drops a click that comes right after another one, so a double
        // tap does not report twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        // The OK button calls addNewsClick, which reports the edited selection.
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
        DialogAutoRepublish target = this.target;
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMessage = null;
        target.mLvDay = null;

        // Removing the listeners keeps the buttons from calling into the dialog after unbind.
        view27b8.setOnClickListener(null);
        view27b8 = null;
        view27d4.setOnClickListener(null);
        view27d4 = null;
    }
}
