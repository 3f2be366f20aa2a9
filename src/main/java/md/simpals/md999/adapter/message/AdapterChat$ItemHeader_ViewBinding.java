/*
 * Wires an AdapterChat.ItemHeader to its row view. The constructor looks up the date title
 * TextView and stores it in the holder, and unbind clears that reference again; unbind may run
 * only once.
 */
package md.simpals.md999.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterChat$ItemHeader_ViewBinding implements Unbinder {
  private AdapterChat.ItemHeader target;

  @UiThread
  public AdapterChat$ItemHeader_ViewBinding(AdapterChat.ItemHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks tv_title_date or that view is not a TextView,
    // and the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChat.ItemHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
