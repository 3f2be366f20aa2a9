/*
 * Connects a FragmentSubscribeEmail to its layout. The constructor fills the email text and switch
 * fields and hooks debounced clicks on the back button and the change-mail link to backBtn and
 * changeEmail. unbind nulls those fields and detaches both listeners, using the two clicked views
 * kept here.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentSubscribeEmail_ViewBinding implements Unbinder {
  private FragmentSubscribeEmail target;

  /**
   * Stored only so unbind can detach the click listener; the fragment holds no field for this view
   * or the one below.
   */
  private View view7f0900ae;

  private View view7f090344;

  @UiThread
  public FragmentSubscribeEmail_ViewBinding(final FragmentSubscribeEmail target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or holds a different view type there.
    target.mTvValueEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvValueEmail'", TextView.class);
    target.mSwEmail = Utils.findRequiredViewAsType(source, R.id.switch_email_subscribe, "field 'mSwEmail'", Switch.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backBtn'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_mail, "method 'changeEmail'");
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribeEmail target = this.target;
    // Calling unbind twice throws rather than touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvValueEmail = null;
    target.mSwEmail = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
  }
}
