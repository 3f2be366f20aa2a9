/*
 * Connects FragmentMainCategory's bound fields and click methods to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. fab and button_back get debouncing click listeners
 * that forward to buttonAdd and buttonBack. unbind clears the fields and listeners and works only
 * once.
 */
package md.simpals.md999.fragments.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import md.simpals.md999.R;

public class FragmentMainCategory_ViewBinding implements Unbinder {
  private FragmentMainCategory target;

  /**
   * Kept so unbind can detach the fab click listener.
   */
  private View view7f09013e;

  /**
   * Kept so unbind can detach the button_back click listener.
   */
  private View view7f0900ae;

  @UiThread
  public FragmentMainCategory_ViewBinding(final FragmentMainCategory target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    // fab is both a field and a click target, so it is found once, then cast and given a listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFb' and method 'buttonAdd'");
    target.mFb = Utils.castView(view, R.id.fab, "field 'mFb'", FloatingActionButton.class);
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonAdd(p0);
      }
    });
    target.mRecyclerAutoComplete = Utils.findRequiredViewAsType(source, R.id.recycler_autocomplete, "field 'mRecyclerAutoComplete'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_actin_bar, "field 'mSearchView'", SearchView.class);
    // button_back is never stored on the fragment; only its click forwards to buttonBack.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'buttonBack'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainCategory target = this.target;
    // A null target marks cleared bindings, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.mFb = null;
    target.mRecyclerAutoComplete = null;
    target.mSearchView = null;

    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
