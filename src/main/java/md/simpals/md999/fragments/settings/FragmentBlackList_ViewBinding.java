/*
 * Binds FragmentBlackList's recycler, title, empty-state text and loader fields, and routes the
 * back button's clicks to close(). Every lookup is required, so a layout without these ids makes
 * the constructor throw. The class is not final, and its unbind is marked @CallSuper, so a
 * subclass overriding unbind must call this one. A second unbind throws IllegalStateException.
 */
package md.simpals.md999.fragments.settings;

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

public class FragmentBlackList_ViewBinding implements Unbinder {
  private FragmentBlackList target;

  private View view2131296430;

  @UiThread
  public FragmentBlackList_ViewBinding(final FragmentBlackList target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_ads, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.result_not_found, "field 'mTvEmpty'", TextView.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    view2131296430 = view;
    // The debounced listener captures target, which is why unbind has to detach it.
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
    FragmentBlackList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mTvEmpty = null;
    target.mLoad = null;

    // Only the back button is kept, since it is the only view given a listener.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
