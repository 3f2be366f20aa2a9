package md.simpals.md999.views.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.adapter.info.expanded.viewholders.BoosterViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.ChildViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.GroupViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.InfoViewHolder;
import md.simpals.md999.listener.expandablerecycler.ExpandCollapseListener;
import md.simpals.md999.listener.expandablerecycler.OnGroupClickListener;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;

/**
 * Flattens a list of ExpandableGroup into rows. A group with items gives a title row followed,
 * while expanded, by one row per item; a group without items gives one row: the ad header (kind
 * 1 with an object), the action row (kind 199, view type -1, bound with child position -1) or a
 * booster row (any other kind with an object, bound with child position 0). Collapsable groups
 * start collapsed and toggle on a tap of their title; the other groups are always expanded.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder,
        IVH extends InfoViewHolder, BVH extends BoosterViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandCollapseListener, OnGroupClickListener {

    private static final int KIND_INFO = 1;
    private static final int KIND_COMPLAIN = 199;

    private static final int TYPE_COMPLAIN = -1;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_INFO = 3;
    private static final int TYPE_BOOSTER = 4;
    private static final int TYPE_NONE = 0;

    private List<? extends ExpandableGroup> groups;
    private Map<ExpandableGroup, Boolean> expanded = new IdentityHashMap<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        setGroups(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract IVH onCreateInfoViewHolder(ViewGroup parent, int viewType);

    /**
     * viewType -1 asks for the action (complaint) row, any other value for a booster row.
     */
    public abstract RecyclerView.ViewHolder onCreateBoosterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int groupPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int groupPosition, ExpandableGroup group, int childPosition);

    public abstract void onBindInfoViewHolder(IVH holder, int groupPosition, ExpandableGroup group);

    /**
     * childPosition is -1 for the action row and 0 for a booster row.
     */
    public abstract void onBindBoosterViewHolder(RecyclerView.ViewHolder holder, int groupPosition, ExpandableGroup group, int childPosition);

    /**
     * Shows the given groups. Groups already shown keep their expanded state; new ones start as
     * their collapsable flag says.
     */
    public void renwList(List<? extends ExpandableGroup> groups) {
        setGroups(groups);
        notifyDataSetChanged();
    }

    private void setGroups(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        Map<ExpandableGroup, Boolean> states = new IdentityHashMap<>();
        for (ExpandableGroup group : groups) {
            Boolean state = expanded.get(group);
            states.put(group, state != null ? state : !group.isCollapsable());
        }
        expanded = states;
    }

    private boolean isGroupExpanded(ExpandableGroup group) {
        return Boolean.TRUE.equals(expanded.get(group));
    }

    /**
     * The row type of a whole group (a group with items counts as its title row).
     */
    private int getGroupType(ExpandableGroup group) {
        if (group.getItems() != null) return TYPE_GROUP;
        if (group.getKind() == KIND_COMPLAIN) return TYPE_COMPLAIN;
        if (group.getAllObject() != null)
            return group.getKind() == KIND_INFO ? TYPE_INFO : TYPE_BOOSTER;
        return TYPE_NONE;
    }

    /**
     * Number of rows a group takes: its title plus its items while expanded, or one single row.
     */
    private int getRowCount(ExpandableGroup group) {
        int type = getGroupType(group);
        if (type == TYPE_NONE) return 0;
        if (type == TYPE_GROUP && isGroupExpanded(group)) return 1 + group.getItems().size();
        return 1;
    }

    /**
     * Flat position of a group's first row.
     */
    private int getFlatPosition(int groupPosition) {
        int flat = 0;
        for (int i = 0; i < groupPosition; i++) flat += getRowCount(groups.get(i));
        return flat;
    }

    /**
     * {group index, child index (-1 for the group's own row)} of a flat position.
     */
    private int[] unflatten(int flatPos) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int count = getRowCount(groups.get(i));
            if (flatPos < start + count) return new int[]{i, flatPos - start - 1};
            start += count;
        }
        throw new IllegalArgumentException("Unknown position " + flatPos);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) count += getRowCount(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = unflatten(position);
        if (pos[1] >= 0) return TYPE_CHILD;
        return getGroupType(groups.get(pos[0]));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GROUP:
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                gvh.setOnGroupClickListener(this);
                return gvh;
            case TYPE_CHILD:
                return onCreateChildViewHolder(parent, viewType);
            case TYPE_INFO:
                return onCreateInfoViewHolder(parent, viewType);
            case TYPE_COMPLAIN:
                return onCreateBoosterViewHolder(parent, TYPE_COMPLAIN);
            case TYPE_BOOSTER:
                return onCreateBoosterViewHolder(parent, viewType);
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        switch (getItemViewType(position)) {
            case TYPE_GROUP:
                GVH gvh = (GVH) holder;
                onBindGroupViewHolder(gvh, pos[0], group);
                if (isGroupExpanded(group)) gvh.expand();
                else gvh.collapse();
                break;
            case TYPE_CHILD:
                onBindChildViewHolder((CVH) holder, pos[0], group, pos[1]);
                break;
            case TYPE_INFO:
                onBindInfoViewHolder((IVH) holder, pos[0], group);
                break;
            case TYPE_COMPLAIN:
                onBindBoosterViewHolder(holder, pos[0], group, -1);
                break;
            case TYPE_BOOSTER:
                onBindBoosterViewHolder(holder, pos[0], group, 0);
                break;
        }
    }

    /**
     * A tap on a group's title: a collapsable group folds or unfolds, the others stay open.
     *
     * @return true when the group is expanded after the tap
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        if (flatPos < 0 || flatPos >= getItemCount()) return false;
        int[] pos = unflatten(flatPos);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] >= 0 || getGroupType(group) != TYPE_GROUP) return false;
        if (!group.isCollapsable()) return true;
        int groupFlatPos = getFlatPosition(pos[0]);
        if (isGroupExpanded(group)) {
            expanded.put(group, false);
            onGroupCollapsed(groupFlatPos + 1, group.getItems().size());
        } else {
            expanded.put(group, true);
            onGroupExpanded(groupFlatPos + 1, group.getItems().size());
        }
        notifyItemChanged(groupFlatPos);
        return isGroupExpanded(group);
    }

    /**
     * The rows of an expanded group appeared: itemCount rows from positionStart.
     */
    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        if (itemCount > 0) notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * The rows of a collapsed group went away: itemCount rows from positionStart.
     */
    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        if (itemCount > 0) notifyItemRangeRemoved(positionStart, itemCount);
    }
}
