/*
 * Wires DialogConflict's bound fields and click handlers to views found in the dialog's decor
 * view, and undoes that wiring on unbind. The two button views are kept so that unbind can detach
 * their listeners.
 */
package md.simpals.md999.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DialogConflict_ViewBinding implements Unbinder {
  private DialogConflict target;

  private View viewCancelbtn;

  private View viewOkbtn;

  @UiThread
  public DialogConflict_ViewBinding(DialogConflict target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConflict_ViewBinding(final DialogConflict target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not a TextView.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_btnOk, "field 'mTvConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelbtn, "method 'cancelClick'");
    viewCancelbtn = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables it, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.okbtn, "method 'addNewsClick'");
    viewOkbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConflict target = this.target;
    // A second unbind is an error, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mTvConfirm = null;

    viewCancelbtn.setOnClickListener(null);
    viewCancelbtn = null;
    viewOkbtn.setOnClickListener(null);
    viewOkbtn = null;
  }
}
