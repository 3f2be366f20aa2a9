/*
 * Wires an ItemMyAds holder to the views of its row. The constructor looks up each required view
 * by id and stores it in the matching holder field, then attaches a debounced click listener to
 * the menu container that forwards to menuClick. unbind reverses this by clearing every field and
 * the listener. It works only once: a second call finds target already null and throws.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterMyAds$ItemMyAds_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as cleared.
   */
  private AdapterMyAds.ItemMyAds target;

  /**
   * Kept only so unbind can detach the listener, since the holder has no field for this container.
   */
  private View viewLvMenuAd;

  @UiThread
  public AdapterMyAds$ItemMyAds_ViewBinding(AdapterMyAds.ItemMyAds target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, so a mismatched layout fails when the holder is created.
    target.mIvAds = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvAds'", ImageView.class);
    target.mTvTistle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTistle'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_and_subcategory, "field 'mTvCategory'", TextView.class);
    target.mTvCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'mTvCountView'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTvTime'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLoader'", RelativeLayout.class);
    target.mRlHide = Utils.findRequiredViewAsType(source, R.id.rl_block, "field 'mRlHide'", RelativeLayout.class);
    target.mTvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'mTvPublic'", TextView.class);
    target.mTvBlock = Utils.findRequiredViewAsType(source, R.id.text_block, "field 'mTvBlock'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_menu_ad, "method 'menuClick'");
    viewLvMenuAd = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMyAds.ItemMyAds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above instead of nulling
    // twice.
    this.target = null;

    target.mIvAds = null;
    target.mTvTistle = null;
    target.mTvCategory = null;
    target.mTvCountView = null;
    target.mTvTime = null;
    target.mLoader = null;
    target.mRlHide = null;
    target.mTvPublic = null;
    target.mTvBlock = null;
    target.mIvMenu = null;
    target.mTvPrice = null;

    viewLvMenuAd.setOnClickListener(null);
    viewLvMenuAd = null;
  }
}
