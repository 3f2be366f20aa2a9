/*
 * Wires the title, value and icon views of an AdapterWalletSubliment.ItemWallet row holder to
 * their views by id, and routes clicks on the content view to the holder's clickItem method.
 * Unbind clears the view fields and removes the click listener, so the holder keeps no references
 * into the layout.
 */
package md.simpals.md999.adapter.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterWalletSubliment$ItemWallet_ViewBinding implements Unbinder {
  private AdapterWalletSubliment.ItemWallet target;

  /**
   * Kept only so that unbind can remove the click listener set below.
   */
  private View viewContentView;

  @UiThread
  public AdapterWalletSubliment$ItemWallet_ViewBinding(final AdapterWalletSubliment.ItemWallet target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or has the wrong
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mIvSubliment = Utils.findRequiredViewAsType(source, R.id.iv_subliment, "field 'mIvSubliment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.content_view, "method 'clickItem'");
    viewContentView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before clickItem runs. This
    // comes on top of the two-second block inside clickItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterWalletSubliment.ItemWallet target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvValue = null;
    target.mIvSubliment = null;

    viewContentView.setOnClickListener(null);
    viewContentView = null;
  }
}
