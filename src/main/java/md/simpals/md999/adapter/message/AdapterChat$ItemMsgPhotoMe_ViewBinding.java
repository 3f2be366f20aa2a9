/*
 * Wires an AdapterChat.ItemMsgPhotoMe to its outgoing photo row. The constructor fills the photo,
 * status icon, clock and ad title fields. Taps on the photo go to clickPhotoMe and taps on the ad
 * title go to clickAdsTitle. Both clickable views are also held in view7f0901b1 and view7f090057,
 * so unbind, which may run only once, can remove their listeners after the holder's fields are
 * nulled.
 */
package md.simpals.md999.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

import md.simpals.md999.R;

public class AdapterChat$ItemMsgPhotoMe_ViewBinding implements Unbinder {
  private AdapterChat.ItemMsgPhotoMe target;

  private View view7f0901b1;

  private View view7f090057;

  @UiThread
  public AdapterChat$ItemMsgPhotoMe_ViewBinding(final AdapterChat.ItemMsgPhotoMe target, View source) {
    this.target = target;

    View view;
    // The photo is fetched as SelectableRoundedImageView, so castView throws here if the layout
    // declares iv_me as a different view type.
    view = Utils.findRequiredView(source, R.id.iv_me, "field 'mIvPhoto' and method 'clickPhotoMe'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_me, "field 'mIvPhoto'", SelectableRoundedImageView.class);
    view7f0901b1 = view;
    // Each listener captures target, which is why it is final here. unbind must remove both
    // listeners, or the views keep the holder reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPhotoMe();
      }
    });
    target.mIvStatusPhoto = Utils.findRequiredViewAsType(source, R.id.iv_status_photo, "field 'mIvStatusPhoto'", ImageView.class);
    target.mTvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'mTvClock'", TextView.class);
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
    AdapterChat.ItemMsgPhotoMe target = this.target;
    // A second unbind call fails here, before it would reach the saved view fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvStatusPhoto = null;
    target.mTvClock = null;
    target.mtvTitleAd = null;

    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
