/*
 * Connects FragmentFiltersAds to its layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and wires four clicks to submitButton, submit,
 * onTvClickSubscribe and removeFilter. unbind undoes all of this once.
 */
package md.simpals.md999.fragments.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentFiltersAds_ViewBinding implements Unbinder {
  private FragmentFiltersAds target;

  /**
   * The four clicked views are kept here so that unbind can remove their listeners.
   */
  private View view2131296487;

  private View view2131296430;

  private View view2131297082;

  private View view2131296427;

  @UiThread
  public FragmentFiltersAds_ViewBinding(final FragmentFiltersAds target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type, and names the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_filter, "field 'mRecyclerView'", RecyclerView.class);
    target.mLvAbonament = Utils.findRequiredViewAsType(source, R.id.lv_abonament, "field 'mLvAbonament'", LinearLayout.class);
    target.mLvBar = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mLvBar'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mTvTitle'", TextView.class);
    target.mTvTitleAds = Utils.findRequiredViewAsType(source, R.id.titleFilterAds, "field 'mTvTitleAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_button, "field 'mBtnResult' and method 'submitButton'");
    target.mBtnResult = Utils.castView(view, R.id.count_button, "field 'mBtnResult'", AppCompatButton.class);
    view2131296487 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so each handler runs once for a burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButton();
      }
    });
    target.mLlButton = Utils.findRequiredViewAsType(source, R.id.bottom_filter, "field 'mLlButton'", LinearLayout.class);
    target.mProgressbarLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mProgressbarLoader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'submit'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_abonament, "method 'onTvClickSubscribe'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClickSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'removeFilter'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFiltersAds target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLvAbonament = null;
    target.mLvBar = null;
    target.mTvTitle = null;
    target.mTvTitleAds = null;
    target.mBtnResult = null;
    target.mLlButton = null;
    target.mProgressbarLoader = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
