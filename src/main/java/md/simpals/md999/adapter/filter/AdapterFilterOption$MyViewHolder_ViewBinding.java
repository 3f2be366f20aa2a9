/*
 * Wires AdapterFilterOption.MyViewHolder to its row layout for ButterKnife. The constructor,
 * reached through ButterKnife.bind in the holder, looks up five views by id and stores them in the
 * holder's fields. It also attaches a debounced click listener to the selectedChaild layout, which
 * calls the holder's removeFilter. unbind reverses this by nulling the fields and detaching the
 * listener, and it can run only once per binder.
 */
package md.simpals.md999.adapter.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterFilterOption$MyViewHolder_ViewBinding implements Unbinder {
    private AdapterFilterOption.MyViewHolder target;

    /**
     * Kept only so that unbind can remove the click listener set below; the holder's own field for
     * this view is cleared separately.
     */
    private View selectedChaildView;

    @UiThread
    public AdapterFilterOption$MyViewHolder_ViewBinding(AdapterFilterOption.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in the message.
        target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mtvTitle'", TextView.class);
        target.mTvNameItem = Utils.findRequiredViewAsType(source, R.id.name_subitem, "field 'mTvNameItem'", TextView.class);
        target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'mIvSelected'", ImageView.class);
        target.mIvSelectedParent = Utils.findRequiredViewAsType(source, R.id.iv_selected_chaild, "field 'mIvSelectedParent'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.selectedChaild, "field 'mLlSelectedParent' and method 'removeFilter'");
        target.mLlSelectedParent = Utils.castView(view, R.id.selectedChaild, "field 'mLlSelectedParent'", LinearLayout.class);
        selectedChaildView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
        // the selector row calls removeFilter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterFilterOption.MyViewHolder target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvTitle = null;
        target.mTvNameItem = null;
        target.mIvSelected = null;
        target.mIvSelectedParent = null;
        target.mLlSelectedParent = null;

        selectedChaildView.setOnClickListener(null);
        selectedChaildView = null;
    }
}
