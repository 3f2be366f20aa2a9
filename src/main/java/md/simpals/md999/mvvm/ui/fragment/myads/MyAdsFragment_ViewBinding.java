/*
 * Connects the views of a MyAdsFragment layout to the fragment's fields and click handler, and
 * undoes it. The constructor looks up four views by id, checks their types and stores them in the
 * fragment. It also wires button_back to close(). unbind clears those fields and the listener, and
 * may run only once.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;

public class MyAdsFragment_ViewBinding implements Unbinder {
  private MyAdsFragment target;

  private View view7f0900ae;

  @UiThread
  public MyAdsFragment_ViewBinding(MyAdsFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_backbutton, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    view7f0900ae = view;
    // The debouncing listener ignores rapid repeat taps, so close() is not fired twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdsFragment target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;

    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
