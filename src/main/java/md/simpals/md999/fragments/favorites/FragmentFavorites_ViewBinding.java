/*
 * Keeps a FragmentFavorites until unbind, looking up its list, loader and empty-text views in
 * source by id and casting each to its field's type. unbind nulls the target first, so a second
 * call throws, then nulls the three fields.
 */
package md.simpals.md999.fragments.favorites;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

/**
 * Assigns the views FragmentFavorites declares through BindView, and clears them in unbind.
 */
public class FragmentFavorites_ViewBinding implements Unbinder {
  private FragmentFavorites target;

  @UiThread
  public FragmentFavorites_ViewBinding(FragmentFavorites target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the layout lacks the id or holds another view
    // type there, so fragment_favorites has to keep adsList, loader and tv_empty_profile.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_profile, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFavorites target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.tv_empty = null;
  }
}
