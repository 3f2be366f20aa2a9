/*
 * Connects FragmentWalletPolitic's annotated fields to views in its inflated layout and routes
 * clicks on button_back and btn_close to closeFragment and buttonBack. The constructor does all
 * lookups at bind time, and unbind reverses them so the views no longer point at the fragment.
 */
package md.simpals.md999.fragments.wallet;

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

public class FragmentWalletPolitic_ViewBinding implements Unbinder {
  private FragmentWalletPolitic target;

  private View view7f0900ae;

  private View view7f090088;

  @UiThread
  public FragmentWalletPolitic_ViewBinding(final FragmentWalletPolitic target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has the wrong type, so
    // layout mismatches surface immediately.
    target.webView = Utils.findRequiredViewAsType(source, R.id.help_webview, "field 'webView'", WebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mViewLock = Utils.findRequiredView(source, R.id.view_lock, "field 'mViewLock'");
    target.mloader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mloader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'closeFragment'");
    view7f0900ae = view;
    // The debounced listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'buttonBack'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWalletPolitic target = this.target;
    // A second unbind is an error; target is cleared first so that a repeated call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mTvTitle = null;
    target.mViewLock = null;
    target.mloader = null;

    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
