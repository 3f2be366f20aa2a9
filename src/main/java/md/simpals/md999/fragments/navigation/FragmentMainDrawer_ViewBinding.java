/*
 * Wires a FragmentMainDrawer to its drawer layout. The constructor finds the list, the username
 * and money labels and the avatar in the root view and stores them in the fragment's fields. It
 * sends clicks on the username, money and no-user views to buttonProfile, buttonLogin and
 * buttonback. unbind undoes all of this and may run only once per binding.
 */
package md.simpals.md999.fragments.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

public class FragmentMainDrawer_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where null marks the binding as already cleared.
   */
  private FragmentMainDrawer target;

  /**
   * The username view is kept here only so unbind can detach its click listener.
   */
  private View tvUsernameView;

  private View tvMoneyView;

  /**
   * The no-user view has no field on the fragment, so this reference is the only handle for
   * removing its listener.
   */
  private View lvNoUserView;

  @UiThread
  public FragmentMainDrawer_ViewBinding(final FragmentMainDrawer target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source, so the layout must contain every
    // id used here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_filter, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'buttonProfile'");
    target.mTvUsername = Utils.castView(view, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    tvUsernameView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that comes before the previous click
    // has been posted through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'buttonLogin'");
    target.mTvMoney = Utils.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonLogin(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_circular_avatar, "field 'mIvAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.lv_nouser, "method 'buttonback'");
    lvNoUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainDrawer target = this.target;
    // A second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvUsername = null;
    target.mTvMoney = null;
    target.mIvAvatar = null;

    // The listeners capture target, so clearing them stops the views from keeping the fragment
    // reachable.
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    lvNoUserView.setOnClickListener(null);
    lvNoUserView = null;
  }
}
