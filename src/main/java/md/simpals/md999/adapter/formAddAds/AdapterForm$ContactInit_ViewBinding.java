/*
 * Wires the three views of one contact row into an AdapterForm.ContactInit and clears them again.
 * The constructor looks up each view by id in the given source view and stores it in the holder's
 * fields. unbind nulls those fields and may run only once; a second call throws
 * IllegalStateException.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$ContactInit_ViewBinding implements Unbinder {
  private AdapterForm.ContactInit target;

  @UiThread
  public AdapterForm$ContactInit_ViewBinding(AdapterForm.ContactInit target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain all three.
    target.mIvVeryfy = Utils.findRequiredViewAsType(source, R.id.confirm_number, "field 'mIvVeryfy'", ImageView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tvContct, "field 'mTvContact'", TextView.class);
    target.mCheckContact = Utils.findRequiredViewAsType(source, R.id.check_contact, "field 'mCheckContact'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.ContactInit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVeryfy = null;
    target.mTvContact = null;
    target.mCheckContact = null;
  }
}
