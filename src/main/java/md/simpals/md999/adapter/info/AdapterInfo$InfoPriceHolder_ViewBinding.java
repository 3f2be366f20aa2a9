/*
 * Stores nine views from the price-and-details layout in an InfoPriceHolder's fields: two linear
 * layouts and seven text views. unbind sets each field back to null. No listeners are attached, so
 * unbind has nothing to detach.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfo$InfoPriceHolder_ViewBinding implements Unbinder {
  private AdapterInfo.InfoPriceHolder target;

  @UiThread
  public AdapterInfo$InfoPriceHolder_ViewBinding(AdapterInfo.InfoPriceHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another class. The quoted field name appears in
    // that error.
    target.mLvWhiteLay = Utils.findRequiredViewAsType(source, R.id.ll_white_layout, "field 'mLvWhiteLay'", LinearLayout.class);
    target.mTvTyperOf = Utils.findRequiredViewAsType(source, R.id.tv_offerType, "field 'mTvTyperOf'", TextView.class);
    target.mTvCountView = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mTvCountView'", TextView.class);
    target.mTvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_date_ad, "field 'mTvDataTime'", TextView.class);
    target.mTvNameAd = Utils.findRequiredViewAsType(source, R.id.tv_name_ad, "field 'mTvNameAd'", TextView.class);
    target.mLvPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLvPrice'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_valut_prive, "field 'mTvPrice'", TextView.class);
    target.mTvConverter = Utils.findRequiredViewAsType(source, R.id.txt_converter, "field 'mTvConverter'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfo.InfoPriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException instead of a silent
    // repeat.
    this.target = null;

    target.mLvWhiteLay = null;
    target.mTvTyperOf = null;
    target.mTvCountView = null;
    target.mTvDataTime = null;
    target.mTvNameAd = null;
    target.mLvPrice = null;
    target.mTvPrice = null;
    target.mTvConverter = null;
    target.mTvMessage = null;
  }
}
