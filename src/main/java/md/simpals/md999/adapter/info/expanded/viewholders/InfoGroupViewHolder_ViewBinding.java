package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class InfoGroupViewHolder_ViewBinding implements Unbinder {
  private InfoGroupViewHolder target;

  @UiThread
  public InfoGroupViewHolder_ViewBinding(InfoGroupViewHolder target, View source) {
    this.target = target;

    // Fills every field from the row view before the holder is used. A missing id or wrong view
    // type fails here with the quoted field name instead of later with a null.
    target.mLvWhiteLay = Utils.findRequiredViewAsType(source, R.id.ll_white_layout, "field 'mLvWhiteLay'", LinearLayout.class);
    target.mTvTyperOf = Utils.findRequiredViewAsType(source, R.id.tv_offerType, "field 'mTvTyperOf'", TextView.class);
    target.mTvCountView = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mTvCountView'", TextView.class);
    target.mTvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_date_ad, "field 'mTvDataTime'", TextView.class);
    target.mTvNameAd = Utils.findRequiredViewAsType(source, R.id.tv_name_ad, "field 'mTvNameAd'", TextView.class);
    target.mLvPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLvPrice'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_valut_prive, "field 'mTvPrice'", TextView.class);
    target.mTvConverter = Utils.findRequiredViewAsType(source, R.id.txt_converter, "field 'mTvConverter'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target in a local and clears the field before nulling the views, so a second
    // unbind always throws instead of silently repeating.
    InfoGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the holder keeps no views alive after unbinding.
    target.mLvWhiteLay = null;
    target.mTvTyperOf = null;
    target.mTvCountView = null;
    target.mTvDataTime = null;
    target.mTvNameAd = null;
    target.mLvPrice = null;
    target.mTvPrice = null;
    target.mTvConverter = null;
    target.mTvMessage = null;
    target.mTvExpire = null;
  }
}
