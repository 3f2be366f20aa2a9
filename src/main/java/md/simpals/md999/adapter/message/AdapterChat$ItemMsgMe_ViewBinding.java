/*
 * Wires an AdapterChat.ItemMsgMe to its outgoing text row. The constructor fills the holder's
 * message, date, status icon and background fields, plus the ad title, and routes taps on the ad
 * title to the holder's clickAds. The ad title view is also kept in view7f090057, so unbind, which
 * may run only once, can still detach the listener after it has nulled the holder's fields.
 */
package md.simpals.md999.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterChat$ItemMsgMe_ViewBinding implements Unbinder {
  private AdapterChat.ItemMsgMe target;

  private View view7f090057;

  @UiThread
  public AdapterChat$ItemMsgMe_ViewBinding(final AdapterChat.ItemMsgMe target, View source) {
    this.target = target;

    View view;
    target.mTvMeMsg = Utils.findRequiredViewAsType(source, R.id.tv_me_txtMsg, "field 'mTvMeMsg'", TextView.class);
    target.mtvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_chat, "field 'mtvDate'", TextView.class);
    target.mIvStatusMe = Utils.findRequiredViewAsType(source, R.id.iv_status_txt_me, "field 'mIvStatusMe'", ImageView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    // The ad title is first looked up as a plain View so that one reference can be cast into the
    // field, stored for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.ad_title, "field 'mtvTitleAd' and method 'clickAds'");
    target.mtvTitleAd = Utils.castView(view, R.id.ad_title, "field 'mtvTitleAd'", TextView.class);
    view7f090057 = view;
    // The debouncing listener drops taps that arrive before the main thread has handled the
    // previous one, so a double tap does not run clickAds twice.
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
    AdapterChat.ItemMsgMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMeMsg = null;
    target.mtvDate = null;
    target.mIvStatusMe = null;
    target.mRlBg = null;
    target.mtvTitleAd = null;

    // Removing the listener drops the view's hold on the anonymous class, which still captures
    // target.
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
