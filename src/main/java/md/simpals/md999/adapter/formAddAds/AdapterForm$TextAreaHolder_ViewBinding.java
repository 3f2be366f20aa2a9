/*
 * Binds the single edit field of a multi-line text row to AdapterForm.TextAreaHolder and releases
 * it on unbind.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$TextAreaHolder_ViewBinding implements Unbinder {
  private AdapterForm.TextAreaHolder target;

  @UiThread
  public AdapterForm$TextAreaHolder_ViewBinding(AdapterForm.TextAreaHolder target, View source) {
    this.target = target;

    // The lookup uses the same ev_number id as the numeric text box holder, so the text area
    // layout must hold an EditText with that id.
    target.mEvTitle = Utils.findRequiredViewAsType(source, R.id.ev_number, "field 'mEvTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.TextAreaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvTitle = null;
  }
}
