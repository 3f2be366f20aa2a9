/*
 * Fills a GroupHolder's nested list and title view from the row layout when the holder is built.
 * unbind sets both fields back to null.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfo$GroupHolder_ViewBinding implements Unbinder {
  private AdapterInfo.GroupHolder target;

  @UiThread
  public AdapterInfo$GroupHolder_ViewBinding(AdapterInfo.GroupHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'mTitleGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfo.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleGroup = null;
  }
}
