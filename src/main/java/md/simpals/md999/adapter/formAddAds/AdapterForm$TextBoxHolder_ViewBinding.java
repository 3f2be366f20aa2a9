/*
 * Binds the numeric input field of a numeric text box row to AdapterForm.TextBoxHolder and nulls
 * it again on unbind, which throws IllegalStateException if the bindings were already cleared.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$TextBoxHolder_ViewBinding implements Unbinder {
  private AdapterForm.TextBoxHolder target;

  @UiThread
  public AdapterForm$TextBoxHolder_ViewBinding(AdapterForm.TextBoxHolder target, View source) {
    this.target = target;

    target.mEvTitle = Utils.findRequiredViewAsType(source, R.id.ev_number, "field 'mEvTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.TextBoxHolder target = this.target;
    // Reading target into a local before nulling the field lets the method detect a repeat call
    // and still clear the holder's view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvTitle = null;
  }
}
