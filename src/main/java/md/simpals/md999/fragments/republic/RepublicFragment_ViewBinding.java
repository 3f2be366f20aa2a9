/*
 * Connects a RepublicFragment to its layout. Most fields use findOptionalViewAsType, so they stay
 * null when the layout lacks that id and the fragment must check them before use. The two time
 * inputs and the save and back buttons are required, and construction fails if any is absent. Both
 * inputs act as fields and as click targets for the picker handlers. unbind nulls every field and
 * detaches all four listeners, throwing IllegalStateException on a second call.
 */
package md.simpals.md999.fragments.republic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import md.simpals.md999.R;
import md.simpals.md999.views.WeekdaysPicker;

public final class RepublicFragment_ViewBinding implements Unbinder {
  private RepublicFragment target;

  private View view2131296567;

  private View view2131296550;

  private View view2131296412;

  private View view2131296430;

  @UiThread
  public RepublicFragment_ViewBinding(final RepublicFragment target, View source) {
    this.target = target;

    View view;
    // The optional lookup returns null instead of throwing when R.id.weekdays is not in source,
    // but it still throws if a view of another type is found there.
    target.weekDays = Utils.findOptionalViewAsType(source, R.id.weekdays, "field 'weekDays'", WeekdaysPicker.class);
    target.chipGroup = Utils.findOptionalViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
    // One required lookup serves both the mEvTime field and the onClickPiker binding; castView
    // then checks that the view is a TextInputEditText.
    view = Utils.findRequiredView(source, R.id.ev_time, "method 'onClickPiker'");
    target.mEvTime = Utils.castView(view, R.id.ev_time, "field 'mEvTime'", TextInputEditText.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPiker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ev_interval, "method 'onClickPikerInterval'");
    target.mEvInterval = Utils.castView(view, R.id.ev_interval, "field 'mEvInterval'", TextInputEditText.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPikerInterval();
      }
    });
    target.mSwActivation = Utils.findOptionalViewAsType(source, R.id.sw_activation, "field 'mSwActivation'", SwitchMaterial.class);
    target.mTvMoney = Utils.findOptionalViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mLoader = Utils.findOptionalViewAsType(source, R.id.loader, "field 'mLoader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // The back button is required even though the views bound just above are optional.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClickOnBack'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnBack();
      }
    });
  }

  @Override
  public void unbind() {
    RepublicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDays = null;
    target.chipGroup = null;
    target.mEvTime = null;
    target.mEvInterval = null;
    target.mSwActivation = null;
    target.mTvMoney = null;
    target.mTvTitle = null;
    target.mLoader = null;

    // Only the four clickable views are kept, so they are the only ones whose listeners need
    // detaching.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
