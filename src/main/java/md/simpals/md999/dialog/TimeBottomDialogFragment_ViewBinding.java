/*
 * Connects TimeBottomDialogFragment's layout to its fields and click methods, and undoes this in
 * unbind. The constructor finds each id under source and fails if a required view is missing or
 * has the wrong type; cancel and done clicks go through DebouncingOnClickListener to
 * onClickTextCancel and onClickTextDone. unbind clears the wheel fields and both click listeners.
 */
package md.simpals.md999.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.wiget.WheelPicker;

public class TimeBottomDialogFragment_ViewBinding implements Unbinder {
  private TimeBottomDialogFragment target;

  /**
   * Kept so that unbind can remove the cancel view's click listener.
   */
  private View view125f;

  /**
   * Kept so that unbind can remove the done view's click listener.
   */
  private View view1421;

  @UiThread
  public TimeBottomDialogFragment_ViewBinding(final TimeBottomDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mWpFrom = Utils.findRequiredViewAsType(source, R.id.wheel_from, "field 'mWpFrom'", WheelPicker.class);
    target.mWpTo = Utils.findRequiredViewAsType(source, R.id.wheel_to, "field 'mWpTo'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_time, "method 'onClickTextCancel'");
    view125f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done_time, "method 'onClickTextDone'");
    view1421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeBottomDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWpFrom = null;
    target.mWpTo = null;

    view125f.setOnClickListener(null);
    view125f = null;
    view1421.setOnClickListener(null);
    view1421 = null;
  }
}
