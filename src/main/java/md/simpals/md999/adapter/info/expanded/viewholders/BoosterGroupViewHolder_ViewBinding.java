/*
 * Connects a BoosterGroupViewHolder to its two-card layout. The constructor stores the image,
 * title and price views of both cards in the holder's fields. It makes a tap on either card call
 * the holder's clickItem1 or clickItem2. unbind clears those fields, detaches both listeners, and
 * may run only once.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class BoosterGroupViewHolder_ViewBinding implements Unbinder {
    private BoosterGroupViewHolder target;

    /**
     * The card views are kept only so unbind can remove their listeners.
     */
    private View view7bb8;
    private View view7bb9;

    @UiThread
    public BoosterGroupViewHolder_ViewBinding(final BoosterGroupViewHolder target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails at once, with a message naming the field.
        target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
        target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
        view7bb8 = view;
        // Debounced, so a rapid second tap is dropped and the booster is reported once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem1();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_item2, "method 'clickItem2'");
        view7bb9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BoosterGroupViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCell1 = null;
        target.mIvCell2 = null;
        target.mTvTitle1 = null;
        target.mTvTitle2 = null;
        target.mTvPrice1 = null;
        target.mTvPrice2 = null;

        // Detaching before dropping the reference stops a still-attached card from calling a
        // holder whose view fields are now null.
        view7bb8.setOnClickListener(null);
        view7bb8 = null;
        view7bb9.setOnClickListener(null);
        view7bb9 = null;
    }
}
