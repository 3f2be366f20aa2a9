/*
 * Binds AdapterAdsChosen.MyViewHolder to its row layout. The constructor finds the title and value
 * text views by id and stores them in the holder, and unbind clears both fields once, throwing if
 * it is called again.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAdsChosen$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterAdsChosen.MyViewHolder target;

  @UiThread
  public AdapterAdsChosen$MyViewHolder_ViewBinding(AdapterAdsChosen.MyViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or does not point to a TextView.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mtvTitle'", TextView.class);
    target.mtvValue = Utils.findRequiredViewAsType(source, R.id.value_filter, "field 'mtvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsChosen.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mtvValue = null;
  }
}
