/*
 * Binds the grid that shows upload thumbnails to AdapterForm.UploadImage, typed as MyGridView, and
 * clears it on unbind.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.MyGridView;

public class AdapterForm$UploadImage_ViewBinding implements Unbinder {
  private AdapterForm.UploadImage target;

  @UiThread
  public AdapterForm$UploadImage_ViewBinding(AdapterForm.UploadImage target, View source) {
    this.target = target;

    // The view under the gv id must be a MyGridView or a subclass; otherwise the lookup throws and
    // names the field mGv.
    target.mGv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.UploadImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGv = null;
  }
}
