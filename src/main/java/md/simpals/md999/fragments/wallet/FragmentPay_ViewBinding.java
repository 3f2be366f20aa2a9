/*
 * Connects FragmentPay's title and loader fields to views in the inflated layout and routes taps
 * on button_back to closeFragment; unbind undoes both.
 */
package md.simpals.md999.fragments.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentPay_ViewBinding implements Unbinder {
  private FragmentPay target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewButtonBack;

  @UiThread
  public FragmentPay_ViewBinding(final FragmentPay target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mloader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mloader'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "method 'closeFragment'");
    viewButtonBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap does not run closeFragment twice.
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
    FragmentPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mloader = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // fragment.
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
