/*
 * Binds the contact and country text views of a calling-code row into its holder, and later clears
 * them. unbind nulls both fields and throws if it is called again after the bindings were already
 * cleared.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAllContactRegion$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterAllContactRegion.MyViewHolder target;

  @UiThread
  public AdapterAllContactRegion$MyViewHolder_ViewBinding(AdapterAllContactRegion.MyViewHolder target,
      View source) {
    this.target = target;

    target.mtvContact = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mtvContact'", TextView.class);
    target.mtvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mtvCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAllContactRegion.MyViewHolder target = this.target;
    // A cleared target marks this binder as spent, so a repeated unbind is reported instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvContact = null;
    target.mtvCountry = null;
  }
}
