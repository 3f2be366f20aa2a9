/*
 * Binds FragmentSublimentItem's RecyclerView and title fields to views in its layout and attaches
 * a click handler on button_back that calls closeFragment; unbind clears the fields and detaches
 * the handler.
 */
package md.simpals.md999.fragments.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentSublimentItem_ViewBinding implements Unbinder {
  private FragmentSublimentItem target;

  /**
   * Holds the back button only so unbind can take its listener off again.
   */
  private View viewButtonBack;

  @UiThread
  public FragmentSublimentItem_ViewBinding(final FragmentSublimentItem target, View source) {
    this.target = target;

    // These lookups throw IllegalStateException if recycler_subscribe or title_filter is absent or
    // of another type, so the layout must provide both.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_subscribe, "field 'mRecyclerView'", RecyclerView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mtvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_back, "method 'closeFragment'");
    viewButtonBack = view;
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
    FragmentSublimentItem target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mtvTitle = null;

    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
