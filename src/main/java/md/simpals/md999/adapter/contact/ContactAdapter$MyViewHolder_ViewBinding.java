/*
 * Binds a contact row: the contact and country TextViews plus the confirm icon. The icon is stored
 * as an ImageView field and also given a debounced click handler that calls the holder's
 * addNumber. unbind nulls the three fields, detaches the listener, and rejects a repeated call.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ContactAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.MyViewHolder target;

  private View confirmNumberView;

  @UiThread
  public ContactAdapter$MyViewHolder_ViewBinding(final ContactAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mtvContact = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mtvContact'", TextView.class);
    target.mTvcountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvcountry'", TextView.class);
    // This view backs both a field and a click method. It is fetched once untyped, then cast, so
    // one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.confirm_number, "field 'mIvConfirmNumber' and method 'addNumber'");
    target.mIvConfirmNumber = Utils.castView(view, R.id.confirm_number, "field 'mIvConfirmNumber'", ImageView.class);
    confirmNumberView = view;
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
    ContactAdapter.MyViewHolder target = this.target;
    // Target is nulled next, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvContact = null;
    target.mTvcountry = null;
    target.mIvConfirmNumber = null;

    confirmNumberView.setOnClickListener(null);
    confirmNumberView = null;
  }
}
