/*
 * Binds ActivityConfirmNumber's views to a given root view: it looks up the title text view and
 * attaches a debounced click listener on the back button that calls buttonback. unbind clears the
 * field and the listener and may be called only once.
 */
package md.simpals.md999.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ActivityConfirmNumber_ViewBinding implements Unbinder {
  private ActivityConfirmNumber target;

  private View view7f0900ae;

  @UiThread
  public ActivityConfirmNumber_ViewBinding(ActivityConfirmNumber target) {
    // Binds against the whole window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityConfirmNumber_ViewBinding(final ActivityConfirmNumber target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, using the quoted description in the
    // message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'buttonback'");
    view7f0900ae = view;
    // Debouncing drops rapid repeat clicks, so a double tap triggers only one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityConfirmNumber target = this.target;
    // A second unbind fails fast because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Removing the listener stops it from keeping a reference to the activity.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
