/*
 * Connects PasswordFragment to its inflated layout. The constructor stores the current, new and
 * confirmation password views and the loader in the fragment's fields, and routes taps on the done
 * and cancel buttons to onDone and onCancel. The two button fields are kept only so that unbind
 * can detach their listeners. unbind may run only once: it nulls the fragment's fields and the
 * stored buttons, and a second call throws IllegalStateException.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public final class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View view7f09008a;

  private View view7f090084;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or its view is not a TextView, so
    // all six ids must be present.
    target.mEvCurrentPassword = Utils.findRequiredViewAsType(source, R.id.ev_current_password, "field 'mEvCurrentPassword'", TextView.class);
    target.mEvNewPassword = Utils.findRequiredViewAsType(source, R.id.ev_new_password, "field 'mEvNewPassword'", TextView.class);
    target.mEvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ev_confirm_password, "field 'mEvConfirmPassword'", TextView.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    view7f09008a = view;
    // The debouncing listener drops further taps until the main thread has handled the first one,
    // so a quick double tap on done calls onDone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets the check above reject a second unbind.
    this.target = null;

    target.mEvCurrentPassword = null;
    target.mEvNewPassword = null;
    target.mEvConfirmPassword = null;
    target.mLoad = null;

    // Listeners are removed so the buttons no longer call into a fragment whose fields are now
    // null.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
