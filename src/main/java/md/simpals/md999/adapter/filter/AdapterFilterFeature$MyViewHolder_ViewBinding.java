/*
 * Connects an AdapterFilterFeature.MyViewHolder to its row: the constructor stores tvName as the
 * TextView mtvTitle and imgSelected as the ImageView mIvSelected, failing if either is missing,
 * and unbind nulls both fields.
 */
package md.simpals.md999.adapter.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterFilterFeature$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterFeature.MyViewHolder target;

  @UiThread
  public AdapterFilterFeature$MyViewHolder_ViewBinding(AdapterFilterFeature.MyViewHolder target,
      View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mtvTitle'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'mIvSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFilterFeature.MyViewHolder target = this.target;
    // target is cleared first, which makes unbind single-use; a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTitle = null;
    target.mIvSelected = null;
  }
}
