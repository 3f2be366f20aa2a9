/*
 * Wires an AdapterChat.ItemMsgPhotoReceiver to its incoming photo row. The constructor fills the
 * photo, clock and ad title fields; unlike the outgoing row, there is no status icon. Taps on the
 * photo call clickPhotoMe and taps on the ad title call clickAdsTitle. Both views are kept in
 * view7f0901b6 and view7f090057 so that unbind, which may run only once, can detach them.
 */
package md.simpals.md999.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

import md.simpals.md999.R;

public class AdapterChat$ItemMsgPhotoReceiver_ViewBinding implements Unbinder {
  private AdapterChat.ItemMsgPhotoReceiver target;

  private View view7f0901b6;

  private View view7f090057;

  @UiThread
  public AdapterChat$ItemMsgPhotoReceiver_ViewBinding(final AdapterChat.ItemMsgPhotoReceiver target,
      View source) {
    this.target = target;

    View view;
    // The photo and clock use ids of their own, iv_receiver and tv_clock_receiver, while the ad
    // title shares the ad_title id used by the other message rows.
    view = Utils.findRequiredView(source, R.id.iv_receiver, "field 'mIvPhoto' and method 'clickPhotoMe'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_receiver, "field 'mIvPhoto'", SelectableRoundedImageView.class);
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPhotoMe();
      }
    });
    target.mTvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock_receiver, "field 'mTvClock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_title, "field 'mtvTitleAd' and method 'clickAdsTitle'");
    target.mtvTitleAd = Utils.castView(view, R.id.ad_title, "field 'mtvTitleAd'", TextView.class);
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAdsTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChat.ItemMsgPhotoReceiver target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvClock = null;
    target.mtvTitleAd = null;

    // Listeners are removed through the saved views because the holder's fields were nulled just
    // above.
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
