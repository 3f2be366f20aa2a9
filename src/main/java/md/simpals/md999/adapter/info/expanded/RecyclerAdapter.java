/*
 * Feeds an expandable list of ad details into RecyclerView rows of four kinds: group titles, info
 * rows with a price, child Feature rows, and booster or complain rows. Each onCreate method
 * inflates a layout with the activity's inflater and wraps it in a holder, and each onBind method
 * pushes the group's data into that holder. Booster rows switch twice on the same boosterCount,
 * once to pick the holder class and once to pick the configure call, so the two switches must stay
 * in step. Clicks from child, booster and complain rows all go to the one
 * RecyclerViewClickListener passed in.
 */
package md.simpals.md999.adapter.info.expanded;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.info.expanded.viewholders.BoosterGroup10ViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.BoosterGroup7ViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.BoosterGroupViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.ComplainViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.GroupTitleViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.InfoGroupViewHolder;
import md.simpals.md999.adapter.info.expanded.viewholders.SubcategoryViewHolder;
import md.simpals.md999.listener.expandablerecycler.RecyclerViewClickListener;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.views.expandablerecyclerview.ExpandableRecyclerViewAdapter;

public class RecyclerAdapter extends ExpandableRecyclerViewAdapter<GroupTitleViewHolder, SubcategoryViewHolder, InfoGroupViewHolder, BoosterGroupViewHolder> {
    private Activity activity;
    private String lang;
    private String idSubscribe;

    /**
     * May be filled lazily from context by the info and booster binds when it is null.
     */
    private Resources res;
    private RecyclerViewClickListener mListener;

    private User user;

    private Context context;

    /**
     * Number of booster slots. It is set only in the constructor, so the holder class picked in
     * onCreateBoosterViewHolder always matches the cast in onBindBoosterViewHolder.
     */
    private int boosterCount;

    public RecyclerAdapter(Activity activity, int boosterCount, Context context, String lang, List<? extends ExpandableGroup> groups, User user, String idSubscribe, RecyclerViewClickListener listener, @NonNull Resources resources) {
        super(groups);
        this.activity = activity;
        this.lang = lang;
        this.context = context;
        this.boosterCount = boosterCount;
        this.user = user;
        this.idSubscribe = idSubscribe;
        this.res = resources;
        this.mListener = listener;

    }

    @Override
    public GroupTitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_group_title, parent, false);
        return new GroupTitleViewHolder(view);
    }

    @Override
    public InfoGroupViewHolder onCreateInfoViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_info_data, parent, false);
        return new InfoGroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBoosterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // viewType -1 selects the complain row. Every other viewType is a booster row whose holder
        // class depends on boosterCount, not on viewType.
        switch (viewType) {
            case -1: {
                View view = inflater.inflate(R.layout.view_complain, parent, false);
                return new ComplainViewHolder(view, idSubscribe, context, mListener);
            }
            default: {
                View view = inflater.inflate(R.layout.item_booster, parent, false);
                // A count of 2 maps to BoosterGroupViewHolder, 3 to BoosterGroup7ViewHolder and 4
                // to BoosterGroup10ViewHolder; any other count yields null.
                switch (boosterCount) {
                    case 2:
                        return new BoosterGroupViewHolder(view, mListener);
                    case 3:
                        return new BoosterGroup7ViewHolder(view, mListener);
                    case 4:
                        return new BoosterGroup10ViewHolder(view, mListener);
                    default:
                        return null;
                }
            }
        }
    }

    @Override
    public SubcategoryViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_info_expanded, parent, false);
        return new SubcategoryViewHolder(view, mListener);
    }

    @Override
    public void onBindChildViewHolder(final SubcategoryViewHolder holder, final int groupPosition, final ExpandableGroup group, final int childPosition) {
        final CategoryList categoryList = (CategoryList) group;
        // The group must be a CategoryList and childPosition a valid index into its items, or the
        // cast or the get throws.
        final Feature feature = (Feature) categoryList.getItems().get(childPosition);
        // A new listener is set on each bind and replaces the one from the holder's previous use,
        // so a recycled row reports the Feature it shows now.
        holder.mLvTitle.setOnClickListener(view -> {
            if (mListener != null) {
                // Feature type 2 goes to onClickCall, 1 to onClickLogin and 3 to onClickStreet,
                // each with the feature title; any other type ignores the click. mListener is
                // checked when the click happens, not at bind time.
                if (feature.getTypeFeauture() == 2) {
                    mListener.onClickCall(feature.getTitle());
                } else if (feature.getTypeFeauture() == 1) {
                    mListener.onClickLogin(feature.getTitle());
                } else if (feature.getTypeFeauture() == 3) {
                    mListener.onClickStreet(feature.getTitle());
                }
            }
        });
        holder.onBind(feature, group);
    }

    @Override
    public void onBindGroupViewHolder(GroupTitleViewHolder holder, int groupPosition, ExpandableGroup group) {
        holder.setGroupName(group);
    }

    @Override
    public void onBindInfoViewHolder(InfoGroupViewHolder holder, int groupPosition, ExpandableGroup group) {
        // Falls back to the context's resources when none were given, and keeps them in res for
        // later binds.
        if (res == null) res = context.getResources();
        holder.setInfoPrice(group, res, lang);
    }

    @Override
    public void onBindBoosterViewHolder(RecyclerView.ViewHolder holder, int groupPosition, ExpandableGroup group, int childPosition) {
        if (res == null) res = context.getResources();
        // childPosition -1 marks the complain row. The cast to ComplainViewHolder holds only if
        // this holder came from the viewType -1 branch of onCreateBoosterViewHolder.
        if (childPosition != -1) {
            // Same boosterCount switch as in onCreateBoosterViewHolder, so each cast matches the
            // holder class created there; other counts configure nothing.
            switch (boosterCount) {
                case 2:
                    ((BoosterGroupViewHolder) holder).configInfoBooseter(group, context, res);
                    break;
                case 3:
                    ((BoosterGroup7ViewHolder) holder).configureBoosterHolder7(group, context, res);
                    break;
                case 4:
                    ((BoosterGroup10ViewHolder) holder).configureBoosterHolder10(group, context, res);
                    break;
            }
        } else {
            ((ComplainViewHolder) holder).configComplain(group, user);
        }
    }

}
