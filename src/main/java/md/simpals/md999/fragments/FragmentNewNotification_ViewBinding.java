/*
 * Looks up the notification list's RecyclerView and its loader layout in the inflated view, stores
 * them in FragmentNewNotification's fields, and clears those fields again in unbind.
 */
package md.simpals.md999.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * Binds the list and the loader of FragmentNewNotification. Each lookup throws if its id is
 * missing from the inflated layout.
 */
public class FragmentNewNotification_ViewBinding implements Unbinder {
  private FragmentNewNotification target;

  @UiThread
  public FragmentNewNotification_ViewBinding(FragmentNewNotification target, View source) {
    this.target = target;

    // Throws if R.id.adsList is absent or is not a RecyclerView; the quoted text names the field
    // in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewNotification target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
  }
}
