package md.simpals.md999.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * Binds the bottom sheet's action list. unbind clears it and throws if called a second time.
 */
public class BottomSheetFragmentInfo_ViewBinding implements Unbinder {
  private BottomSheetFragmentInfo target;

  @UiThread
  public BottomSheetFragmentInfo_ViewBinding(BottomSheetFragmentInfo target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetFragmentInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
