/*
 * Connects a BoosterHolder7 to its row layout. The constructor stores three images, three titles
 * and three prices in the holder's fields. It routes clicks on three card views, through
 * debouncing listeners, to clickItem1 through clickItem3. unbind nulls the fields, removes the
 * listeners, and throws if it is called again.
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

public class AdapterInfo$BoosterHolder7_ViewBinding implements Unbinder {
  private AdapterInfo.BoosterHolder7 target;

  /**
   * Kept only so unbind can reach the cards and remove their listeners.
   */
  private View cvItem1View;

  private View cvItem2View;

  private View cvItem3View;

  @UiThread
  public AdapterInfo$BoosterHolder7_ViewBinding(final AdapterInfo.BoosterHolder7 target,
      View source) {
    this.target = target;

    View view;
    // The call throws when the id is missing from source or has the wrong view class, naming the
    // field in the message.
    target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
    target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
    target.mIvCell3 = Utils.findRequiredViewAsType(source, R.id.img_cell_3, "field 'mIvCell3'", ImageView.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
    target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'mTvPrice3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
    cvItem1View = view;
    // The anonymous listener captures the final target. A click that comes before the previous
    // click's queued re-enable is ignored.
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
    view = Utils.findRequiredView(source, R.id.cv_item3, "method 'clickItem3'");
    cvItem3View = view;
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
    AdapterInfo.BoosterHolder7 target = this.target;
    // target is set to null just below, so a repeated unbind fails here.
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

    // Each card's listener is detached first, so a later tap does not reach the released holder.
    cvItem1View.setOnClickListener(null);
    cvItem1View = null;
    cvItem2View.setOnClickListener(null);
    cvItem2View = null;
    cvItem3View.setOnClickListener(null);
    cvItem3View = null;
  }
}
