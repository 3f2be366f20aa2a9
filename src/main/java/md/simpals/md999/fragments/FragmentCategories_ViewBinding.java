/*
 * Looks up the four views that FragmentCategories uses by their ids in the given layout and stores
 * them in its fields, then nulls those fields again on unbind. Each lookup throws if its view is
 * missing or has the wrong type.
 */
package md.simpals.md999.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentCategories_ViewBinding implements Unbinder {
  private FragmentCategories target;

  @UiThread
  public FragmentCategories_ViewBinding(FragmentCategories target, View source) {
    this.target = target;

    target.mRecyclerAutoComplete = Utils.findRequiredViewAsType(source, R.id.recycler_autocomplete, "field 'mRecyclerAutoComplete'", RecyclerView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_categories, "field 'mListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImageLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategories target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerAutoComplete = null;
    target.mListView = null;
    target.mProgressBar = null;
    target.mImageLogo = null;
  }
}
