/*
 * Binds a BasicFragment's form to its layout. The form has four text inputs (birth date, sex,
 * first and last name), their four TextInputLayout wrappers, a loader, and done and cancel
 * buttons. Every lookup is required, so a layout missing any of these ids makes the constructor
 * throw. unbind nulls the nine fields and detaches both button listeners, throwing
 * IllegalStateException if the bindings were already cleared.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.simpals.md999.R;

public final class BasicFragment_ViewBinding implements Unbinder {
  private BasicFragment target;

  private View view2131296394;

  private View view2131296388;

  @UiThread
  public BasicFragment_ViewBinding(final BasicFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the id is missing or the
    // view is of another type.
    target.textData = Utils.findRequiredViewAsType(source, R.id.ev_birth_date, "field 'textData'", TextInputEditText.class);
    target.textSex = Utils.findRequiredViewAsType(source, R.id.ev_sex, "field 'textSex'", TextInputEditText.class);
    target.textFirstName = Utils.findRequiredViewAsType(source, R.id.ev_firs_name, "field 'textFirstName'", TextInputEditText.class);
    target.textLastName = Utils.findRequiredViewAsType(source, R.id.ev_last_name, "field 'textLastName'", TextInputEditText.class);
    target.mLoad = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoad'", RelativeLayout.class);
    target.mTilName = Utils.findRequiredViewAsType(source, R.id.input_layout_name, "field 'mTilName'", TextInputLayout.class);
    target.mTilLastName = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'mTilLastName'", TextInputLayout.class);
    target.mTilDataTime = Utils.findRequiredViewAsType(source, R.id.input_data_time, "field 'mTilDataTime'", TextInputLayout.class);
    target.mTilSex = Utils.findRequiredViewAsType(source, R.id.input_layout_sex, "field 'mTilSex'", TextInputLayout.class);
    // Only the two buttons are kept in fields, because unbind needs them to remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BasicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textData = null;
    target.textSex = null;
    target.textFirstName = null;
    target.textLastName = null;
    target.mLoad = null;
    target.mTilName = null;
    target.mTilLastName = null;
    target.mTilDataTime = null;
    target.mTilSex = null;

    // Each listener is removed before its reference is dropped; reversing the order would
    // dereference null.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
