/*
 * Binds FragmentPoint's map and title views by id and sends clicks on button_back to its close
 * method. The constructor runs from ButterKnife.bind in onCreateView. unbind clears the fields and
 * the listener so the old view no longer calls into the fragment.
 */
package md.simpals.md999.fragments.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

import org.osmdroid.views.MapView;

public class FragmentPoint_ViewBinding implements Unbinder {
  private FragmentPoint target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View view7f0900ae;

  @UiThread
  public FragmentPoint_ViewBinding(final FragmentPoint target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'mtvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'close'");
    view7f0900ae = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot pop the back
    // stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPoint target = this.target;
    // target is set to null first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mtvTitle = null;

    // Removing the listener stops a later click from calling close on a fragment whose views are
    // already cleared.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
