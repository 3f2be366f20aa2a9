/*
 * Fills the list row holder's fields from the row view by id, casting each to its widget type:
 * photo, title, price, body text, booster badge and the layout_mainData container. unbind nulls
 * them all and, like the other holders' bindings, throws if called a second time.
 */
package md.simpals.md999.adapter.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAdsSearch$ItemList_ViewBinding implements Unbinder {
  private AdapterAdsSearch.ItemList target;

  @UiThread
  public AdapterAdsSearch$ItemList_ViewBinding(AdapterAdsSearch.ItemList target, View source) {
    this.target = target;

    // Any missing id or wrong widget type throws, naming the quoted field.
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mtvtitle'", TextView.class);
    target.mtv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mtv_price'", TextView.class);
    target.mtvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mtvBody'", TextView.class);
    target.mIvClaimBooster = Utils.findRequiredViewAsType(source, R.id.iv_booster_claim, "field 'mIvClaimBooster'", ImageView.class);
    // The container is bound as a RelativeLayout, so layout_mainData must be one.
    target.mRvVisited = Utils.findRequiredViewAsType(source, R.id.layout_mainData, "field 'mRvVisited'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsSearch.ItemList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mIvAds = null;
    target.mtvtitle = null;
    target.mtv_price = null;
    target.mtvBody = null;
    target.mIvClaimBooster = null;
    target.mRvVisited = null;
  }
}
