/*
 * Looks up FragmentShowAd's views by id in the inflated layout and assigns each to the fragment
 * field of matching type. Four ids get debounced listeners that call the fragment's handlers. The
 * views carrying those listeners are remembered in private fields, so unbind can null the
 * fragment's fields and then detach every listener.
 */
package md.simpals.md999.fragments.ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import md.simpals.md999.R;

/**
 * Binds FragmentShowAd's views and its four click handlers (the two call buttons, write a message
 * and favorite). unbind() clears them and throws if called a second time.
 */
public class FragmentShowAd_ViewBinding implements Unbinder {
  private FragmentShowAd target;

  /**
   * Holds the favorite button so unbind can remove onclickFavorite.
   */
  private View favFavoriteView;

  private View tvShowCallAdUserView;

  private View tvShowCallAdView;

  private View tvWriteMsgView;

  @UiThread
  public FragmentShowAd_ViewBinding(final FragmentShowAd target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or has another type.
    target.mTvNoInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_ad, "field 'mTvNoInfo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mTvCountPhoto = Utils.findRequiredViewAsType(source, R.id.tv_count_photo, "field 'mTvCountPhoto'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", RelativeLayout.class);
    target.mBtnFabMenu = Utils.findRequiredViewAsType(source, R.id.btn_fab_menu, "field 'mBtnFabMenu'", FloatingActionsMenu.class);
    // The favorite button is both a field and a click source, so it is fetched untyped and then
    // cast to FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fav_favorite, "field 'mFabFavorite' and method 'onclickFavorite'");
    target.mFabFavorite = Utils.castView(view, R.id.fav_favorite, "field 'mFabFavorite'", FloatingActionButton.class);
    favFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickFavorite();
      }
    });
    // Stored as a plain View with no cast, so any view type with this id satisfies the lookup.
    target.addFabLayoutContainer = Utils.findRequiredView(source, R.id.shadowView, "field 'addFabLayoutContainer'");
    // The first call button only gets a listener, routed to onAdd1Clicked; the fragment keeps no
    // field for it.
    view = Utils.findRequiredView(source, R.id.tv_show_callAdUser, "method 'onAdd1Clicked'");
    tvShowCallAdUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd1Clicked();
      }
    });
    // The second call button goes to call(), also without a field.
    view = Utils.findRequiredView(source, R.id.tv_show_callAd, "method 'call'");
    tvShowCallAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    // The message button calls writeMsg and is likewise kept only here.
    view = Utils.findRequiredView(source, R.id.tv_writeMsg, "method 'writeMsg'");
    tvWriteMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShowAd target = this.target;
    // this.target is nulled first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoInfo = null;
    target.mRecyclerView = null;
    target.mActionBar = null;
    target.viewPager = null;
    target.mTvCountPhoto = null;
    target.mLoader = null;
    target.mBtnFabMenu = null;
    target.mFabFavorite = null;
    // Nulling these fields lets the detached views be freed while the fragment remains.
    target.addFabLayoutContainer = null;

    // Each listener captures the fragment, so it is removed from its view.
    favFavoriteView.setOnClickListener(null);
    favFavoriteView = null;
    tvShowCallAdUserView.setOnClickListener(null);
    tvShowCallAdUserView = null;
    tvShowCallAdView.setOnClickListener(null);
    tvShowCallAdView = null;
    tvWriteMsgView.setOnClickListener(null);
    tvWriteMsgView = null;
  }
}
