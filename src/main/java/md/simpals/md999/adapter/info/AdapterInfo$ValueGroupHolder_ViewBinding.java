/*
 * Fills a ValueGroupHolder's nested list and title view from the row layout. unbind sets both back
 * to null.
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

public class AdapterInfo$ValueGroupHolder_ViewBinding implements Unbinder {
  private AdapterInfo.ValueGroupHolder target;

  @UiThread
  public AdapterInfo$ValueGroupHolder_ViewBinding(AdapterInfo.ValueGroupHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'mTitleGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfo.ValueGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line target is null, so a second unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleGroup = null;
  }
}
