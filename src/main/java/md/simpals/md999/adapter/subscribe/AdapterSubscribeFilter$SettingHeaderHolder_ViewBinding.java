/*
 * Fills a SettingHeaderHolder's title, inline value and new-line value text fields from the row
 * view, and nulls all three on unbind. A second unbind throws, since target is cleared on the
 * first call.
 */
package md.simpals.md999.adapter.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterSubscribeFilter$SettingHeaderHolder_ViewBinding implements Unbinder {
  private AdapterSubscribeFilter.SettingHeaderHolder target;

  @UiThread
  public AdapterSubscribeFilter$SettingHeaderHolder_ViewBinding(
      AdapterSubscribeFilter.SettingHeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the layout lacks the id or the view is not
    // a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_filter_value, "field 'mTvValue'", TextView.class);
    target.mTvNewLine = Utils.findRequiredViewAsType(source, R.id.tv_filter_value_new_line, "field 'mTvNewLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubscribeFilter.SettingHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvNewLine = null;
  }
}
