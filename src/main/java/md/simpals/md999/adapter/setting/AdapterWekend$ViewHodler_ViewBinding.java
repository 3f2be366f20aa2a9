/*
 * Fills a ViewHodler's name text and selection image from the row view, and nulls both on unbind.
 * A second unbind throws, since target is already cleared.
 */
package md.simpals.md999.adapter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterWekend$ViewHodler_ViewBinding implements Unbinder {
  private AdapterWekend.ViewHodler target;

  @UiThread
  public AdapterWekend$ViewHodler_ViewBinding(AdapterWekend.ViewHodler target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the layout lacks the id or the view has a
    // different type.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'nameTextView'", TextView.class);
    target.mIvSelectedWkend = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'mIvSelectedWkend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWekend.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.mIvSelectedWkend = null;
  }
}
