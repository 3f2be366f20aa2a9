/*
 * Binds the confirmation-choice fragment's views and click handlers from an inflated layout, and
 * releases them again. The constructor looks up every required view in the source view, stores it
 * in a field of the target fragment, and wires six clickable views to fragment methods. Each
 * clickable view is also kept in a field of this object, so unbind can detach the listeners later.
 * unbind must be called at most once, after the constructor has run.
 */
package md.simpals.md999.fragments.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.simpals.md999.R;

public class FragmentChooseConfirm_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings are already
   * released.
   */
  private FragmentChooseConfirm target;

  /**
   * Each view field keeps a clicked view after binding, only so unbind can remove its listener.
   */
  private View view7f0901f4;

  private View view7f0901f1;

  private View view7f0900dd;

  private View view7f0900db;

  private View view7f090347;

  private View view7f090396;

  @UiThread
  public FragmentChooseConfirm_ViewBinding(final FragmentChooseConfirm target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the failing field in the message.
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_support_click, "field 'mTvHelp'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTxtHelp = Utils.findRequiredViewAsType(source, R.id.text_help_top, "field 'mTvTxtHelp'", TextView.class);
    target.mEvCode = Utils.findRequiredViewAsType(source, R.id.ev_numberCode, "field 'mEvCode'", TextInputEditText.class);
    target.mIvSMS = Utils.findRequiredViewAsType(source, R.id.iv_check_sms, "field 'mIvSMS'", ImageView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'mIvPhone'", ImageView.class);
    target.mViewConfirm = Utils.findRequiredView(source, R.id.news_title, "field 'mViewConfirm'");
    target.mViewDone = Utils.findRequiredView(source, R.id.numberDone, "field 'mViewDone'");
    target.mLvChoose = Utils.findRequiredView(source, R.id.lv_choose_lay, "field 'mLvChoose'");
    target.mTiCode = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'mTiCode'", TextInputLayout.class);
    // One lookup serves both the mLvSMS field and the chooseSMS click handler, so the cast below
    // reuses the same view.
    view = Utils.findRequiredView(source, R.id.ll_sms, "field 'mLvSMS' and method 'chooseSMS'");
    target.mLvSMS = Utils.castView(view, R.id.ll_sms, "field 'mLvSMS'", LinearLayout.class);
    view7f0901f4 = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap calls chooseSMS once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'mLvPhoneCall' and method 'chooseNumber'");
    target.mLvPhoneCall = Utils.castView(view, R.id.ll_phone, "field 'mLvPhoneCall'", LinearLayout.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNumber();
      }
    });
    // This view is bound only for its click method, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.confirm_number_by, "method 'confirm'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_code, "method 'ConfirmCode'");
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ConfirmCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'closeBtn'");
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trueagain, "method 'trueAgain'");
    view7f090396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trueAgain();
      }
    });
  }

  /**
   * The fragment's fields are cleared before the listeners are removed, and both steps use the
   * target captured before the field is nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentChooseConfirm target = this.target;
    // A second unbind fails here instead of silently clearing views that belong to a later
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHelp = null;
    target.mTvNumber = null;
    target.mTvCount = null;
    target.mTvTxtHelp = null;
    target.mEvCode = null;
    target.mIvSMS = null;
    target.mIvPhone = null;
    target.mViewConfirm = null;
    target.mViewDone = null;
    target.mLvChoose = null;
    target.mTiCode = null;
    target.mLvSMS = null;
    target.mLvPhoneCall = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it alive.
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
  }
}
