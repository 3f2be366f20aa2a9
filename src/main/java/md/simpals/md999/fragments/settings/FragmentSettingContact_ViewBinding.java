/*
 * Wires FragmentSettingContact's recyclerView to the inflated layout and releases it again: the
 * constructor keeps the target and fills the field, and unbind clears the target before the field.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * Binds contact_recicle to recyclerView. unbind may run only once.
 */
public class FragmentSettingContact_ViewBinding implements Unbinder {
  private FragmentSettingContact target;

  @UiThread
  public FragmentSettingContact_ViewBinding(FragmentSettingContact target, View source) {
    this.target = target;

    // The field must stay non-private so that this class, in the same package, can assign it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recicle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettingContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
