/*
 * Binds the list-mode favorite-ad holder: it fills four view fields from the item layout and
 * routes debounced clicks on the delete view to submit and on the main data area to clickAds. Its
 * lookups are the same as the grid binding's, so both layouts must expose the same ids. unbind
 * clears the fields and detaches both listeners, and it throws if called twice.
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

public class AdapterAdsFavorite$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder; becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AdapterAdsFavorite.MyViewHolder target;

  private View view7f09017a;

  private View view7f0901d0;

  /**
   * UI-thread only; a missing or mistyped view id makes a findRequired call throw during holder
   * creation rather than later at bind time.
   */
  @UiThread
  public AdapterAdsFavorite$MyViewHolder_ViewBinding(final AdapterAdsFavorite.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mtvtitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'mTvDate'", TextView.class);
    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mtv_price'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'submit'");
    view7f09017a = view;
    // This debounced wrapper drops rapid repeat clicks before they reach the holder, in addition
    // to the holder's own two-second disable.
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
   * Clears the holder's references and sets both click listeners to null; after this the binding
   * is unusable and a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsFavorite.MyViewHolder target = this.target;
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
