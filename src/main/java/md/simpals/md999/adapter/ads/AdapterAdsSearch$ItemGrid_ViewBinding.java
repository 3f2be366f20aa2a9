/*
 * Fills the grid row holder's price, title, photo and booster badge fields from the row view by
 * id, casting each to the widget type the field expects. unbind nulls the same fields and can only
 * run once per binding.
 */
package md.simpals.md999.adapter.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAdsSearch$ItemGrid_ViewBinding implements Unbinder {
  private AdapterAdsSearch.ItemGrid target;

  @UiThread
  public AdapterAdsSearch$ItemGrid_ViewBinding(AdapterAdsSearch.ItemGrid target, View source) {
    this.target = target;

    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mtv_price'", TextView.class);
    // The grid title field is taken from the tv_body view, not from a title id.
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mtvtitle'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mIvClaimBooster = Utils.findRequiredViewAsType(source, R.id.iv_booster_claim, "field 'mIvClaimBooster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsSearch.ItemGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw.
    this.target = null;

    target.mtv_price = null;
    target.mtvtitle = null;
    target.mIvAds = null;
    target.mIvClaimBooster = null;
  }
}
