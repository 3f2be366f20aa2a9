/*
 * Looks up the name, ads counter and separator views of a subcategory row and stores them in
 * AdapterSubcategory.ItemSubCategory. unbind nulls them and throws on a second call. The same
 * binding serves both the plain and the bold row layout.
 */
package md.simpals.md999.adapter.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterSubcategory$ItemSubCategory_ViewBinding implements Unbinder {
  private AdapterSubcategory.ItemSubCategory target;

  @UiThread
  public AdapterSubcategory$ItemSubCategory_ViewBinding(AdapterSubcategory.ItemSubCategory target,
      View source) {
    this.target = target;

    target.mTvSubCategory = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_name, "field 'mTvSubCategory'", TextView.class);
    target.mTvCountAds = Utils.findRequiredViewAsType(source, R.id.tv_ads_counter, "field 'mTvCountAds'", TextView.class);
    // The separator is bound as a plain View, so any view type fits, but both row layouts must
    // still contain this id.
    target.mTvViewSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'mTvViewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubcategory.ItemSubCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubCategory = null;
    target.mTvCountAds = null;
    target.mTvViewSeparator = null;
  }
}
