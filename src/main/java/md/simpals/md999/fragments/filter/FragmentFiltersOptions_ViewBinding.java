/*
 * Connects FragmentFiltersOptions to its inflated layout. The constructor looks up the three
 * required views by id and assigns them to the fragment's fields. It also routes btn_done clicks
 * to clickDone and btnBack clicks to clickBack through debouncing listeners. unbind reverses all
 * of this and may run only once for each binding.
 */
package md.simpals.md999.fragments.filter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentFiltersOptions_ViewBinding implements Unbinder {
  private FragmentFiltersOptions target;

  /**
   * Holds the done button so that unbind can detach its listener.
   */
  private View view7f09008a;

  private View view7f090082;

  @UiThread
  public FragmentFiltersOptions_ViewBinding(FragmentFiltersOptions target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_filter, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressbarLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgressbarLoader'", RelativeLayout.class);
    target.mTitleActionBar = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'mTitleActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'clickDone'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDone takes no View, so the clicked view is not passed on.
        target.clickDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFiltersOptions target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressbarLoader = null;
    target.mTitleActionBar = null;

    // The listeners are cleared so the buttons no longer keep a reference to the fragment.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}
