/*
 * Fills the six view fields of a list cell from item_list_ads and clears them in unbind(), which
 * throws if called twice. ItemList registers its own click listener, so none is attached here.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAds$ItemList_ViewBinding implements Unbinder {
  private AdapterAds.ItemList target;

  @UiThread
  public AdapterAds$ItemList_ViewBinding(AdapterAds.ItemList target, View source) {
    this.target = target;

    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    // Here the title comes from text_title and the ad body goes to tv_body; the grid cell instead
    // uses tv_body for the title.
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvtitle'", TextView.class);
    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mtv_price'", TextView.class);
    target.mtvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mtvBody'", TextView.class);
    target.mIvClaimBooster = Utils.findRequiredViewAsType(source, R.id.iv_booster_claim, "field 'mIvClaimBooster'", ImageView.class);
    // Each lookup throws when its id is absent or its view has another class, so the layout must
    // hold all six views.
    target.mRvVisited = Utils.findRequiredViewAsType(source, R.id.layout_mainData, "field 'mRvVisited'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAds.ItemList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAds = null;
    target.mTvtitle = null;
    target.mtv_price = null;
    target.mtvBody = null;
    target.mIvClaimBooster = null;
    target.mRvVisited = null;
  }
}
