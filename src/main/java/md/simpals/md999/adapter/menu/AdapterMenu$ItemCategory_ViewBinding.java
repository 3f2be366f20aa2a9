package md.simpals.md999.adapter.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.MaterialBadgeTextView;

public class AdapterMenu$ItemCategory_ViewBinding implements Unbinder {
  private AdapterMenu.ItemCategory target;

  @UiThread
  public AdapterMenu$ItemCategory_ViewBinding(AdapterMenu.ItemCategory target, View source) {
    this.target = target;

    // Binds the drawer row views by id. A missing id or wrong type throws with the quoted field
    // name.
    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_icon_category, "field 'mIvCategory'", ImageView.class);
    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_categori, "field 'mTvCategoryTitle'", TextView.class);
    target.mTvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badget, "field 'mTvBadge'", MaterialBadgeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMenu.ItemCategory target = this.target;
    // Second unbind throws. Target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCategory = null;
    target.mTvCategoryTitle = null;
    target.mTvBadge = null;
  }
}
