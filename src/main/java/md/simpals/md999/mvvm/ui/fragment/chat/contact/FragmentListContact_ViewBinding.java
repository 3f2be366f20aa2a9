/*
 * Binds the views of a FragmentListContact layout to the fragment's fields and sends clicks on the
 * new-message view to clickNotification. The constructor looks up each view by id under the given
 * root view. unbind later clears those fields and removes the click listener, and it may run only
 * once per binding.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.contact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentListContact_ViewBinding implements Unbinder {
  private FragmentListContact target;

  /**
   * Keeps the clickable new-message view so unbind can still detach its listener after the
   * fragment's field has been cleared.
   */
  private View view7f090233;

  @UiThread
  public FragmentListContact_ViewBinding(final FragmentListContact target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", RelativeLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // findRequiredView throws if newmessage is missing from the layout, and its message names both
    // the field and the method tied to that view.
    view = Utils.findRequiredView(source, R.id.newmessage, "field 'mRlMessage' and method 'clickNotification'");
    target.mRlMessage = Utils.castView(view, R.id.newmessage, "field 'mRlMessage'", RelativeLayout.class);
    view7f090233 = view;
    // The debouncing listener ignores a click that arrives right after an earlier one, so a quick
    // double tap calls clickNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListContact target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mLoader = null;
    target.mTvEmpty = null;
    target.mRlMessage = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so the
    // view no longer keeps the fragment reachable.
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
  }
}
