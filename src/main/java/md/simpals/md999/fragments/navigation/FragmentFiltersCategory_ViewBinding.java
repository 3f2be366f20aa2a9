/*
 * Connects FragmentFiltersCategory to its layout. The constructor looks up the recycler and two
 * text views by id and stores them in the fragment's fields. It also gives the back and cancel
 * buttons debouncing click listeners that call submit and removeFilter. unbind undoes all of this
 * and keeps the button views only so it can clear their listeners.
 */
package md.simpals.md999.fragments.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentFiltersCategory_ViewBinding implements Unbinder {
  private FragmentFiltersCategory target;

  private View viewSubmit;

  private View viewRemoveFilter;

  @UiThread
  public FragmentFiltersCategory_ViewBinding(final FragmentFiltersCategory target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is absent or has another type, so the layout must
    // contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_filter, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.titleFilterAds, "field 'mTvSubscribe'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'removeFilter'");
    viewRemoveFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFiltersCategory target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSubscribe = null;
    target.mTvTitle = null;

    // Removing the listeners drops their references to the fragment, which would otherwise stay
    // reachable through the button views.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRemoveFilter.setOnClickListener(null);
    viewRemoveFilter = null;
  }
}
