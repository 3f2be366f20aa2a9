/*
 * Connects DialogAllContactRegion's annotated field and click method to views in its layout. It
 * looks up the recycler and the OK button by id, then routes OK clicks to addNewsClick through a
 * debouncing listener. unbind clears the field and the listener and makes the binding unusable.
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

public class DialogAllContactRegion_ViewBinding implements Unbinder {
    private DialogAllContactRegion target;

    private View view271d;

    @UiThread
    public DialogAllContactRegion_ViewBinding(DialogAllContactRegion target) {
        // Searches from the dialog window's decor view, so setContentView must already have run
        // when this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAllContactRegion_ViewBinding(final DialogAllContactRegion target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the id is absent or the view is not a RecyclerView; the
        // string names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recicle_Country, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_ok, "method 'addNewsClick'");
        view271d = view;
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
        DialogAllContactRegion target = this.target;
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        view271d.setOnClickListener(null);
        view271d = null;
    }
}
