/*
 * Binds the four view fields of FragmentMenuSubscribe to the views with matching ids in the
 * inflated layout, throwing if any is missing or has the wrong type. unbind clears these fields
 * again.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentMenuSubscribe_ViewBinding implements Unbinder {
  private FragmentMenuSubscribe target;

  @UiThread
  public FragmentMenuSubscribe_ViewBinding(FragmentMenuSubscribe target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_subscribe, "field 'mRecyclerView'", RecyclerView.class);
    target.appBar = Utils.findRequiredView(source, R.id.appbar, "field 'appBar'");
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_notResult, "field 'mTvEmpty'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMenuSubscribe target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.appBar = null;
    target.mTvEmpty = null;
    target.loader = null;
  }
}
