/*
 * Connects a FragmentAdsList to its inflated layout. It looks up thirteen views by id into the
 * fragment's fields and hooks four views to onMap, onGridview, onFilter and backButton. Each click
 * goes through a DebouncingOnClickListener, which drops repeat clicks until it re-enables itself
 * on the main thread. The four clicked views are held in private fields so that unbind, after
 * nulling the fragment's fields, can remove their listeners; unbind works once per binding.
 */
package md.simpals.md999.fragments.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import md.simpals.md999.R;

/**
 * Binds the views and click handlers FragmentAdsList declares through BindView and OnClick, and
 * clears them in unbind.
 */
public class FragmentAdsList_ViewBinding implements Unbinder {
  private FragmentAdsList target;

  /**
   * Holds the fab so unbind can take its onMap listener off.
   */
  private View view7f0900e1;

  private View view7f09010f;

  private View view7f09010e;

  private View view7f090103;

  @UiThread
  public FragmentAdsList_ViewBinding(final FragmentAdsList target, View source) {
    this.target = target;

    // Reused for each view that is both stored and given a listener, or only given a listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'recyclerView'", RecyclerView.class);
    target.mEvSearch = Utils.findRequiredViewAsType(source, R.id.ev_search, "field 'mEvSearch'", SearchView.class);
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    // The fab is needed both as a typed field and as a click source. So it is fetched untyped
    // first, then cast; castView throws if it is not a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFb' and method 'onMap'");
    target.mFb = Utils.castView(view, R.id.fab, "field 'mFb'", FloatingActionButton.class);
    view7f0900e1 = view;
    // The listener captures the final target, so the fragment is reachable from this view until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
    // The grid icon is likewise stored as an ImageView and wired to onGridview.
    view = Utils.findRequiredView(source, R.id.iv_grid, "field 'mIvGrid' and method 'onGridview'");
    target.mIvGrid = Utils.castView(view, R.id.iv_grid, "field 'mIvGrid'", ImageView.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGridview();
      }
    });
    target.mFlvMap = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mFlvMap'", FrameLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_filter, "field 'drawer'", DrawerLayout.class);
    target.mProgressbarLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgressbarLoader'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mtvNoResult = Utils.findRequiredViewAsType(source, R.id.result_not_found, "field 'mtvNoResult'", TextView.class);
    target.mRecyclerAutoComplete = Utils.findRequiredViewAsType(source, R.id.recycler_autocomplete, "field 'mRecyclerAutoComplete'", RecyclerView.class);
    target.mLlvMenuBorrom = Utils.findRequiredViewAsType(source, R.id.lv_gridview, "field 'mLlvMenuBorrom'", LinearLayout.class);
    target.buttonMap = Utils.findRequiredViewAsType(source, R.id.ly_bar_bottom, "field 'buttonMap'", LinearLayout.class);
    // The filter icon only gets a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onFilter'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
    // The back icon is wired to backButton, again without a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backButton'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAdsList target = this.target;
    // this.target is nulled before anything else, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be released while the fragment object itself lives on,
    // for example on the back stack.
    target.recyclerView = null;
    target.mEvSearch = null;
    target.mTvTitleBar = null;
    target.mFb = null;
    target.mIvGrid = null;
    target.mFlvMap = null;
    target.drawer = null;
    target.mProgressbarLoader = null;
    target.mSwipeRefreshLayout = null;
    target.mtvNoResult = null;
    target.mRecyclerAutoComplete = null;
    target.mLlvMenuBorrom = null;
    target.buttonMap = null;

    // Removing the listeners breaks the link from these views back to the fragment through the
    // captured target.
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
