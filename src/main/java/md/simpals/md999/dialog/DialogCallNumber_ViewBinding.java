/*
 * Connects DialogCallNumber's recycler and its cancel method to views in its layout. It finds both
 * by id under the given root, and cancel clicks reach addNewsClick through a debouncing listener.
 * unbind nulls the field, removes the listener, and throws if it is called again.
 */
package md.simpals.md999.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DialogCallNumber_ViewBinding implements Unbinder {
    private DialogCallNumber target;

    private View view26df;

    @UiThread
    public DialogCallNumber_ViewBinding(DialogCallNumber target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogCallNumber_ViewBinding(final DialogCallNumber target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.call_recycler, "field 'recyclerView'", RecyclerView.class);
        // The cancel button is routed to addNewsClick, which only dismisses the dialog.
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'addNewsClick'");
        view26df = view;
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
        DialogCallNumber target = this.target;
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        view26df.setOnClickListener(null);
        view26df = null;
    }
}
