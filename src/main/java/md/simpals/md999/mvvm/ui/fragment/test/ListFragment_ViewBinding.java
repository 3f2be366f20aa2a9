/*
 * Binds views from a ListFragment layout to the fragment's fields in the constructor, and clears
 * those fields in unbind, which may succeed only once per binding object.
 */
package md.simpals.md999.mvvm.ui.fragment.test;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTextView'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.errorTextView = null;
    target.loadingView = null;
  }
}
