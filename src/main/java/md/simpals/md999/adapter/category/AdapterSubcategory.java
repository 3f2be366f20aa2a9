/*
 * Shows a category's contents as one list that mixes group headers with subcategory rows, and
 * reports taps on subcategory rows by position. getItemViewType reads each Category's type string
 * to pick a header, a plain row or a bold row, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Plain and bold rows share the ItemSubCategory holder and its
 * bindings, so both layouts carry the same ids. Headers have no click handling.
 */
package md.simpals.md999.adapter.category;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.categorys.Category;

import org.jetbrains.annotations.NotNull;

public class AdapterSubcategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type strings from Category.getType() that getItemViewType maps to the view types below.
     */
    private static final String SUBCATEGORY_Symlink = "subcategory_symlink";
    private static final String SUBCATEGORY_WITH_FILTER = "subcategory_with_filter";
    private static final String TYPE_GROUP = "group";
    private static final String TYPE_SUB_CATEGORY = "subcategory";
    /**
     * View types for a group header, a plain subcategory row, and a bold subcategory row flagged
     * by isColorSubcategory.
     */
    private static final int VIEW_TYPE_TITLE_CATEGORY = 0;
    private static final int VIEW_TYPE_SUBCATEGORY = 1;
    private static final int VIEW_TYPE_COLOR_SUBCATEGORY = 2;
    /**
     * Held by reference, not copied; it decides both the item count and each row's type.
     */
    private List<Category> category;
    private RecyclerItemClick itemClick;

    public AdapterSubcategory(Context context, List<Category> category) {
        this.category = category;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so a colored "subcategory" is caught by the bold branch before
        // the plain one, and the symlink and with-filter types share the plain row. Example: type
        // "subcategory" gives 2 when isColorSubcategory is true and 1 when it is false.
        if (category.get(position).getType().equals(TYPE_GROUP))
            return VIEW_TYPE_TITLE_CATEGORY;
        else if (category.get(position).getType().equals(TYPE_SUB_CATEGORY) && category.get(position).isColorSubcategory())
            return VIEW_TYPE_COLOR_SUBCATEGORY;
        else if (category.get(position).getType().equals(TYPE_SUB_CATEGORY))
            return VIEW_TYPE_SUBCATEGORY;
        else if (category.get(position).getType().equals(SUBCATEGORY_Symlink))
            return VIEW_TYPE_SUBCATEGORY;
        else if (category.get(position).getType().equals(SUBCATEGORY_WITH_FILTER))
            return VIEW_TYPE_SUBCATEGORY;
        else return -1;

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case VIEW_TYPE_TITLE_CATEGORY:
                View layoutTitleCategory = inflater.inflate(R.layout.item_category_name, viewGroup, false);
                viewHolder = new ItemCategory(layoutTitleCategory);
                break;
            case VIEW_TYPE_SUBCATEGORY:
                View layoutSubCategory = inflater.inflate(R.layout.item_sub_category_name, viewGroup, false);
                viewHolder = new ItemSubCategory(layoutSubCategory);
                break;
            case VIEW_TYPE_COLOR_SUBCATEGORY:
                View layoutSubCategoryColor = inflater.inflate(R.layout.item_sub_category_name_bold, viewGroup, false);
                viewHolder = new ItemSubCategory(layoutSubCategoryColor);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_TITLE_CATEGORY:
                configureCategory((ItemCategory) viewHolder, position);
                break;
            case VIEW_TYPE_SUBCATEGORY:
                configureSubcategory((ItemSubCategory) viewHolder, position);
                break;
            case VIEW_TYPE_COLOR_SUBCATEGORY:
                configureSubcategoryColor((ItemSubCategory) viewHolder, position);
                break;
        }
    }

    private void configureSubcategory(final ItemSubCategory view, int index) {
        view.mTvSubCategory.setText(category.get(index).getTitle());
        // Visibility is set in both branches because recycled holders may still carry the other
        // state from an earlier row.
        if (category.get(index).isGoneSeparator())
            view.mTvViewSeparator.setVisibility(View.GONE);
        else
            view.mTvViewSeparator.setVisibility(View.VISIBLE);

        // A null or zero counter hides the badge; otherwise the number is shown, so 42 becomes
        // "42". The null check must come first, since comparing with 0 unboxes the value.
        if (category.get(index).getAdsCounter() != null &&
                category.get(index).getAdsCounter() != 0) {
            view.mTvCountAds.setText(String.valueOf(category.get(index).getAdsCounter()));
            view.mTvCountAds.setVisibility(View.VISIBLE);
        } else {
            view.mTvCountAds.setVisibility(View.GONE);
        }
    }

    /**
     * Works like configureSubcategory but leaves the separator as the bold layout defines it.
     */
    private void configureSubcategoryColor(final ItemSubCategory view, int index) {
        view.mTvSubCategory.setText(category.get(index).getTitle());
        if (category.get(index).getAdsCounter() != null &&
                category.get(index).getAdsCounter() != 0) {
            view.mTvCountAds.setText(String.valueOf(category.get(index).getAdsCounter()));
            view.mTvCountAds.setVisibility(View.VISIBLE);
        } else {
            view.mTvCountAds.setVisibility(View.GONE);
        }
    }

    private void configureCategory(ItemCategory view, int index) {
        view.mTvTitleCategory.setText(category.get(index).getTitle());
    }

    @Override
    public int getItemCount() {
        return category.size();
    }

    /**
     * Holder for both subcategory layouts, with the whole row as the click target.
     */
    class ItemSubCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_subcategory_name)
        TextView mTvSubCategory;
        @BindView(R.id.tv_ads_counter)
        TextView mTvCountAds;
        @BindView(R.id.view_separator)
        View mTvViewSeparator;

        ItemSubCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row is disabled for 1000 ms so a double tap does not report the same item twice.
            view.setClickable(false);
            view.setEnabled(false);
            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 1000);

            // Without a listener, taps only toggle the enabled state. The position can be
            // RecyclerView.NO_POSITION if the item was just removed.
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

    /**
     * The header holder sets no click listener, so group titles do not respond to taps.
     */
    class ItemCategory extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_category_name)
        TextView mTvTitleCategory;

        public ItemCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Replaces any earlier listener; it is read on each click, so existing rows use the new one.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemCLick) {
        itemClick = itemCLick;
    }

    public interface RecyclerItemClick {
        /**
         * Receives the adapter position of a tapped subcategory row; header positions never arrive
         * here.
         */
        void itemCLick(int position);
    }
}
