/*
 * Connects FragmentComplaint's five view fields to views found by id in an inflated layout, and
 * later clears them. The constructor looks up and casts each id. unbind nulls every field and
 * drops this object's reference to the fragment.
 */
package md.simpals.md999.mvvm.ui.fragment.ads;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.simpals.md999.R;

public class FragmentComplaint_ViewBinding implements Unbinder {
  private FragmentComplaint target;

  @UiThread
  public FragmentComplaint_ViewBinding(FragmentComplaint target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must hold all five ids with these classes.
    target.mRgComplaint = Utils.findRequiredViewAsType(source, R.id.rg_reasons, "field 'mRgComplaint'", RadioGroup.class);
    target.mTiDescription = Utils.findRequiredViewAsType(source, R.id.ti_description, "field 'mTiDescription'", TextInputLayout.class);
    target.mTieDescription = Utils.findRequiredViewAsType(source, R.id.tie_description, "field 'mTieDescription'", TextInputEditText.class);
    target.mScrollComplaint = Utils.findRequiredViewAsType(source, R.id.scroll_complaint, "field 'mScrollComplaint'", NestedScrollView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentComplaint target = this.target;
    // A second unbind fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment.
    this.target = null;

    target.mRgComplaint = null;
    target.mTiDescription = null;
    target.mTieDescription = null;
    target.mScrollComplaint = null;
    target.mToolBar = null;
  }
}
