/*
 * Connects FragmentSubscribeUser's annotated fields and click handlers to the views under a given
 * layout root, and undoes that link on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the target, failing with the quoted description
 * when a view is missing. Six clickable views get a DebouncingOnClickListener that forwards to the
 * matching fragment method, and a reference to each is kept so unbind can detach its listener.
 * unbind may run only once; a second call throws.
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
import md.simpals.md999.views.CircleImageView;

public class FragmentSubscribeUser_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private FragmentSubscribeUser target;

  /**
   * Each of the six View fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f0900b2;

  private View view7f0901a5;

  private View view7f09020a;

  private View view7f090213;

  private View view7f0900ae;

  private View view7f090084;

  @UiThread
  public FragmentSubscribeUser_ViewBinding(final FragmentSubscribeUser target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because this view is both a bound field and a click source; the
    // description string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.buttonn_subscribe, "field 'mBtnSubscribe' and method 'btnSubscribe'");
    target.mBtnSubscribe = Utils.castView(view, R.id.buttonn_subscribe, "field 'mBtnSubscribe'", Button.class);
    view7f0900b2 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls btnSubscribe once.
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
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitleBar'", TextView.class);
    target.mTvValueSms = Utils.findRequiredViewAsType(source, R.id.tv_value_sms, "field 'mTvValueSms'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
    target.mTvDataCreateAcount = Utils.findRequiredViewAsType(source, R.id.tv_data_user, "field 'mTvDataCreateAcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'deleteSubscribe'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSubscribe();
      }
    });
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'mIvUser'", CircleImageView.class);
    target.mSwPhoto = Utils.findRequiredViewAsType(source, R.id.switch_photo, "field 'mSwPhoto'", Switch.class);
    target.mSwMenu = Utils.findRequiredViewAsType(source, R.id.switch_menu, "field 'mSwMenu'", Switch.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgress'", RelativeLayout.class);
    // lv_mail, lv_sms, button_back and btn_cancel are click targets only and have no field on the
    // fragment.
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
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'closeBtn'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribeUser target = this.target;
    // Guards against a second unbind, since the saved view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code touching any bound view gets a NullPointerException, so callbacks
    // arriving later must not use these fields.
    target.mBtnSubscribe = null;
    target.mLvUser = null;
    target.mLvPhoto = null;
    target.mLvTitleHeader = null;
    target.mTvValueEmail = null;
    target.mTvTitleBar = null;
    target.mTvValueSms = null;
    target.mTvUserName = null;
    target.mTvDataCreateAcount = null;
    target.mIvDelete = null;
    target.mIvUser = null;
    target.mSwPhoto = null;
    target.mSwMenu = null;
    target.mProgress = null;

    // Removing the listeners stops the views from keeping references to the fragment.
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
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
