/*
 * Finds the four views the fragment uses in the inflated layout, stores them in its fields, and
 * sets the fields back to null on unbind.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentNewMyAds_ViewBinding implements Unbinder {
  private FragmentNewMyAds target;

  @UiThread
  public FragmentNewMyAds_ViewBinding(FragmentNewMyAds target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message.
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_notResult, "field 'mTvNoResult'", TextView.class);
    target.mRlLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mRlLoader'", RelativeLayout.class);
    target.mRecyclerAds = Utils.findRequiredViewAsType(source, R.id.recycler_myads, "field 'mRecyclerAds'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewMyAds target = this.target;
    // A second unbind throws instead of clearing the fields twice; after unbind the fragment's
    // view fields are null, so any code that still uses them will fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoResult = null;
    target.mRlLoader = null;
    target.mRecyclerAds = null;
    target.swipeRefreshLayout = null;
  }
}
