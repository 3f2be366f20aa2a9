/*
 * Connects a BoosterHolder10 to its row layout. The constructor looks up four images, four titles
 * and four prices by id and stores them in the holder's fields. It then attaches a debouncing
 * click listener to each of four card views, and each listener calls the holder's matching
 * clickItem method. unbind clears both the fields and the listeners, and it can succeed only once
 * per binding. The constructor runs on the UI thread and takes the row's root view as source.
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

public class AdapterInfo$BoosterHolder10_ViewBinding implements Unbinder {
  private AdapterInfo.BoosterHolder10 target;

  /**
   * The card views are kept here only so unbind can remove their listeners; the holder itself has
   * no fields for them.
   */
  private View cvItem1View;

  private View cvItem2View;

  private View cvItem3View;

  private View cvItem4View;

  @UiThread
  public AdapterInfo$BoosterHolder10_ViewBinding(final AdapterInfo.BoosterHolder10 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that error.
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
    // The cards are looked up as plain views because only their clicks are used. The quoted text
    // names the method in a missing-view error.
    view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
    cvItem1View = view;
    // The listener ignores a click while the main thread has not yet run the re-enable it queued
    // after an earlier click. target is final so this anonymous listener can capture it.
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
    view = Utils.findRequiredView(source, R.id.cv_item4, "method 'clickItem4'");
    cvItem4View = view;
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
    AdapterInfo.BoosterHolder10 target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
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

    // Each listener is removed before its reference is dropped, so the card can no longer call
    // into a holder whose fields are now null.
    cvItem1View.setOnClickListener(null);
    cvItem1View = null;
    cvItem2View.setOnClickListener(null);
    cvItem2View = null;
    cvItem3View.setOnClickListener(null);
    cvItem3View = null;
    cvItem4View.setOnClickListener(null);
    cvItem4View = null;
  }
}
