/*
 * Connects FragmentSettings to its layout by storing the tv_verssion view in the fragment's
 * mTversion field, and unbind clears that field again. unbind may run only once, and a second call
 * throws.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentSettings_ViewBinding implements Unbinder {
  private FragmentSettings target;

  @UiThread
  public FragmentSettings_ViewBinding(FragmentSettings target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, so the layout must contain tv_verssion.
    target.mTversion = Utils.findRequiredViewAsType(source, R.id.tv_verssion, "field 'mTversion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTversion = null;
  }
}
