/*
 * Binds a contact-footer holder. It stores the country-code TextView in the holder and attaches a
 * debounced click handler on the country-code row that calls the holder's addContact. unbind
 * reverses both steps so the holder and its views can be released.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterContactFooter$FooterViewHolder_ViewBinding implements Unbinder {
  private AdapterContactFooter.FooterViewHolder target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View lvCountryCodeView;

  @UiThread
  public AdapterContactFooter$FooterViewHolder_ViewBinding(
      final AdapterContactFooter.FooterViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvCodeCountry = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mTvCodeCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_country_code, "method 'addContact'");
    lvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContactFooter.FooterViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCodeCountry = null;

    lvCountryCodeView.setOnClickListener(null);
    lvCountryCodeView = null;
  }
}
