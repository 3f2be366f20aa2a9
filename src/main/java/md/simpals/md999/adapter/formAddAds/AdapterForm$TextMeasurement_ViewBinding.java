/*
 * Binds the four views of a measured-value row to AdapterForm.TextMeasurement: the value field,
 * the unit spinner, the price container and the price switch. The adapter later shows or hides the
 * price container and reads the switch state through these fields, so all four ids must be present
 * in the row layout. unbind nulls them once and throws on a repeat call.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$TextMeasurement_ViewBinding implements Unbinder {
  private AdapterForm.TextMeasurement target;

  @UiThread
  public AdapterForm$TextMeasurement_ViewBinding(AdapterForm.TextMeasurement target, View source) {
    this.target = target;

    target.mEvMeasure = Utils.findRequiredViewAsType(source, R.id.ev_measure, "field 'mEvMeasure'", EditText.class);
    target.mSvUnit = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSvUnit'", Spinner.class);
    target.mLvPrice = Utils.findRequiredViewAsType(source, R.id.lv_price, "field 'mLvPrice'", LinearLayout.class);
    // SwitchCompat comes from the AppCompat library, so the layout must use that widget or a
    // subclass for the type check to pass.
    target.mSwPrice = Utils.findRequiredViewAsType(source, R.id.switch_price, "field 'mSwPrice'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.TextMeasurement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvMeasure = null;
    target.mSvUnit = null;
    target.mLvPrice = null;
    target.mSwPrice = null;
  }
}
