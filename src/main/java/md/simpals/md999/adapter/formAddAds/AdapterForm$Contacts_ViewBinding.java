/*
 * Binds the contacts group holder. It assigns the list container and the group title views to
 * AdapterForm.Contacts, and sets click listeners on the add and cancel buttons that forward to the
 * holder's clickAdd and clickCancel. The button views are kept in fields so that unbind can detach
 * those listeners. unbind clears everything and throws if it is called twice.
 */
package md.simpals.md999.adapter.formAddAds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterForm$Contacts_ViewBinding implements Unbinder {
  private AdapterForm.Contacts target;

  /**
   * Kept only so that unbind can remove the listener set on the add button.
   */
  private View view7f090059;

  private View view7f0900b7;

  @UiThread
  public AdapterForm$Contacts_ViewBinding(final AdapterForm.Contacts target, View source) {
    this.target = target;

    View view;
    target.mLvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'mLvContact'", LinearLayout.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.nameGroup, "field 'mTvGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_ads, "method 'clickAdd'");
    view7f090059 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive while an earlier click is still
    // pending, so a quick double tap reaches clickAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_ads, "method 'clickCancel'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterForm.Contacts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvContact = null;
    target.mTvGroup = null;

    // Detaching the listeners drops their reference to the holder, so the buttons no longer keep
    // it reachable.
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
  }
}
