/*
 * Looks up the icon and title views of a main-category row by id and type and stores them in the
 * holder, then releases them on unbind. ButterKnife.bind in ItemCategory locates this class from
 * the holder's class name.
 */
package md.simpals.md999.adapter.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterMainCategory$ItemCategory_ViewBinding implements Unbinder {
  private AdapterMainCategory.ItemCategory target;

  @UiThread
  public AdapterMainCategory$ItemCategory_ViewBinding(AdapterMainCategory.ItemCategory target,
      View source) {
    this.target = target;

    // The lookup throws if item_category_main lacks the id or holds a view of another type there.
    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_icon_category, "field 'mIvCategory'", ImageView.class);
    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_categori, "field 'mTvCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMainCategory.ItemCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCategory = null;
    target.mTvCategoryTitle = null;
  }
}
