/*
 * Connects AdapterHistory.ViewHolder to the history row layout. The constructor looks up the icon,
 * event title, status and date views by id and puts them into the holder's fields, and unbind
 * nulls them so the holder no longer refers to those views.
 */
package md.simpals.md999.adapter.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterHistory$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHistory.ViewHolder target;

  @UiThread
  public AdapterHistory$ViewHolder_ViewBinding(AdapterHistory.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'mTvStatus'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHistory.ViewHolder target = this.target;
    // Allowed once, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.mTvStatus = null;
    target.mTvDate = null;
  }
}
