/*
 * Connects FragmentTabAds' recyclerView, loader and tv_empty fields to the views with matching ids
 * inside the given root, and sets all three back to null on unbind. findRequiredViewAsType throws
 * when a view is missing or has another type, so the inflated layout must contain all three ids.
 */
package md.simpals.md999.fragments.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class FragmentTabAds_ViewBinding implements Unbinder {
    private FragmentTabAds target;
    
    @UiThread
    public FragmentTabAds_ViewBinding(FragmentTabAds target, View source) {
        this.target = target;
        
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adsList, "field 'recyclerView'", RecyclerView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_profile, "field 'tv_empty'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        FragmentTabAds target = this.target;
        // An instance can unbind only once; a second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerView = null;
        target.loader = null;
        target.tv_empty = null;
    }
}
