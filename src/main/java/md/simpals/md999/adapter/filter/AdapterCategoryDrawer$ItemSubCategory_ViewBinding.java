/*
 * Connects an AdapterCategoryDrawer.ItemSubCategory holder to its row: the constructor finds the
 * tv_subcategory_name view in source and stores it in mTvSubCategory as a TextView, and unbind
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

public class AdapterCategoryDrawer$ItemSubCategory_ViewBinding implements Unbinder {
  private AdapterCategoryDrawer.ItemSubCategory target;

  @UiThread
  public AdapterCategoryDrawer$ItemSubCategory_ViewBinding(AdapterCategoryDrawer.ItemSubCategory target,
      View source) {
    this.target = target;

    target.mTvSubCategory = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_name, "field 'mTvSubCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCategoryDrawer.ItemSubCategory target = this.target;
    // The holder is released first, so a second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubCategory = null;
  }
}
