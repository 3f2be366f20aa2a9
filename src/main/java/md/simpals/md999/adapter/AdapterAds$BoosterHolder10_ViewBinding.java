/*
 * Connects a BoosterHolder10 to the views of its four-card row. The constructor looks up four
 * image, title and price triples into the holder's fields, and makes the cards cv_item1 to
 * cv_item4 call clickItem1 to clickItem4. Each lookup fails at once if its id is absent or its
 * view has another class, and the error names the field or method. unbind() reverses both steps
 * and may run only once; after it the holder's view fields are null.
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

public class AdapterAds$BoosterHolder10_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind() sets it to null, and that is how a second unbind is detected.
     */
    private AdapterAds.BoosterHolder10 target;

    /**
     * The four clickable cards are kept only so that unbind() can remove their listeners.
     */
    private View cvItem1;
    private View cvItem2;
    private View cvItem3;
    private View cvItem4;

    @UiThread
    public AdapterAds$BoosterHolder10_ViewBinding(final AdapterAds.BoosterHolder10 target, View source) {
        this.target = target;

        // Reused for each card in turn; the card's own field keeps the reference.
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
        target.mIvCell4 = Utils.findRequiredViewAsType(source, R.id.img_cell_4, "field 'mIvCell4'", ImageView.class);
        target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'mTvTitle4'", TextView.class);
        target.mTvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'mTvPrice4'", TextView.class);

        // Each card gets a DebouncingOnClickListener, which drops rapid repeat clicks. It forwards
        // to the matching clickItemN on the captured target, so the holder reports booster index
        // N-1 of the ad at its position.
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

        view = Utils.findRequiredView(source, R.id.cv_item3, "method 'clickItem3'");
        cvItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem3();
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_item4, "method 'clickItem4'");
        cvItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem4();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterAds.BoosterHolder10 target = this.target;
        // The field is copied to a local and cleared before any other step. A repeated call
        // therefore throws instead of clearing the fields twice.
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
        target.mIvCell4 = null;
        target.mTvTitle4 = null;
        target.mTvPrice4 = null;

        // The listeners hold the original target, so they are removed here; otherwise a click
        // after unbind would still reach the holder.
        cvItem1.setOnClickListener(null);
        cvItem1 = null;
        cvItem2.setOnClickListener(null);
        cvItem2 = null;
        cvItem3.setOnClickListener(null);
        cvItem3 = null;
        cvItem4.setOnClickListener(null);
        cvItem4 = null;
    }
}
