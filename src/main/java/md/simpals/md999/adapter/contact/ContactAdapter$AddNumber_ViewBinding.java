/*
 * Binds the add-number row. It stores the collapsible input container, the country-code field and
 * the number field in the holder, and a debounced click on the body_add view calls the holder's
 * addNumber. unbind clears those three fields, detaches the listener, and throws if it is called a
 * second time.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ContactAdapter$AddNumber_ViewBinding implements Unbinder {
  private ContactAdapter.AddNumber target;

  /**
   * Held only so unbind can remove the listener from this exact view.
   */
  private View bodyAddView;

  @UiThread
  public ContactAdapter$AddNumber_ViewBinding(final ContactAdapter.AddNumber target,
      View source) {
    this.target = target;

    View view;
    target.mLvCel = Utils.findRequiredViewAsType(source, R.id.body_ev, "field 'mLvCel'", LinearLayout.class);
    target.evCodeCountry = Utils.findRequiredViewAsType(source, R.id.ev_code_country, "field 'evCodeCountry'", EditText.class);
    target.mEvNumber = Utils.findRequiredViewAsType(source, R.id.number_new, "field 'mEvNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.body_add, "method 'addNumber'");
    bodyAddView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap toggles the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNumber(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.AddNumber target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCel = null;
    target.evCodeCountry = null;
    target.mEvNumber = null;

    bodyAddView.setOnClickListener(null);
    bodyAddView = null;
  }
}
