/*
 * Connects a FragmentSubscribeFilter to the views of its inflated layout and undoes that link on
 * request. The constructor looks up each required view by id, checks its type and stores it in the
 * fragment's field. For six views it attaches a click listener that calls a handler method on the
 * fragment. Those six views are also kept here, so that unbind can detach their listeners later.
 * unbind may run once per binding, after the constructor; a second call throws.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import md.simpals.md999.R;

/**
 * Binding object for one fragment and one view tree; it is meant to be created and used on the UI
 * thread.
 */
public class FragmentSubscribeFilter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings are
   * already released.
   */
  private FragmentSubscribeFilter target;

  /**
   * Views with click handlers are kept only so that unbind can remove their listeners.
   */
  private View buttonSubscribeView;

  private View ivDeleteView;

  private View lvMailView;

  private View lvSmsView;

  private View buttonBackView;

  private View btnCancelView;

  @UiThread
  public FragmentSubscribeFilter_ViewBinding(final FragmentSubscribeFilter target, View source) {
    this.target = target;

    View view;
    // A required lookup: the description string names the field and the method that depend on this
    // id, and it is used in the error raised if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.buttonn_subscribe, "field 'mBtnSubscribe' and method 'btnSubscribe'");
    // castView checks that the found view really is a Button before it is stored in the fragment.
    target.mBtnSubscribe = Utils.castView(view, R.id.buttonn_subscribe, "field 'mBtnSubscribe'", Button.class);
    buttonSubscribeView = view;
    // The debouncing listener ignores rapid repeat clicks, so one double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubscribe();
      }
    });
    // Views without handlers are found and type-checked in a single call and are not kept in this
    // object.
    target.mEvTitleNotification = Utils.findRequiredViewAsType(source, R.id.ev_title_notification, "field 'mEvTitleNotification'", TextInputEditText.class);
    target.mRvSubscribe = Utils.findRequiredViewAsType(source, R.id.recyclerview_subscribe, "field 'mRvSubscribe'", RecyclerView.class);
    target.mTvValueEmail = Utils.findRequiredViewAsType(source, R.id.tv_value_email, "field 'mTvValueEmail'", TextView.class);
    target.mTvValueSms = Utils.findRequiredViewAsType(source, R.id.tv_value_sms, "field 'mTvValueSms'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'deleteSubscribe'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSubscribe();
      }
    });
    target.mSwUser = Utils.findRequiredViewAsType(source, R.id.switch_subscribe_user, "field 'mSwUser'", Switch.class);
    target.mSwPhoto = Utils.findRequiredViewAsType(source, R.id.switch_photo, "field 'mSwPhoto'", Switch.class);
    target.mSwMenu = Utils.findRequiredViewAsType(source, R.id.switch_menu, "field 'mSwMenu'", Switch.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgress'", RelativeLayout.class);
    // This view has a handler but no fragment field, so lvMailView holds the only reference to it.
    // The same holds for the sms, back and cancel views below.
    view = Utils.findRequiredView(source, R.id.lv_mail, "method 'subscribeMail'");
    lvMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_sms, "method 'subscribeSMS'");
    lvSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
  }

  /**
   * Clears this object's target before touching any field, so a repeated call fails at the null
   * check. It then nulls the fragment's view fields and detaches every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribeFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubscribe = null;
    target.mEvTitleNotification = null;
    target.mRvSubscribe = null;
    target.mTvValueEmail = null;
    target.mTvValueSms = null;
    target.mTvTitle = null;
    target.mIvDelete = null;
    target.mSwUser = null;
    target.mSwPhoto = null;
    target.mSwMenu = null;
    target.mProgress = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    buttonSubscribeView.setOnClickListener(null);
    buttonSubscribeView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    lvMailView.setOnClickListener(null);
    lvMailView = null;
    lvSmsView.setOnClickListener(null);
    lvSmsView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
