/*
 * Connects AdapterHistoryAds.MyViewHolder to the small ad card layout. The constructor finds the
 * title, price, body and photo views plus two RelativeLayouts, one of which serves as the loading
 * overlay, and stores them in the holder. unbind clears all six fields and can run once.
 */
package md.simpals.md999.adapter.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterHistoryAds$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterHistoryAds.MyViewHolder target;

  @UiThread
  public AdapterHistoryAds$MyViewHolder_ViewBinding(AdapterHistoryAds.MyViewHolder target, View source) {
    this.target = target;

    // Any missing id or mismatched type throws, with the field name in the message.
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mtvtitle'", TextView.class);
    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mtv_price'", TextView.class);
    target.mtvBody = Utils.findRequiredViewAsType(source, R.id.text_features, "field 'mtvBody'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mRvLoad = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mRvLoad'", RelativeLayout.class);
    target.mRvVisited = Utils.findRequiredViewAsType(source, R.id.layout_mainData, "field 'mRvVisited'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHistoryAds.MyViewHolder target = this.target;
    // Throws on a repeat call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvtitle = null;
    target.mtv_price = null;
    target.mtvBody = null;
    target.mIvAds = null;
    target.mRvLoad = null;
    target.mRvVisited = null;
  }
}
