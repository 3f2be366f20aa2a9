/*
 * Connects a BoosterHolder to a two-card row. Six lookups fill the image, title and price fields
 * of cells 1 and 2, and cards cv_item1 and cv_item2 call clickItem1 and clickItem2. unbind()
 * undoes this once; a repeat call throws.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAds$BoosterHolder_ViewBinding implements Unbinder {
    private AdapterAds.BoosterHolder target;

    /**
     * References kept only to detach the click listeners in unbind().
     */
    private View cvItem1;
    private View cvItem2;

    @UiThread
    public AdapterAds$BoosterHolder_ViewBinding(final AdapterAds.BoosterHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is absent from the row's layout or its view is not of the
        // requested class. The text argument names the field in that error.
        target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
        target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);

        // The debouncing listener drops repeat clicks that arrive close together, before
        // clickItem1 runs.
        view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
        cvItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem1();
            }
        });


        view = Utils.findRequiredView(source, R.id.cv_item2, "method 'clickItem2'");
        cvItem2 = view;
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
        AdapterAds.BoosterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first is what makes a second unbind() throw.
        this.target = null;

        target.mIvCell1 = null;
        target.mIvCell2 = null;
        target.mTvTitle1 = null;
        target.mTvTitle2 = null;
        target.mTvPrice1 = null;
        target.mTvPrice2 = null;

        // Removing the listeners stops later clicks from reaching the holder through the captured
        // target.
        cvItem1.setOnClickListener(null);
        cvItem1 = null;
        cvItem2.setOnClickListener(null);
        cvItem2 = null;
    }
}
