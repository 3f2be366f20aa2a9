/*
 * Connects a BoosterHolder7 to a three-card row. Nine lookups fill the holder's image, title and
 * price fields for cells 1 to 3, and cards cv_item1 to cv_item3 are wired to clickItem1 to
 * clickItem3. A lookup fails at once on a missing or mistyped id. unbind() clears the fields and
 * listeners, and it may be called only once.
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

public class AdapterAds$BoosterHolder7_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null marks the bindings as cleared.
     */
    private AdapterAds.BoosterHolder7 target;

    /**
     * Kept only so that unbind() can detach the card listeners.
     */
    private View cvItem1;
    private View cvItem2;
    private View cvItem3;

    @UiThread
    public AdapterAds$BoosterHolder7_ViewBinding(final AdapterAds.BoosterHolder7 target, View source) {
        this.target = target;

        View view;
        target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
        target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
        target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
        target.mIvCell3 = Utils.findRequiredViewAsType(source, R.id.img_cell_3, "field 'mIvCell3'", ImageView.class);
        target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
        target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'mTvPrice3'", TextView.class);

        // The card listener drops rapid repeat clicks. It calls clickItem1 on the target captured
        // by the constructor, which reports booster index 0 of the ad at the holder's position.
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

        // The third card goes to clickItem3, which reads booster index 2.
        view = Utils.findRequiredView(source, R.id.cv_item3, "method 'clickItem3'");
        cvItem3 = view;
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
        AdapterAds.BoosterHolder7 target = this.target;
        // A second call finds the field already null and throws IllegalStateException.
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

        // The anonymous listeners still reference the holder, so they are detached before the card
        // references are dropped.
        cvItem1.setOnClickListener(null);
        cvItem1 = null;
        cvItem2.setOnClickListener(null);
        cvItem2 = null;
        cvItem3.setOnClickListener(null);
        cvItem3 = null;
    }
}
