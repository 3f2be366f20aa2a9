/*
 * Binds the single contact text view of a caller row into its holder, and later clears it. A
 * second unbind throws, because the target is already null.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterCaller$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterCaller.MyViewHolder target;

  @UiThread
  public AdapterCaller$MyViewHolder_ViewBinding(AdapterCaller.MyViewHolder target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or if that view is not a TextView.
    target.mtvContact = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mtvContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCaller.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvContact = null;
  }
}
