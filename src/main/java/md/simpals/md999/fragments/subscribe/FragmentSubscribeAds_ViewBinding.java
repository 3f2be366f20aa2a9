/*
 * Connects a FragmentSubscribeAds instance to the views of an inflated layout. The constructor
 * looks up each required view by id, assigns ten of them to the fragment's fields, and attaches
 * debounced click listeners that call six fragment methods. The six clicked views are also kept in
 * this object's own fields, because unbind needs them to detach those listeners after it has
 * nulled the fragment's fields. The constructor must run first, and unbind may run only once.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentSubscribeAds_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private FragmentSubscribeAds target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other View fields
   * below serve the same purpose.
   */
  private View view7f0900b2;

  private View view7f0901a5;

  private View view7f09020a;

  private View view7f090213;

  private View view7f0900ae;

  private View view7f0900b0;

  /**
   * Must be called on the UI thread with the root of the inflated layout. A missing id or a wrong
   * view type throws at once, so the fragment never sees a half-filled set of fields.
   */
  @UiThread
  public FragmentSubscribeAds_ViewBinding(final FragmentSubscribeAds target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler: the same view is cast to Button for
    // mBtnSubscribe and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.buttonn_subscribe, "field 'mBtnSubscribe' and method 'btnSubscribe'");
    target.mBtnSubscribe = Utils.castView(view, R.id.buttonn_subscribe, "field 'mBtnSubscribe'", Button.class);
    view7f0900b2 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap runs btnSubscribe only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubscribe();
      }
    });
    target.mLvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'mLvUser'", LinearLayout.class);
    target.mLvPhoto = Utils.findRequiredViewAsType(source, R.id.lv_photo, "field 'mLvPhoto'", LinearLayout.class);
    target.mLvTitleHeader = Utils.findRequiredViewAsType(source, R.id.lv_header_title_subscribe, "field 'mLvTitleHeader'", LinearLayout.class);
    target.mTvValueEmail = Utils.findRequiredViewAsType(source, R.id.tv_value_email, "field 'mTvValueEmail'", TextView.class);
    target.mTvValueSms = Utils.findRequiredViewAsType(source, R.id.tv_value_sms, "field 'mTvValueSms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'deleteSubscribe'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSubscribe();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mSwMenu = Utils.findRequiredViewAsType(source, R.id.switch_menu, "field 'mSwMenu'", Switch.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgress'", RelativeLayout.class);
    // The views lv_mail, lv_sms, button_back and button_cancel only get click handlers; the
    // fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.lv_mail, "method 'subscribeMail'");
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_sms, "method 'subscribeSMS'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'btnCancel'");
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribeAds target = this.target;
    // A second call throws here instead of dereferencing the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.mBtnSubscribe = null;
    target.mLvUser = null;
    target.mLvPhoto = null;
    target.mLvTitleHeader = null;
    target.mTvValueEmail = null;
    target.mTvValueSms = null;
    target.mIvDelete = null;
    target.mTvTitle = null;
    target.mSwMenu = null;
    target.mProgress = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so
    // the views no longer keep it reachable.
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
