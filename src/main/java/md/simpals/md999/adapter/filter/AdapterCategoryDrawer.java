/*
 * Feeds a RecyclerView drawer from a list of Category items and picks a row layout from each
 * item's type string: category headers, tappable subcategories and a sort row with date and
 * relevancy options and a hide switch. The sort choice lives in the adapter fields
 * selectedRelevance and hideDublicae. The ItemSubscribe holder changes these fields, and
 * configureSubscribe redraws the row from them on every bind. Subcategory taps and sort changes go
 * out through the RecyclerItemClick set with SetOnItemClickListener.
 */
package md.simpals.md999.adapter.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.categorys.Category;

public class AdapterCategoryDrawer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this with the caller's own list, so the caller and the adapter
     * share one list.
     */
    private List<Category> category = new ArrayList<>();
    private RecyclerItemClick itemClick;
    /**
     * "no" means sort by date and "yes" means relevancy. The value goes to itemSort as orderBy and
     * decides which option shows the check icon.
     */
    private String selectedRelevance = "no";
    /**
     * Either "yes" or "no"; it drives the hide switch's checked state and is passed as the first
     * itemSort argument.
     */
    private String hideDublicae = "yes";
    /**
     * The check icon is loaded once in the constructor and shared by both sort options.
     */
    private Drawable drawableSelected;
    private Context context;
    private static final String TYPE_SUBSCRIBE = "subscribe_global";
    private static final String TYPE_SUB_CATEGORY = "subcategory";
    private static final String TYPE_CATEGORY = "category";


    public AdapterCategoryDrawer(Context context, List<Category> category) {
        this.category = category;
        this.context = context;
        drawableSelected = context.getResources().getDrawable(R.drawable.ic_check_filter);
    }

    @Override
    public int getItemViewType(int position) {

        // Maps the type string to a view type: category gives 0, subcategory 1, subscribe_global
        // 2, and a null or any other type 3. The null checks keep a missing type from throwing.
        if (category.get(position).getType() != null && category.get(position).getType().equals(TYPE_CATEGORY)) {
            return 0;
        } else if (category.get(position).getType() != null && category.get(position).getType().equals(TYPE_SUB_CATEGORY)) {
            return 1;
        } else if (category.get(position).getType() != null && category.get(position).getType().equals(TYPE_SUBSCRIBE)) {
            return 2;
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_category_name, parent, false);
                holder = new ItemCategory(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_sub_category_name, parent, false);
                holder = new ItemSubCategory(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_search_subscribe, parent, false);
                holder = new ItemSubscribe(view);
                break;
            // View type 3 gets a bare, empty View, so items of unknown type take a row with no
            // content.
            default:
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's view type came from getItemViewType, so each cast matches the holder built
        // in onCreateViewHolder. Type 3 has no case and is left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                configureCategory((ItemCategory) holder, position);
                break;
            case 1:
                configureSubcategory((ItemSubCategory) holder, position);
                break;
            case 2:
                configureSubscribe((ItemSubscribe) holder, position);
        }

    }

    private void configureSubcategory(ItemSubCategory holder, int position) {
        holder.mTvSubCategory.setText(category.get(position).getTitle());
    }

    private void configureSubscribe(ItemSubscribe subscribe, int position) {
        // The old listener is removed before setChecked, so restoring the state on bind doesn't
        // fire itemSort. listener() then reattaches it for the user's toggles.
        subscribe.mSwHide.setOnCheckedChangeListener(null);
        subscribe.mSwHide.setChecked(hideDublicae.equals("yes"));
        subscribe.listener();
        // Example: "no" puts the check on mTvDate and clears mTvRelevance, and any other value
        // does the reverse. Both views are set each time because a recycled holder keeps its
        // earlier drawables.
        if (selectedRelevance.equals("no")) {
            subscribe.mTvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
            subscribe.mTvRelevance.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            subscribe.mTvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            subscribe.mTvRelevance.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
        }
    }

    private void configureCategory(ItemCategory holder, int position) {
        holder.mTvTitleCategory.setText(category.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return category.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }


    class ItemCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView mTvTitleCategory;

        public ItemCategory(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemSubCategory extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_subcategory_name)
        TextView mTvSubCategory;

        ItemSubCategory(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Disables the row for 2000 ms to absorb repeated taps. The Handler posts the
            // re-enable back to the calling thread's looper, which is the UI thread here.
            view.setClickable(false);
            view.setEnabled(false);

            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);

            if (itemClick != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION if the item went away before
                // the tap was handled, and it is passed on unchanged.
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

    class ItemSubscribe extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_relevancy)
        TextView mTvRelevance;
        @BindView(R.id.sw_hide_ads)
        SwitchMaterial mSwHide;

        ItemSubscribe(View view) {
            super(view);
            ButterKnife.bind(this, view);
            listener();
        }

        public void listener() {
            // hideDublicae changes only when itemClick is set. Example: with no listener, turning
            // the switch off leaves "yes" stored, so the next bind turns it back on.
            mSwHide.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (itemClick != null) {
                        hideDublicae = "yes";
                        itemClick.itemSort(hideDublicae, selectedRelevance);
                    }
                } else {
                    if (itemClick != null) {
                        hideDublicae = "no";
                        itemClick.itemSort(hideDublicae, selectedRelevance);
                    }
                }
            });
        }

        @OnClick(R.id.tv_date)
        public void clickSortByDate(View view) {
            view.setClickable(false);
            view.setEnabled(false);

            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);

            // With a listener set, picking date stores "no", moves the check icon at once without
            // waiting for a rebind, and reports both current settings to itemSort.
            if (itemClick != null) {
                selectedRelevance = "no";
                mTvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
                mTvRelevance.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                itemClick.itemSort(hideDublicae, selectedRelevance);
            }
        }

        @OnClick(R.id.tv_relevancy)
        public void clickByDate(View view) {
            view.setClickable(false);
            view.setEnabled(false);

            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);

            if (itemClick != null) {
                // Mirrors clickSortByDate but stores "yes", so later binds also show the check on
                // mTvRelevance.
                selectedRelevance = "yes";
                mTvRelevance.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
                mTvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                itemClick.itemSort(hideDublicae, selectedRelevance);
            }
        }
    }

    /**
     * Implemented by the host: itemCLick receives the adapter position of a tapped subcategory
     * row, and itemSort receives hideDublicae as simDuplike and selectedRelevance as orderBy.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position);

        void itemSort(String simDuplike, String orderBy);
    }
}
