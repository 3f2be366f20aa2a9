/*
 * Connects a history-search row holder to its title view. The constructor finds the TextView with
 * id title_filter inside the row and stores it in the holder, and unbind clears that reference.
 */
package md.simpals.md999.adapter.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterHistorySearch$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterHistorySearch.MyViewHolder target;

  @UiThread
  public AdapterHistorySearch$MyViewHolder_ViewBinding(AdapterHistorySearch.MyViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if the row has no TextView with this id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHistorySearch.MyViewHolder target = this.target;
    // Nulling target first makes any second unbind call throw, so the bindings are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
