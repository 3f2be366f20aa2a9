/*
 * Binds the three views of an ad row into its holder, and later clears them. The constructor looks
 * each view up by id in the source view and assigns it to the holder's fields. unbind nulls those
 * same fields and works only once: a second call finds no target and throws.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAllAdsPhone$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterAllAdsPhone.MyViewHolder target;

  @UiThread
  public AdapterAllAdsPhone$MyViewHolder_ViewBinding(AdapterAllAdsPhone.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the error message
    // names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvBody'", TextView.class);
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'mIvAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAllAdsPhone.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvBody = null;
    target.mIvAds = null;
  }
}
