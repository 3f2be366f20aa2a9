/*
 * Connects FragmentSubcategory's annotated fields and its back-button handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id
 * and assigns it to the target's field. It keeps the back button so its listener can be removed
 * later. unbind may run once; a second call throws because target is already null.
 */
package md.simpals.md999.fragments.category;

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

public class FragmentSubcategory_ViewBinding implements Unbinder {
  private FragmentSubcategory target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View view7f0900ae;

  @UiThread
  public FragmentSubcategory_ViewBinding(final FragmentSubcategory target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_filter, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backButton'");
    view7f0900ae = view;
    // The debouncing listener drops rapid repeated clicks before they call backButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubcategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail instead of touching released fields.
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.loader = null;

    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
