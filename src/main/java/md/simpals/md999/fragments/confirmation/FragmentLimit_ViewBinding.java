/*
 * Binds FragmentLimit's message view, its six countdown fields and its help text by id from the
 * inflated layout, and nulls them again in unbind. The constructor has no click wiring, so unbind
 * only has to clear fields.
 */
package md.simpals.md999.fragments.confirmation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentLimit_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentLimit target;

  @UiThread
  public FragmentLimit_ViewBinding(FragmentLimit target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, so a layout without
    // any of these ids cannot be bound.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTv1Hours = Utils.findRequiredViewAsType(source, R.id.first_hours, "field 'mTv1Hours'", TextView.class);
    target.mTv2Hours = Utils.findRequiredViewAsType(source, R.id.last_hours, "field 'mTv2Hours'", TextView.class);
    target.mTv1Min = Utils.findRequiredViewAsType(source, R.id.first_minut, "field 'mTv1Min'", TextView.class);
    target.mTv2Min = Utils.findRequiredViewAsType(source, R.id.last_minut, "field 'mTv2Min'", TextView.class);
    target.mTv1Sec = Utils.findRequiredViewAsType(source, R.id.first_second, "field 'mTv1Sec'", TextView.class);
    target.mTv2Sec = Utils.findRequiredViewAsType(source, R.id.last_second, "field 'mTv2Sec'", TextView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help_confirm, "field 'mTvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLimit target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mTv1Hours = null;
    target.mTv2Hours = null;
    target.mTv1Min = null;
    target.mTv2Min = null;
    target.mTv1Sec = null;
    target.mTv2Sec = null;
    target.mTvHelp = null;
  }
}
