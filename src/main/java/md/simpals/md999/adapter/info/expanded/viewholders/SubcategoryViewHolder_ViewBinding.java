package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class SubcategoryViewHolder_ViewBinding implements Unbinder {
  private SubcategoryViewHolder target;

  @UiThread
  public SubcategoryViewHolder_ViewBinding(SubcategoryViewHolder target, View source) {
    this.target = target;

    // Looks up each bound view by id. Any id absent from the row layout throws at construction.
    target.mTvNameItem = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvNameItem'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.value_filter, "field 'mTvValue'", TextView.class);
    target.mIvContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'mIvContact'", ImageView.class);
    target.mLvImage = Utils.findRequiredViewAsType(source, R.id.lv_image, "field 'mLvImage'", LinearLayout.class);
    target.mLvTitle = Utils.findRequiredViewAsType(source, R.id.lv_name_title, "field 'mLvTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw "Bindings already cleared."
    SubcategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNameItem = null;
    target.mTvValue = null;
    target.mIvContact = null;
    target.mLvImage = null;
    target.mLvTitle = null;
  }
}
