/*
 * Binds the seven views of a chat row (unread badge, login, date, body, avatar, lock icon and
 * read-state icon) into the holder, and later clears them. The constructor looks each view up by
 * id in the source view and checks its type, including the two custom view classes. unbind nulls
 * every field once. A repeated call throws because the target is already cleared.
 */
package md.simpals.md999.adapter.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;
import md.simpals.md999.views.MaterialBadgeTextView;

public class AdapterContactChat$HolderItemContact_ViewBinding implements Unbinder {
  private AdapterContactChat.HolderItemContact target;

  @UiThread
  public AdapterContactChat$HolderItemContact_ViewBinding(AdapterContactChat.HolderItemContact target,
      View source) {
    this.target = target;

    // The badge and avatar lookups require the custom MaterialBadgeTextView and CircleImageView
    // types. A plain TextView or ImageView in the layout would make the lookup fail.
    target.mTvBadgeUnread = Utils.findRequiredViewAsType(source, R.id.tv_badget, "field 'mTvBadgeUnread'", MaterialBadgeTextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvTime'", TextView.class);
    target.mTvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'mTvBody'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvPhoto'", CircleImageView.class);
    target.mIvBlock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvBlock'", ImageView.class);
    target.mIvPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previos, "field 'mIvPrevious'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContactChat.HolderItemContact target = this.target;
    // The target is cleared before the fields are nulled, so later calls see a spent binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBadgeUnread = null;
    target.mTvLogin = null;
    target.mTvTime = null;
    target.mTvBody = null;
    target.mIvPhoto = null;
    target.mIvBlock = null;
    target.mIvPrevious = null;
  }
}
