/*
 * Wires a FragmentProfile to its layout. The constructor finds the tab strip, pager, avatar, name,
 * date and title views in the root view and stores them in the fragment's fields. A tap on the
 * menu icon goes to onClickMenu and the back button to closeFragment, both through debouncing
 * listeners. unbind clears every field and both listeners, and throws when called again.
 */
package md.simpals.md999.fragments.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

public class FragmentProfile_ViewBinding implements Unbinder {
  private FragmentProfile target;

  /**
   * The menu icon is also stored in target.mIvMenu; this copy lets unbind detach the listener
   * after that field is cleared.
   */
  private View ivDeleteView;

  /**
   * The back button is bound for its click only, with no fragment field, so this is its only
   * reference.
   */
  private View buttonBackView;

  @UiThread
  public FragmentProfile_ViewBinding(final FragmentProfile target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the layout lacks the id, naming the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'mIvAvatar'", CircleImageView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mtvDate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvMenu' and method 'onClickMenu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_delete, "field 'mIvMenu'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on so showPopupMenu can anchor the popup to it.
        target.onClickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'closeFragment'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    // A second unbind ends here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mIvAvatar = null;
    target.mtvName = null;
    target.mtvDate = null;
    target.mTvTitle = null;
    target.mIvMenu = null;

    // Detaching the listeners drops their hold on the fragment.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
