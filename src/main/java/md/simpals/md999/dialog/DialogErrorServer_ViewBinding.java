/*
 * Attaches DialogErrorServer's cancel and refresh click handlers to views found in its decor view
 * and detaches them on unbind. No fields of the dialog are assigned; only the two listeners are
 * set.
 */
package md.simpals.md999.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DialogErrorServer_ViewBinding implements Unbinder {
  private DialogErrorServer target;

  private View viewCancelButton;

  private View viewRefrashScreen;

  @UiThread
  public DialogErrorServer_ViewBinding(DialogErrorServer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogErrorServer_ViewBinding(final DialogErrorServer target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelClick'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refrash_screen, "method 'refreshClick'");
    viewRefrashScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogErrorServer target = this.target;
    // Guards against a second unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog, which they keep
    // through the captured target.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewRefrashScreen.setOnClickListener(null);
    viewRefrashScreen = null;
  }
}
