/*
 * Attaches the category button in an item layout to AdapterCategory's holder, then clears that
 * reference on unbind.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterCategory$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterCategory.MyViewHolder target;

  @UiThread
  public AdapterCategory$MyViewHolder_ViewBinding(AdapterCategory.MyViewHolder target, View source) {
    this.target = target;

    // Throws at creation if btn_cat is absent or isn't a Button.
    target.mBtnTitle = Utils.findRequiredViewAsType(source, R.id.btn_cat, "field 'mBtnTitle'", Button.class);
  }

  /**
   * One-shot: nulls target and the button field, and throws if called again.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterCategory.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTitle = null;
  }
}
