/*
 * Wires the category-name text view of an AdapterWalletSubliment.ItemCategory header holder to the
 * view with that id in its layout, and clears it on unbind.
 */
package md.simpals.md999.adapter.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterWalletSubliment$ItemCategory_ViewBinding implements Unbinder {
  private AdapterWalletSubliment.ItemCategory target;

  @UiThread
  public AdapterWalletSubliment$ItemCategory_ViewBinding(AdapterWalletSubliment.ItemCategory target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the layout has no such view or the view is not a
    // TextView.
    target.mTvTitleCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvTitleCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWalletSubliment.ItemCategory target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleCategory = null;
  }
}
