/*
 * Binds the free-text input of a plain text box row to AdapterForm.TextBoxTextHolder, looking it
 * up by the ev_text id, and clears that reference on unbind.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$TextBoxTextHolder_ViewBinding implements Unbinder {
  private AdapterForm.TextBoxTextHolder target;

  @UiThread
  public AdapterForm$TextBoxTextHolder_ViewBinding(AdapterForm.TextBoxTextHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not an EditText, and the
    // description string names the field in that error.
    target.mEvTitle = Utils.findRequiredViewAsType(source, R.id.ev_text, "field 'mEvTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.TextBoxTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvTitle = null;
  }
}
