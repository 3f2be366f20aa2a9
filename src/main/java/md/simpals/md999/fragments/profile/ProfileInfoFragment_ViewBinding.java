/*
 * Binds ProfileInfoFragment's recycler view by id in the constructor and clears that field in
 * unbind, which throws IllegalStateException on any call after the first.
 */
package md.simpals.md999.fragments.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public final class ProfileInfoFragment_ViewBinding implements Unbinder {
  private ProfileInfoFragment target;

  @UiThread
  public ProfileInfoFragment_ViewBinding(ProfileInfoFragment target, View source) {
    this.target = target;

    // Throws if R.id.recyclerView is missing from source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
