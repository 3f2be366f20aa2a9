/*
 * Looks up four text views of a DetailsFragment layout and stores them in the fragment's fields
 * when constructed. unbind sets all four back to null, and it works only once per binding.
 */
package md.simpals.md999.mvvm.ui.fragment.test.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  @UiThread
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not a TextView. The
    // quoted field name is used in that message.
    target.repoNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_repo_name, "field 'repoNameTextView'", TextView.class);
    target.repoDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_repo_description, "field 'repoDescriptionTextView'", TextView.class);
    target.forksTextView = Utils.findRequiredViewAsType(source, R.id.tv_forks, "field 'forksTextView'", TextView.class);
    target.starsTextView = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'starsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsFragment target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repoNameTextView = null;
    target.repoDescriptionTextView = null;
    target.forksTextView = null;
    target.starsTextView = null;
  }
}
