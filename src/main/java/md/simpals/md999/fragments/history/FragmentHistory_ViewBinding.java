/*
 * Connects FragmentHistory's tabLayout and viewPager fields to the views with matching ids inside
 * the given root, and sets them back to null on unbind. findRequiredViewAsType throws when a view
 * is missing or has another type.
 */
package md.simpals.md999.fragments.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.views.CustomViewPager;

public class FragmentHistory_ViewBinding implements Unbinder {
    private FragmentHistory target;
    
    @UiThread
    public FragmentHistory_ViewBinding(FragmentHistory target, View source) {
        this.target = target;
        
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        FragmentHistory target = this.target;
        // An instance can unbind only once; a second call throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tabLayout = null;
        target.viewPager = null;
    }
}
