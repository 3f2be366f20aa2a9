/*
 * Connects a FragmentSubscribeListPrice to its inflated layout. The constructor checks the type of
 * three required views and stores them in the fragment's fields. It also routes clicks on the back
 * button to close(). unbind, allowed once, clears those fields and detaches the listener.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * One instance binds one fragment to one view tree, on the UI thread.
 */
public class FragmentSubscribeListPrice_ViewBinding implements Unbinder {
  private FragmentSubscribeListPrice target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View buttonBackView;

  @UiThread
  public FragmentSubscribeListPrice_ViewBinding(final FragmentSubscribeListPrice target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_subscribe, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_notResult, "field 'mTvEmpty'", TextView.class);
    // The back button has a handler but no field, so it is found without a type check.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribeListPrice target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mTvEmpty = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
