/*
 * Wires a grid-mode favorite-ad holder to its inflated item view. The constructor looks up four
 * required views and stores them into the holder's fields. It also attaches debounced click
 * listeners that forward delete and open taps to the holder's submit and clickAds. unbind reverses
 * all of this and may run only once per binding, because it nulls target and throws if target is
 * already null.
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

public class AdapterAdsFavorite$MyViewHolderGrid_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null by unbind and doubles as the "already unbound" flag.
   */
  private AdapterAdsFavorite.MyViewHolderGrid target;

  /**
   * Delete view kept so unbind can detach its listener.
   */
  private View view7f09017a;

  /**
   * Main data area kept so unbind can detach its click listener.
   */
  private View view7f0901d0;

  /**
   * Must run on the UI thread; each findRequired call throws if the id is missing from source or
   * has the wrong type, so the layout must contain all six ids.
   */
  @UiThread
  public AdapterAdsFavorite$MyViewHolderGrid_ViewBinding(final AdapterAdsFavorite.MyViewHolderGrid target,
      View source) {
    this.target = target;

    View view;
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mtvtitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'mTvDate'", TextView.class);
    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mtv_price'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    // The clicked view is passed through to submit, which ignores it and reports the adapter
    // position instead.
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'submit'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mainData, "method 'clickAds'");
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAds(p0);
      }
    });
  }

  /**
   * Nulls the holder's view fields and removes both listeners so the holder no longer reaches
   * views or runs callbacks; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsFavorite.MyViewHolderGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvtitle = null;
    target.mTvDate = null;
    target.mtv_price = null;
    target.mIvAds = null;

    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
  }
}
