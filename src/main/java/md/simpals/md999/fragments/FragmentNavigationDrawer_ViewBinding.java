package md.simpals.md999.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

/**
 * Binds imageUser from the drawer layout. unbind may run only once; a second call throws.
 */
public class FragmentNavigationDrawer_ViewBinding implements Unbinder {
  private FragmentNavigationDrawer target;

  @UiThread
  public FragmentNavigationDrawer_ViewBinding(FragmentNavigationDrawer target, View source) {
    this.target = target;

    // Throws if the layout has no img_user_photo view of this type.
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imageUser'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNavigationDrawer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUser = null;
  }
}
