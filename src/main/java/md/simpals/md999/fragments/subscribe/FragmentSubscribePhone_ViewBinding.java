/*
 * Connects a FragmentSubscribePhone to its inflated layout. The constructor checks the type of
 * three required views and stores them in the fragment's fields. It routes clicks on the back
 * button to backBtn() and on the subscribe row to backSubscribe(). unbind, allowed once, clears
 * the fields and detaches both listeners.
 */
package md.simpals.md999.fragments.subscribe;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * One instance binds one fragment to one view tree and must be created on the UI thread.
 */
public class FragmentSubscribePhone_ViewBinding implements Unbinder {
  private FragmentSubscribePhone target;

  /**
   * This field and the next hold the two clickable views, so unbind can remove their listeners.
   */
  private View buttonBackView;

  private View subscribeLayoutView;

  @UiThread
  public FragmentSubscribePhone_ViewBinding(final FragmentSubscribePhone target, View source) {
    this.target = target;

    View view;
    target.mTvCountSMS = Utils.findRequiredViewAsType(source, R.id.value_cout_sms, "field 'mTvCountSMS'", TextView.class);
    target.mSwSMS = Utils.findRequiredViewAsType(source, R.id.switch_email_subscribe, "field 'mSwSMS'", Switch.class);
    target.mRecyclerNumber = Utils.findRequiredViewAsType(source, R.id.recycler_number, "field 'mRecyclerNumber'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'backBtn'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
    // The subscribe row has a handler but no fragment field, so only subscribeLayoutView refers to
    // it.
    view = Utils.findRequiredView(source, R.id.subscribe_layout, "method 'backSubscribe'");
    subscribeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubscribePhone target = this.target;
    // target is nulled before anything else, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCountSMS = null;
    target.mSwSMS = null;
    target.mRecyclerNumber = null;

    // Detaching the listeners ends the link from these views back to the fragment through the
    // anonymous listener classes.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    subscribeLayoutView.setOnClickListener(null);
    subscribeLayoutView = null;
  }
}
