/*
 * Binds the six views of a notification row into AdapterNotification's holder: photo, title, body,
 * date, read-state background and loading wheel. unbind nulls them all and refuses a second call.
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
import md.simpals.md999.views.ProgressWheel;

public class AdapterNotification$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterNotification.MyViewHolder target;

  @UiThread
  public AdapterNotification$MyViewHolder_ViewBinding(AdapterNotification.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the type doesn't match, so the item layout must
    // provide all six.
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mtvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvtitle'", TextView.class);
    target.mTvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvBody'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mRlReaded = Utils.findRequiredViewAsType(source, R.id.rl_readed, "field 'mRlReaded'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loadingMember, "field 'mProgress'", ProgressWheel.class);
  }

  /**
   * Clears every bound field; target going null marks the binding as used up.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterNotification.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAds = null;
    target.mtvtitle = null;
    target.mTvBody = null;
    target.mTvDate = null;
    target.mRlReaded = null;
    target.mProgress = null;
  }
}
