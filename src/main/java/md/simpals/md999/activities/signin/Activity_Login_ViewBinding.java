/*
 * Connects the views of a login screen layout to an Activity_Login. The constructor finds each
 * required view under a source view, stores the typed ones in the activity's fields and attaches
 * debouncing click listeners that call the activity's handler methods. The binding keeps its own
 * reference to every view that has a listener so that unbind can detach it later. The expected
 * order is one construction on the UI thread, then at most one unbind; a second unbind throws.
 */
package md.simpals.md999.activities.signin;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import md.simpals.md999.R;

public class Activity_Login_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private Activity_Login target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove it, even for
   * buttons the activity keeps no field for.
   */
  private View viewBtnLogin;
  private View viewBtnRegister;
  private View viewBtnRecovery;
  private View viewBtnForgotPassword;
  private View viewBtnChooseLogin;
  private View viewBtnChooseReg;
  private View viewBtnLoginFb;
  private View viewBtnLoginG;
  private View viewBtnLoginMail;
  private View viewBtnLoginOk;
  private View viewBtnLoginYandex;

  @UiThread
  public Activity_Login_ViewBinding(Activity_Login target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Login_ViewBinding(final Activity_Login target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted description, so a layout without one of
    // these views fails here rather than later with a null field.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickLogin'");
    // The same view serves both the field and the click handler; the cast fails if the layout
    // declares another widget type under btn_login.
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", MaterialButton.class);
    viewBtnLogin = view;
    // With the debouncing listener, taps that arrive before its re-enable post runs are ignored,
    // so a quick double tap reaches onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClickRegister'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", MaterialButton.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recovery, "field 'mBtnRecovery' and method 'onClickBtnRecovery'");
    target.mBtnRecovery = Utils.castView(view, R.id.btn_recovery, "field 'mBtnRecovery'", MaterialButton.class);
    viewBtnRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnRecovery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgotPassword, "field 'mBtnForgotPassword' and method 'onClickForgotPass'");
    // Unlike the three buttons above, this one and the two choose buttons are cast to
    // AppCompatButton.
    target.mBtnForgotPassword = Utils.castView(view, R.id.btn_forgotPassword, "field 'mBtnForgotPassword'", AppCompatButton.class);
    viewBtnForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chooseLogin, "field 'mBtnChooseLogin' and method 'onBtnChooseLogin'");
    target.mBtnChooseLogin = Utils.castView(view, R.id.btn_chooseLogin, "field 'mBtnChooseLogin'", AppCompatButton.class);
    viewBtnChooseLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChooseLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chooseRegister, "field 'mBtnChooseReg' and method 'onBtnChooseReg'");
    target.mBtnChooseReg = Utils.castView(view, R.id.btn_chooseRegister, "field 'mBtnChooseReg'", AppCompatButton.class);
    viewBtnChooseReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChooseReg();
      }
    });
    // From here on the buttons are bound for clicks only; no target field receives them, so these
    // binding fields are the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.btn_loginFacebook, "method 'onBtnLoginFb'");
    viewBtnLoginFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginGoogle, "method 'onBtnLoginG'");
    viewBtnLoginG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginG();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginMailru, "method 'onBtnLoginMail'");
    viewBtnLoginMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginOkru, "method 'onBtnLoginOk'");
    viewBtnLoginOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginYandex, "method 'onBtnLoginYandex'");
    viewBtnLoginYandex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginYandex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Login target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so code that reads them
    // after unbind sees null.
    target.mIvLogo = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mBtnRecovery = null;
    target.mBtnForgotPassword = null;
    target.mBtnChooseLogin = null;
    target.mBtnChooseReg = null;

    // Removing the listener cuts the view's link back to the activity through the anonymous
    // listener, which captures target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnRecovery.setOnClickListener(null);
    viewBtnRecovery = null;
    viewBtnForgotPassword.setOnClickListener(null);
    viewBtnForgotPassword = null;
    viewBtnChooseLogin.setOnClickListener(null);
    viewBtnChooseLogin = null;
    viewBtnChooseReg.setOnClickListener(null);
    viewBtnChooseReg = null;
    viewBtnLoginFb.setOnClickListener(null);
    viewBtnLoginFb = null;
    viewBtnLoginG.setOnClickListener(null);
    viewBtnLoginG = null;
    viewBtnLoginMail.setOnClickListener(null);
    viewBtnLoginMail = null;
    viewBtnLoginOk.setOnClickListener(null);
    viewBtnLoginOk = null;
    viewBtnLoginYandex.setOnClickListener(null);
    viewBtnLoginYandex = null;
  }
}
