/*
 * Wires the views of one AdapterSubscribeMenu.ItemSubscribe row to that holder's fields, and later
 * clears them. The constructor looks up each required child of the row view by id, casts it to its
 * widget type and stores it in the holder. unbind drops the holder reference and nulls those same
 * fields, so it may run only once for each binding object.
 */
package md.simpals.md999.adapter.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterSubscribeMenu$ItemSubscribe_ViewBinding implements Unbinder {
  private AdapterSubscribeMenu.ItemSubscribe target;

  @UiThread
  public AdapterSubscribeMenu$ItemSubscribe_ViewBinding(AdapterSubscribeMenu.ItemSubscribe target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the row or the view has another type, so the layout inflated for this holder must contain
    // all five ids.
    target.mTvTitleSubscribe = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitleSubscribe'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", TextView.class);
    target.mLoadImage = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLoadImage'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTvTime'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubscribeMenu.ItemSubscribe target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleSubscribe = null;
    target.mTvPrice = null;
    target.mLoadImage = null;
    target.mTvTime = null;
    target.mIvPhoto = null;
  }
}
