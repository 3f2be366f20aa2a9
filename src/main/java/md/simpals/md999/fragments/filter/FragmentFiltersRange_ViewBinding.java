/*
 * Binds FragmentFiltersRange's annotated fields to views looked up by id in the inflated layout,
 * and connects the btnBack and btn_done clicks to submit and onClickDone. The constructor does all
 * lookups and listener setup at once, and unbind reverses them by nulling the fields and detaching
 * the two listeners. unbind works once; a second call throws because target is already null.
 */
package md.simpals.md999.fragments.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentFiltersRange_ViewBinding implements Unbinder {
  private FragmentFiltersRange target;

  /**
   * The view is kept only so that unbind can remove its click listener; the same applies to the
   * next field.
   */
  private View view7f090082;

  private View view7f09008a;

  @UiThread
  public FragmentFiltersRange_ViewBinding(FragmentFiltersRange target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.mEvFrom = Utils.findRequiredViewAsType(source, R.id.edit_min, "field 'mEvFrom'", EditText.class);
    target.mEvTo = Utils.findRequiredViewAsType(source, R.id.edit_max, "field 'mEvTo'", EditText.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.txt_invalidInputMessage, "field 'mTvError'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", RelativeLayout.class);
    target.mTitleActionBar = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'mTitleActionBar'", TextView.class);
    target.mViewPrice = Utils.findRequiredView(source, R.id.rGroup_units, "field 'mViewPrice'");
    target.mButtonValue1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButtonValue1'", AppCompatButton.class);
    target.mButtonValue2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButtonValue2'", AppCompatButton.class);
    target.mButtonValue3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'mButtonValue3'", AppCompatButton.class);
    target.mTablePrice = Utils.findRequiredViewAsType(source, R.id.tableRow3, "field 'mTablePrice'", TableRow.class);
    target.mSwnegotiable = Utils.findRequiredViewAsType(source, R.id.switch_negotiable, "field 'mSwnegotiable'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'submit'");
    view7f090082 = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so rapid taps cannot run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFiltersRange target = this.target;
    // Nulling target before clearing makes any repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvFrom = null;
    target.mEvTo = null;
    target.mTvError = null;
    target.mLoader = null;
    target.mTitleActionBar = null;
    target.mViewPrice = null;
    target.mButtonValue1 = null;
    target.mButtonValue2 = null;
    target.mButtonValue3 = null;
    target.mTablePrice = null;
    target.mSwnegotiable = null;

    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
