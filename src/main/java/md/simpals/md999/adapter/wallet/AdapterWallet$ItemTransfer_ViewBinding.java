/*
 * Wires the three text views of an AdapterWallet.ItemTransfer holder to the views found by id in
 * its row layout, and clears them again on unbind.
 */
package md.simpals.md999.adapter.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterWallet$ItemTransfer_ViewBinding implements Unbinder {
  private AdapterWallet.ItemTransfer target;

  @UiThread
  public AdapterWallet$ItemTransfer_ViewBinding(AdapterWallet.ItemTransfer target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout has no view with that id or
    // the view is not a TextView.
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value_wallet, "field 'mTvValue'", TextView.class);
    target.mTvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvBody'", TextView.class);
    target.mTvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvDataTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWallet.ItemTransfer target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvValue = null;
    target.mTvBody = null;
    target.mTvDataTime = null;
  }
}
