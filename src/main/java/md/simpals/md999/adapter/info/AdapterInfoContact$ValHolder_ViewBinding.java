/*
 * Connects a contact row holder to its views. The constructor finds the title text (title_filter)
 * and the icon (iv_contact) in the row and stores them in the holder, and unbind nulls both
 * fields.
 */
package md.simpals.md999.adapter.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterInfoContact$ValHolder_ViewBinding implements Unbinder {
  private AdapterInfoContact.ValHolder target;

  @UiThread
  public AdapterInfoContact$ValHolder_ViewBinding(AdapterInfoContact.ValHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mIvContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'mIvContact'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterInfoContact.ValHolder target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvContact = null;
  }
}
