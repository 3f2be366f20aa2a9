/*
 * Fills an ItemContact's number text and selection image from the row view, and nulls both on
 * unbind. Calling unbind twice throws, because target is cleared on the first call.
 */
package md.simpals.md999.adapter.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterContact$ItemContact_ViewBinding implements Unbinder {
  private AdapterContact.ItemContact target;

  @UiThread
  public AdapterContact$ItemContact_ViewBinding(AdapterContact.ItemContact target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.mTvcountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvcountry'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.confirm_number, "field 'mIvSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContact.ItemContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvcountry = null;
    target.mIvSelected = null;
  }
}
