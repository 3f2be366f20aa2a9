/*
 * Connects FragmentContact to its layout for ButterKnife.bind. The constructor looks up the title,
 * back button, tab layout and pager by id and assigns them to the fragment's fields, and unbind
 * reverses that. Each lookup is required, so a layout missing one of these ids fails at bind time
 * with an exception naming the field.
 */
package md.simpals.md999.fragments.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.views.CustomViewPager;

public class FragmentContact_ViewBinding implements Unbinder {
  private FragmentContact target;

  private View buttonBackView;

  @UiThread
  public FragmentContact_ViewBinding(final FragmentContact target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mIvLeftMenu' and method 'closeFragment'");
    target.mIvLeftMenu = Utils.castView(view, R.id.button_back, "field 'mIvLeftMenu'", LinearLayout.class);
    buttonBackView = view;
    // The back button view is both the field and the click target. The debouncing listener
    // suppresses rapid repeat taps before it calls closeFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContact target = this.target;
    // A second unbind is rejected, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvLeftMenu = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the view's reference back to the fragment.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
