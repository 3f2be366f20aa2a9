/*
 * Fills a ProfileAdsFragment's list, empty-text and loader fields from its root view, with no
 * click handling, and unbind clears them once.
 */
package md.simpals.md999.fragments.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public final class ProfileAdsFragment_ViewBinding implements Unbinder {
  private ProfileAdsFragment target;

  @UiThread
  public ProfileAdsFragment_ViewBinding(ProfileAdsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'mRecyclerView'", RecyclerView.class);
    // This lookup is optional and returns null when the layout lacks the id, so mTvEmpty may be
    // null even while bound.
    target.mTvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty_profile, "field 'mTvEmpty'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileAdsFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLoader = null;
  }
}
