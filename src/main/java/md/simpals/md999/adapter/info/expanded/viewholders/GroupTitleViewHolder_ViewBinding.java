/*
 * Stores the header's title TextView in GroupTitleViewHolder.groupName, and clears it again on
 * unbind. A second unbind call throws.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class GroupTitleViewHolder_ViewBinding implements Unbinder {
    private GroupTitleViewHolder target;

    @UiThread
    public GroupTitleViewHolder_ViewBinding(GroupTitleViewHolder target, View source) {
        this.target = target;

        // Fails with a message naming groupName if tv_category_name is missing or is not a
        // TextView.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'groupName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupTitleViewHolder target = this.target;
        // A null target means unbind already ran; throwing stops a second clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupName = null;
    }
}
