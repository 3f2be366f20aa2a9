/*
 * Looks up the single title view of a group header by id, stores it in
 * AdapterSubcategory.ItemCategory, and nulls it on unbind. A second unbind throws.
 */
package md.simpals.md999.adapter.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterSubcategory$ItemCategory_ViewBinding implements Unbinder {
  private AdapterSubcategory.ItemCategory target;

  @UiThread
  public AdapterSubcategory$ItemCategory_ViewBinding(AdapterSubcategory.ItemCategory target,
      View source) {
    this.target = target;

    // The lookup throws when item_category_name has no TextView under this id.
    target.mTvTitleCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvTitleCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubcategory.ItemCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleCategory = null;
  }
}
