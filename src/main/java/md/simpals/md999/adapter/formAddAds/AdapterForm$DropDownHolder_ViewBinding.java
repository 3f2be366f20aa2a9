/*
 * Connects the title and chosen-value text views of a drop-down row to AdapterForm.DropDownHolder
 * and clears them on unbind. Both ids must exist in the row layout, or the constructor throws. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$DropDownHolder_ViewBinding implements Unbinder {
  private AdapterForm.DropDownHolder target;

  @UiThread
  public AdapterForm$DropDownHolder_ViewBinding(AdapterForm.DropDownHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.tv_name_choose, "field 'mTvChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.DropDownHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvChoose = null;
  }
}
