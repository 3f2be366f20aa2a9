/*
 * Connects LoginFragment to its inflated layout. The constructor looks up the current login text,
 * the new login and password inputs and the loader, and stores them in the fragment's fields. It
 * also routes taps on the done and cancel buttons to onDone and onCancel. The two button fields
 * are kept so that unbind can detach their listeners. unbind may run only once: it nulls the
 * fragment's fields and the stored buttons, and a second call throws IllegalStateException.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view7f09008a;

  private View view7f090084;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCurrentLogin = Utils.findRequiredViewAsType(source, R.id.tv_current_login, "field 'mTvCurrentLogin'", TextView.class);
    target.mEvLogin = Utils.findRequiredViewAsType(source, R.id.ev_new_login, "field 'mEvLogin'", EditText.class);
    target.mEvPassword = Utils.findRequiredViewAsType(source, R.id.ev_password, "field 'mEvPassword'", EditText.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    // Each lookup throws if its view is missing or of the wrong type, so the layout must contain
    // all six ids.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    view7f09008a = view;
    // The debouncing listener drops further taps until the main thread has handled the first one,
    // so a quick double tap calls onDone only once.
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
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the null check above catches a repeated call.
    this.target = null;

    target.mTvCurrentLogin = null;
    target.mEvLogin = null;
    target.mEvPassword = null;
    target.mLoad = null;

    // Listeners are removed so the buttons no longer call into a fragment whose fields have been
    // cleared.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
