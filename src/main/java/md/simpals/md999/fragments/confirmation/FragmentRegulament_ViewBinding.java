/*
 * Binds FragmentRegulament's title, loader and WebView by id, and routes back-button clicks to
 * openMenu. It keeps the button view so unbind can remove the listener after clearing the
 * fragment's fields.
 */
package md.simpals.md999.fragments.confirmation;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentRegulament_ViewBinding implements Unbinder {
  private FragmentRegulament target;

  /**
   * Holds the back button only so unbind can detach its listener.
   */
  private View view7f0900ae;

  @UiThread
  public FragmentRegulament_ViewBinding(final FragmentRegulament target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // The back button is looked up only for its click handler and is stored in no fragment field.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'openMenu'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegulament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLoad = null;
    target.mWebView = null;

    // Removing the listener drops the listener's reference to the fragment.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
