/*
 * Header row of an expandable group. It shows the group's title and swaps an end-side arrow icon
 * when the group opens or closes. Clicks on the row are handled by GroupViewHolder.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;

public class GroupTitleViewHolder extends GroupViewHolder {

    @BindView(R.id.tv_category_name)
    TextView groupName;

    public GroupTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Up arrow at the end of the text marks an open group; the other three sides get no drawable.
     */
    @Override
    public void expand() {
        groupName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_row_up,0);
    }

    @Override
    public void collapse() {
        groupName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_row_down,0);
    }

    /**
     * The title is read on each call, so a recycled header shows the new group's title.
     */
    public void setGroupName(ExpandableGroup group){
        groupName.setText(group.getTitle());
    }
}
