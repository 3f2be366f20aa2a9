/*
 * Connects an AdapterUserSubscribe.ItemSubscribe row to its views. Two text fields are looked up
 * and stored in the holder, and two clickable areas get listeners that forward taps to the
 * holder's clickSetting and clickItem. The two clickable views are kept so that unbind can detach
 * their listeners as well as null the holder fields; unbind works only once.
 */
package md.simpals.md999.adapter.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterUserSubscribe$ItemSubscribe_ViewBinding implements Unbinder {
  private AdapterUserSubscribe.ItemSubscribe target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSetting;

  private View viewSubscription;

  @UiThread
  public AdapterUserSubscribe$ItemSubscribe_ViewBinding(AdapterUserSubscribe.ItemSubscribe target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitleSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_title_subscribe, "field 'mTvTitleSubscribe'", TextView.class);
    target.mTvAgo = Utils.findRequiredViewAsType(source, R.id.tv_time_ago, "field 'mTvAgo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_setting, "method 'clickSetting'");
    viewSetting = view;
    // DebouncingOnClickListener ignores further clicks on every view using it until a reset it
    // posts to the main thread has run, so a quick double tap across both areas reaches the holder
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_subscription, "method 'clickItem'");
    viewSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterUserSubscribe.ItemSubscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleSubscribe = null;
    target.mTvAgo = null;

    // Removing the listeners releases the anonymous classes that capture target.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSubscription.setOnClickListener(null);
    viewSubscription = null;
  }
}
