/*
 * Fills the five view fields of a grid cell from its layout and clears them in unbind(). ItemGrid
 * sets up its own click handling, so no listeners are wired here.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAds$ItemGrid_ViewBinding implements Unbinder {
  private AdapterAds.ItemGrid target;

  @UiThread
  public AdapterAds$ItemGrid_ViewBinding(AdapterAds.ItemGrid target, View source) {
    this.target = target;

    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mtv_price'", TextView.class);
    // The title field is looked up by tv_body; configureViewGrid writes the ad title into that
    // view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvTitle'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mIvClaimBooster = Utils.findRequiredViewAsType(source, R.id.iv_booster_claim, "field 'mIvClaimBooster'", ImageView.class);
    // In the grid layout, layout_mainData must be a LinearLayout; the list cell binds the same id
    // as a RelativeLayout.
    target.mRvVisited = Utils.findRequiredViewAsType(source, R.id.layout_mainData, "field 'mRvVisited'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAds.ItemGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtv_price = null;
    target.mTvTitle = null;
    target.mIvAds = null;
    target.mIvClaimBooster = null;
    target.mRvVisited = null;
  }
}
