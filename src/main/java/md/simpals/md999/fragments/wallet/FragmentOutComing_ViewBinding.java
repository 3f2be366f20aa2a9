/*
 * Binds the recycler, loader, empty view and empty-text fields of FragmentOutComing from the
 * inflated view, and clears them in unbind.
 */
package md.simpals.md999.fragments.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentOutComing_ViewBinding implements Unbinder {
  private FragmentOutComing target;

  @UiThread
  public FragmentOutComing_ViewBinding(FragmentOutComing target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or, for the typed lookups,
    // when the view has another class; the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_in_out, "field 'recyclerView'", RecyclerView.class);
    target.mloader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mloader'", RelativeLayout.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'mViewEmpty'");
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.text_wallet_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOutComing target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mloader = null;
    target.mViewEmpty = null;
    target.mTvEmpty = null;
  }
}
