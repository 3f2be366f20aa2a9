/*
 * Looks up the contact and country TextViews in a generic contact row and stores them in the
 * holder's fields. unbind nulls both fields and the target, and throws if it is called twice.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterContactFooter$GenericViewHolder_ViewBinding implements Unbinder {
  private AdapterContactFooter.GenericViewHolder target;

  @UiThread
  public AdapterContactFooter$GenericViewHolder_ViewBinding(
      AdapterContactFooter.GenericViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // inflated layout.
    target.mtvContact = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mtvContact'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContactFooter.GenericViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvContact = null;
    target.mTvCountry = null;
  }
}
