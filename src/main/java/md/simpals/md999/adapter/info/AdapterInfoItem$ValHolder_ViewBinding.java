/*
 * Connects a feature row holder to its two text views, the title (title_filter) and the value
 * (value_filter), by finding them in the row and storing them in the holder. unbind nulls both
 * fields.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfoItem$ValHolder_ViewBinding implements Unbinder {
  private AdapterInfoItem.ValHolder target;

  @UiThread
  public AdapterInfoItem$ValHolder_ViewBinding(AdapterInfoItem.ValHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mTvalue = Utils.findRequiredViewAsType(source, R.id.value_filter, "field 'mTvalue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfoItem.ValHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind target is null, so any further call throws IllegalStateException.
    this.target = null;

    target.mTvTitle = null;
    target.mTvalue = null;
  }
}
