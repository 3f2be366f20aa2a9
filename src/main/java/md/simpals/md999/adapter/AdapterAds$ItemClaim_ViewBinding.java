/*
 * Fills the banner holder's WebView field from wv_claim, failing at once if that id is absent or
 * is not a WebView. unbind() clears the field again and may run once.
 */
package md.simpals.md999.adapter;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAds$ItemClaim_ViewBinding implements Unbinder {
  private AdapterAds.ItemClaim target;

  @UiThread
  public AdapterAds$ItemClaim_ViewBinding(AdapterAds.ItemClaim target, View source) {
    this.target = target;

    target.mWvBanner = Utils.findRequiredViewAsType(source, R.id.wv_claim, "field 'mWvBanner'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAds.ItemClaim target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvBanner = null;
  }
}
