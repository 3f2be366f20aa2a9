/*
 * Links FragmentTabSearch's three view fields to views found by id in the inflated layout, and
 * clears them again in unbind. ButterKnife.bind in onCreateView creates this object.
 * findRequiredViewAsType throws if an id is missing or has a different type, and its message names
 * the field.
 */
package md.simpals.md999.fragments.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentTabSearch_ViewBinding implements Unbinder {
  private FragmentTabSearch target;

  @UiThread
  public FragmentTabSearch_ViewBinding(FragmentTabSearch target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recicle, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_search, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabSearch target = this.target;
    // target is set to null before the fields are cleared, so a second unbind fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.tv_empty = null;
  }
}
