/*
 * Fills a list row holder's view fields by looking up each child of the given row view by resource
 * id and casting it to the widget type the field expects. unbind later nulls those same fields.
 * The constructor must run first, and unbind works only once, because it clears the stored target
 * before anything else.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, and the quoted field
    // description appears in the message.
    target.mLvFavorite = Utils.findRequiredViewAsType(source, R.id.rlfavorite, "field 'mLvFavorite'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imageView'", ImageView.class);
    target.waitingImage_View = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'waitingImage_View'", RelativeLayout.class);
    target.txv_adTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'txv_adTitle'", TextView.class);
    target.mtvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mtvPrice'", TextView.class);
    target.mTvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    // Nulling each field stops the holder from keeping the inflated views reachable after
    // unbinding.
    target.mLvFavorite = null;
    target.imageView = null;
    target.waitingImage_View = null;
    target.txv_adTitle = null;
    target.mtvPrice = null;
    target.mTvDataTime = null;
    target.mIvDelete = null;
  }
}
