/*
 * Connects an AdapterCategoryDrawer.ItemSubscribe holder to its sort row. The constructor fills
 * mTvDate, mTvRelevance and mSwHide from source and sends taps on the date and relevancy views to
 * clickSortByDate and clickByDate through debouncing listeners. The two clickable views are also
 * kept in view7f090354 and view7f09037e, so unbind can detach their listeners after clearing the
 * holder fields. unbind may run only once; a second call throws.
 */
package md.simpals.md999.adapter.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import md.simpals.md999.R;

public class AdapterCategoryDrawer$ItemSubscribe_ViewBinding implements Unbinder {
  private AdapterCategoryDrawer.ItemSubscribe target;

  private View view7f090354;

  private View view7f09037e;

  @UiThread
  public AdapterCategoryDrawer$ItemSubscribe_ViewBinding(final AdapterCategoryDrawer.ItemSubscribe target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched uncast first, since the same object is both cast into mTvDate and given
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'clickSortByDate'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSortByDate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relevancy, "field 'mTvRelevance' and method 'clickByDate'");
    target.mTvRelevance = Utils.castView(view, R.id.tv_relevancy, "field 'mTvRelevance'", TextView.class);
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickByDate(clicked);
      }
    });
    target.mSwHide = Utils.findRequiredViewAsType(source, R.id.sw_hide_ads, "field 'mSwHide'", SwitchMaterial.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCategoryDrawer.ItemSubscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvRelevance = null;
    target.mSwHide = null;

    // Listeners are removed through the stored views rather than the holder fields, because those
    // fields were set to null just above.
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
  }
}
