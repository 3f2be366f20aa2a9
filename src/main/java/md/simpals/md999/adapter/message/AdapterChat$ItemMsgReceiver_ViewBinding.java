/*
 * Wires an AdapterChat.ItemMsgReceiver to its incoming text row. The constructor fills the
 * message, date and ad title fields and routes ad title taps to clickAds. The ad title is also
 * kept in view7f090057, so unbind, which may run only once, can detach its listener after clearing
 * the holder.
 */
package md.simpals.md999.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterChat$ItemMsgReceiver_ViewBinding implements Unbinder {
  private AdapterChat.ItemMsgReceiver target;

  private View view7f090057;

  @UiThread
  public AdapterChat$ItemMsgReceiver_ViewBinding(final AdapterChat.ItemMsgReceiver target,
      View source) {
    this.target = target;

    View view;
    target.mTvMsgReceiver = Utils.findRequiredViewAsType(source, R.id.tv_txtMsg, "field 'mTvMsgReceiver'", TextView.class);
    target.mtvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_chat, "field 'mtvDate'", TextView.class);
    // Unlike the outgoing text binding, no status icon or background layout is looked up for this
    // row.
    view = Utils.findRequiredView(source, R.id.ad_title, "field 'mtvTitleAd' and method 'clickAds'");
    target.mtvTitleAd = Utils.castView(view, R.id.ad_title, "field 'mtvTitleAd'", TextView.class);
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAds();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChat.ItemMsgReceiver target = this.target;
    // Nulling target first makes a repeated unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgReceiver = null;
    target.mtvDate = null;
    target.mtvTitleAd = null;

    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
