/*
 * Connects an ItemBooster to its two-card row. The constructor stores two images, two titles and
 * two prices in the holder's fields. It routes clicks on two card views to clickItem1 and
 * clickItem2 through debouncing listeners. unbind clears fields and listeners, and only once.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfo$ItemBooster_ViewBinding implements Unbinder {
  private AdapterInfo.ItemBooster target;

  /**
   * Held solely so unbind can detach the listener set on this card.
   */
  private View cvItem1View;

  private View cvItem2View;

  @UiThread
  public AdapterInfo$ItemBooster_ViewBinding(final AdapterInfo.ItemBooster target, View source) {
    this.target = target;

    View view;
    target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
    target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
    target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
    cvItem1View = view;
    // target is captured by this anonymous listener, which is why the parameter is final. A click
    // arriving before the earlier click's re-enable has run is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_item2, "method 'clickItem2'");
    cvItem2View = view;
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
    AdapterInfo.ItemBooster target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCell1 = null;
    target.mIvCell2 = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mTvPrice1 = null;
    target.mTvPrice2 = null;

    // Listeners are removed before the references go, so the cards stop calling into the cleared
    // holder.
    cvItem1View.setOnClickListener(null);
    cvItem1View = null;
    cvItem2View.setOnClickListener(null);
    cvItem2View = null;
  }
}
