/*
 * Connects an AdapterCategoryDrawer.ItemCategory holder to its row: the constructor finds the
 * tv_category_name view in source and stores it in mTvTitleCategory as a TextView, and unbind
 * drops that reference again.
 */
package md.simpals.md999.adapter.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterCategoryDrawer$ItemCategory_ViewBinding implements Unbinder {
  private AdapterCategoryDrawer.ItemCategory target;

  @UiThread
  public AdapterCategoryDrawer$ItemCategory_ViewBinding(AdapterCategoryDrawer.ItemCategory target,
      View source) {
    this.target = target;

    target.mTvTitleCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvTitleCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCategoryDrawer.ItemCategory target = this.target;
    // The holder is released first, so a second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleCategory = null;
  }
}
