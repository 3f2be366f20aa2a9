/*
 * Fills a SubscribeHolder's single text view from its layout and clears it again on unbind.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfo$SubscribeHolder_ViewBinding implements Unbinder {
  private AdapterInfo.SubscribeHolder target;

  @UiThread
  public AdapterInfo$SubscribeHolder_ViewBinding(AdapterInfo.SubscribeHolder target, View source) {
    this.target = target;

    target.mTitleSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTitleSubscribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfo.SubscribeHolder target = this.target;
    // A repeated unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleSubscribe = null;
  }
}
