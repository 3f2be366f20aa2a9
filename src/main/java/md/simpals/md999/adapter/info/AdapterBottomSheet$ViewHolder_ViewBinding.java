/*
 * Connects a bottom-sheet row holder to its views. The constructor finds the image, title text and
 * value text views by id in the row and stores them in the holder's fields. unbind sets all three
 * back to null.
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

public class AdapterBottomSheet$ViewHolder_ViewBinding implements Unbinder {
  private AdapterBottomSheet.ViewHolder target;

  @UiThread
  public AdapterBottomSheet$ViewHolder_ViewBinding(AdapterBottomSheet.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The value view is bound for every row, even though the adapter may hide it per item.
    target.mTvValut = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBottomSheet.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw, so the bindings are
    // released just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.mTvValut = null;
  }
}
