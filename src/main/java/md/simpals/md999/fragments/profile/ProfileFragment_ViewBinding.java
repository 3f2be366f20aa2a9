/*
 * Wires a ProfileFragment to its inflated layout. The constructor looks up the tab layout and
 * avatar by id and stores them in the fragment's fields. It then attaches click listeners to three
 * views, each forwarding to a fragment handler. Those three views are kept in fields so unbind can
 * detach their listeners; unbind works once, and a second call throws IllegalStateException.
 */
package md.simpals.md999.fragments.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View view2131297085;

  private View view2131296677;

  private View view2131296430;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'mIvAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_leave_review, "method 'onClickText'");
    view2131297085 = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished being posted, so a rapid double tap calls onClickText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickMenu'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Of the three handlers, only onClickMenu receives the clicked view p0.
        target.onClickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClickBack'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes any repeat call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mIvAvatar = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so a view
    // that lives on does not keep the fragment reachable.
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
