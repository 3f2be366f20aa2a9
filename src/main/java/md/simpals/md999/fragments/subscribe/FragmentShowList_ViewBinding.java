/*
 * Connects FragmentShowList to its inflated layout. The constructor fills the three view fields
 * and routes back-button clicks to close(). unbind() clears those references so the fragment no
 * longer holds the views.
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

public class FragmentShowList_ViewBinding implements Unbinder {
  private FragmentShowList target;

  private View buttonBack;

  @UiThread
  public FragmentShowList_ViewBinding(final FragmentShowList target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_ads, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_notResult, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    buttonBack = view;
    // The debouncing listener folds clicks that arrive together into a single close() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShowList target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mTvEmpty = null;

    // Clearing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    buttonBack.setOnClickListener(null);
    buttonBack = null;
  }
}
