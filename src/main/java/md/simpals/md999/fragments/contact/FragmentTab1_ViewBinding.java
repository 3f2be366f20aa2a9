/*
 * Connects FragmentTab1 to its layout for ButterKnife.bind. The constructor assigns the
 * current-email text, the two input fields and the loader, and it wires the done and cancel
 * buttons to saveBtn and buttonBack. Every lookup is required, so a missing id throws at bind
 * time, naming the field or method. unbind clears those fields and both listeners, and a second
 * call throws because target is already null.
 */
package md.simpals.md999.fragments.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentTab1_ViewBinding implements Unbinder {
  private FragmentTab1 target;

  private View btnDoneView;

  private View btnCancelView;

  @UiThread
  public FragmentTab1_ViewBinding(final FragmentTab1 target, View source) {
    this.target = target;

    View view;
    target.mTvCurrentEmail = Utils.findRequiredViewAsType(source, R.id.tv_current_mail, "field 'mTvCurrentEmail'", TextView.class);
    target.mEvMail = Utils.findRequiredViewAsType(source, R.id.ev_new_email, "field 'mEvMail'", EditText.class);
    target.mEvPassword = Utils.findRequiredViewAsType(source, R.id.ev_password, "field 'mEvPassword'", EditText.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    // The buttons are kept only as views, not as fragment fields, so that unbind can detach their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'saveBtn'");
    btnDoneView = view;
    // Debouncing suppresses a tap that comes right after another, which limits duplicate email
    // updates from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'buttonBack'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTab1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentEmail = null;
    target.mEvMail = null;
    target.mEvPassword = null;
    target.mLoad = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
