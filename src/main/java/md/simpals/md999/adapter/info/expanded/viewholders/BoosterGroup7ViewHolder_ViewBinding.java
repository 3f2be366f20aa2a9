/*
 * Connects a BoosterGroup7ViewHolder to the views of its three-card layout. The constructor looks
 * up each image, title and price view by id and stores it in the holder's fields. It also attaches
 * a tap listener to each card that calls clickItem1, clickItem2 or clickItem3. unbind undoes both
 * steps and may be called only once.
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

public class BoosterGroup7ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private BoosterGroup7ViewHolder target;

    /**
     * The three card views are kept only so unbind can detach their tap listeners.
     */
    private View view7bdf;
    private View view7bb9;
    private View view7bb8;

    @UiThread
    public BoosterGroup7ViewHolder_ViewBinding(final BoosterGroup7ViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if the id is missing from source or
        // the view is not of the requested type, so a layout without one of these ids cannot be
        // bound.
        target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
        target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
        target.mIvCell3 = Utils.findRequiredViewAsType(source, R.id.img_cell_3, "field 'mIvCell3'", ImageView.class);
        target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
        target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'mTvPrice3'", TextView.class);
        // The card view itself is not stored in the holder; only its click is routed to the
        // holder's method.
        view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
        view7bb8 = view;
        // The debouncing listener drops a repeated tap that comes before the earlier one has been
        // handled, so a double tap calls clickItem1 once.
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
        view = Utils.findRequiredView(source, R.id.cv_item3, "method 'clickItem3'");
        view7bdf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem3();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BoosterGroup7ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCell1 = null;
        target.mTvPrice1 = null;
        target.mTvTitle1 = null;
        target.mIvCell2 = null;
        target.mTvTitle2 = null;
        target.mTvPrice2 = null;
        target.mIvCell3 = null;
        target.mTvTitle3 = null;
        target.mTvPrice3 = null;

        // Listeners are removed before the references are dropped, so a card that outlives the
        // binding no longer calls into the holder.
        view7bb8.setOnClickListener(null);
        view7bb8 = null;
        view7bb9.setOnClickListener(null);
        view7bb9 = null;
        view7bdf.setOnClickListener(null);
        view7bdf = null;
    }
}
