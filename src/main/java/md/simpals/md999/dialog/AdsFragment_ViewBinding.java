/*
 * Connects AdsFragment's three annotated fields to views in an inflated layout and later clears
 * them: the constructor looks each view up by id with its expected type, failing if one is absent,
 * and unbind sets the fields to null.
 */
package md.simpals.md999.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  @UiThread
  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ads_number, "field 'recyclerView'", RecyclerView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvButtonOk = Utils.findRequiredViewAsType(source, R.id.tvbuttonOk, "field 'mTvButtonOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    // A second unbind call throws, since the first drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvMessage = null;
    target.mTvButtonOk = null;
  }
}
