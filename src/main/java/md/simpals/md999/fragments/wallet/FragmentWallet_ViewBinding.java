/*
 * Connects FragmentWallet's annotated fields to views in its layout and routes clicks on
 * button_back to closeFragment and on btn_wallet to moveItemWallet. Fields and listeners are set
 * once in the constructor and cleared in unbind, after which the fragment's view fields are null.
 */
package md.simpals.md999.fragments.wallet;

import android.view.View;
import android.widget.ImageView;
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

public class FragmentWallet_ViewBinding implements Unbinder {
  private FragmentWallet target;

  private View view7f0900ae;

  private View view7f0900a1;

  @UiThread
  public FragmentWallet_ViewBinding(final FragmentWallet target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mIvButtonBack = Utils.findRequiredViewAsType(source, R.id.iv_btn_back, "field 'mIvButtonBack'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_pay, "field 'mTvMoney'", TextView.class);
    // button_back serves both as the mIvLeftMenu field and as a click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mIvLeftMenu' and method 'closeFragment'");
    // castView fails with a descriptive error if the view is not a LinearLayout.
    target.mIvLeftMenu = Utils.castView(view, R.id.button_back, "field 'mIvLeftMenu'", LinearLayout.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    // btn_wallet has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'moveItemWallet'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveItemWallet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWallet target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvButtonBack = null;
    target.mTvMoney = null;
    target.mIvLeftMenu = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the references to the fragment that the views held.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
