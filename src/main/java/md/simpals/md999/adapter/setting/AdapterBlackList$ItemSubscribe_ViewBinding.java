/*
 * Connects an ItemSubscribe holder to its row views. The constructor fills the username text and
 * avatar fields and sends clicks on the menu view to clickMenu. unbind undoes this one time only,
 * because target is cleared on the first call.
 */
package md.simpals.md999.adapter.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

public class AdapterBlackList$ItemSubscribe_ViewBinding implements Unbinder {
  private AdapterBlackList.ItemSubscribe target;

  /**
   * The menu view is kept so unbind can remove the listener it was given.
   */
  private View lvMenuBlackList;

  @UiThread
  public AdapterBlackList$ItemSubscribe_ViewBinding(final AdapterBlackList.ItemSubscribe target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type. The error
    // message names the quoted field or method.
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvUsername'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvPhoto'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.lv_menu_black_list, "method 'clickMenu'");
    lvMenuBlackList = view;
    // Clicks are debounced, so a burst of quick taps on the menu does not reach clickMenu for each
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBlackList.ItemSubscribe target = this.target;
    // target is cleared before any views are touched, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUsername = null;
    target.mIvPhoto = null;

    lvMenuBlackList.setOnClickListener(null);
    lvMenuBlackList = null;
  }
}
