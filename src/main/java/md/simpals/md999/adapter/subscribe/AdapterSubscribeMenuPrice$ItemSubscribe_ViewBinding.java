/*
 * Binds the two text fields of an AdapterSubscribeMenuPrice.ItemSubscribe row to views found in
 * the row by id, and clears them on unbind. The title field takes the view with id tvContct and
 * the data field the view with id tv_country. A missing id or a wrong widget type throws during
 * construction, and a second unbind throws because target is already null.
 */
package md.simpals.md999.adapter.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterSubscribeMenuPrice$ItemSubscribe_ViewBinding implements Unbinder {
  private AdapterSubscribeMenuPrice.ItemSubscribe target;

  @UiThread
  public AdapterSubscribeMenuPrice$ItemSubscribe_ViewBinding(
      AdapterSubscribeMenuPrice.ItemSubscribe target, View source) {
    this.target = target;

    target.mTvTitleSubscribe = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mTvTitleSubscribe'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubscribeMenuPrice.ItemSubscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleSubscribe = null;
    target.mTvData = null;
  }
}
