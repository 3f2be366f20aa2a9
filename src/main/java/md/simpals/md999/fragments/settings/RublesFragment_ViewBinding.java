/*
 * Connects RublesFragment to its layout in the same way. It assigns the web view, loading overlay,
 * app bar and title fields, and wires button_back to clickBack; unbind clears all of them.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public final class RublesFragment_ViewBinding implements Unbinder {
  private RublesFragment target;

  private View buttonBackView;

  @UiThread
  public RublesFragment_ViewBinding(RublesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class in one step, throwing
    // if the id is absent.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mLoad'", RelativeLayout.class);
    target.mViewAppBar = Utils.findRequiredView(source, R.id.appbar, "field 'mViewAppBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'clickBack'");
    // The view is kept in a field so that unbind can remove its listener.
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RublesFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoad = null;
    target.mViewAppBar = null;
    target.mTvTitle = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
