/*
 * Points the claim row holder's mWvBaner field at the WebView with id wv_claim, and nulls it again
 * on unbind. unbind succeeds once, after the constructor has run.
 */
package md.simpals.md999.adapter.ads;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAdsSearch$ItemClaim_ViewBinding implements Unbinder {
  private AdapterAdsSearch.ItemClaim target;

  @UiThread
  public AdapterAdsSearch$ItemClaim_ViewBinding(AdapterAdsSearch.ItemClaim target,
      View source) {
    this.target = target;

    target.mWvBaner = Utils.findRequiredViewAsType(source, R.id.wv_claim, "field 'mWvBaner'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdsSearch.ItemClaim target = this.target;
    // A repeated unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvBaner = null;
  }
}
