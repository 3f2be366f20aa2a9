/*
 * Looks up the two text views of an autocomplete row by id and type and hands them to its holder,
 * then releases them on unbind. ButterKnife.bind locates this class from the holder's class name.
 */
package md.simpals.md999.adapter.autocomplete;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class AdapterAutocomplete$ItemAutocomplete_ViewBinding implements Unbinder {
  private AdapterAutocomplete.ItemAutocomplete target;

  @UiThread
  public AdapterAutocomplete$ItemAutocomplete_ViewBinding(AdapterAutocomplete.ItemAutocomplete target,
      View source) {
    this.target = target;

    target.mTvAutocomplete = Utils.findRequiredViewAsType(source, R.id.txt_title_autocomplete, "field 'mTvAutocomplete'", TextView.class);
    target.mTvSubcategory = Utils.findRequiredViewAsType(source, R.id.tv_subcat, "field 'mTvSubcategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAutocomplete.ItemAutocomplete target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAutocomplete = null;
    target.mTvSubcategory = null;
  }
}
