/*
 * Connects an AdapterFilterCategory.MyViewHolder to its row: the constructor stores the
 * title_filter and value_filter views from source in mtvTitle and mtvValue as TextViews, failing
 * if either is missing, and unbind nulls both fields.
 */
package md.simpals.md999.adapter.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterFilterCategory$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterCategory.MyViewHolder target;

  @UiThread
  public AdapterFilterCategory$MyViewHolder_ViewBinding(AdapterFilterCategory.MyViewHolder target,
      View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mtvTitle'", TextView.class);
    target.mtvValue = Utils.findRequiredViewAsType(source, R.id.value_filter, "field 'mtvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFilterCategory.MyViewHolder target = this.target;
    // target is cleared before the fields, so unbind works once and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mtvValue = null;
  }
}
