/*
 * Connects a FragmentSearchAds to its inflated layout. It fills nine view fields of the fragment
 * and wires three views to clickViewAds, backButton and clickFilter through debounced listeners.
 * The three clicked views are kept in private fields so unbind can remove their listeners after
 * nulling the fragment's fields. A second unbind on the same binding throws.
 */
package md.simpals.md999.fragments.ads;

import android.view.View;
import android.widget.ImageView;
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

import md.simpals.md999.R;

/**
 * Binds the views and click handlers FragmentSearchAds declares through BindView and OnClick, and
 * clears them in unbind.
 */
public class FragmentSearchAds_ViewBinding implements Unbinder {
  private FragmentSearchAds target;

  /**
   * Holds the list-type icon so unbind can clear its clickViewAds listener.
   */
  private View view7f090120;

  private View view7f090073;

  private View view7f090086;

  @UiThread
  public FragmentSearchAds_ViewBinding(final FragmentSearchAds target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the named class.
    target.mProgressbarLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgressbarLoader'", RelativeLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_filter, "field 'drawer'", DrawerLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerAds = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'mRecyclerAds'", RecyclerView.class);
    target.mRecyclerAutoComplete = Utils.findRequiredViewAsType(source, R.id.recycler_autocomplete, "field 'mRecyclerAutoComplete'", RecyclerView.class);
    target.mTvSearchView = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mTvSearchView'", TextView.class);
    target.mSvEditor = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSvEditor'", SearchView.class);
    // This icon is both stored as mIvTypeList and used as the click source, so it is fetched
    // untyped and then cast.
    view = Utils.findRequiredView(source, R.id.iv_view_ads, "field 'mIvTypeList' and method 'clickViewAds'");
    target.mIvTypeList = Utils.castView(view, R.id.iv_view_ads, "field 'mIvTypeList'", ImageView.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickViewAds gets the clicked view itself, unlike backButton.
        target.clickViewAds(p0);
      }
    });
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.result_not_found, "field 'mTvNoResult'", TextView.class);
    // The toolbar back button only gets a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn_toolbar, "method 'backButton'");
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton();
      }
    });
    // The filter button likewise has no field; clickFilter receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'clickFilter'");
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSearchAds target = this.target;
    // The first unbind nulls target, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object stays alive.
    target.mProgressbarLoader = null;
    target.drawer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerAds = null;
    target.mRecyclerAutoComplete = null;
    target.mTvSearchView = null;
    target.mSvEditor = null;
    target.mIvTypeList = null;
    target.mTvNoResult = null;

    // Listeners are removed because each one captures the fragment.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
  }
}
