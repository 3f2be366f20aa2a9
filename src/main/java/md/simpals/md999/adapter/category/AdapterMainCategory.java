/*
 * Shows top-level categories in a RecyclerView, each row with a title and an icon chosen from the
 * category's url slug. Only one view type exists, so onCreateViewHolder always inflates
 * item_category_main and onBindViewHolder fills it through configuresettingView. getImageCategory
 * maps the known slugs to drawables and falls back to a generic icon. A tap disables the row for
 * three seconds and then reports its adapter position to the registered RecyclerItemClick.
 */
package md.simpals.md999.adapter.category;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.categorys.Category;

import org.jetbrains.annotations.NotNull;

public class AdapterMainCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These slugs are compared with Category.getUrl() in getImageCategory, and a slug absent here
     * gets the default icon.
     */
    private static final String URL_Category_Agriculture = "agriculture";
    private static final String URL_Category_AllElse = "all-else";
    private static final String URL_Category_AllHome = "all-for-home-and-office";
    private static final String URL_Category_Animals = "animals-and-plants";
    private static final String URL_Category_Audio = "audio-video-photo";
    private static final String URL_Category_Business = "business";
    private static final String URL_Category_Celebrations = "all-for-celebrations";
    private static final String URL_Category_Children = "children-world";
    private static final String URL_Category_Cloves = "clothes-and-shoes";
    private static final String URL_Category_Computer = "computers-and-office-equipment";
    private static final String URL_Category_Construction = "construction-and-repair";
    private static final String URL_Category_Furniture = "furniture-and-interior";
    private static final String URL_Category_HousHold = "household-appliances";
    private static final String URL_Category_Musical = "musical-instruments";
    private static final String URL_Category_Phone = "phone-and-communication";
    private static final String URL_Category_Real_Estate = "real-estate";
    private static final String URL_Category_Sport = "sports-health-and-beauty";
    private static final String URL_Category_Tourism = "tourism-leisure-and-entertainment";
    private static final String URL_Category_Transport = "transport";
    private static final String URL_Category_Work = "work";
    /**
     * The only view type getItemViewType returns.
     */
    private static final int VIEW_TYPE_BASE = 0;

    /**
     * The constructor replaces this list and reads it by reference, so the caller owns it and must
     * notify the adapter after changing it.
     */
    List<Category> categoryList = new ArrayList<>();
    Context context;
    RecyclerItemClick itemClick;

    public AdapterMainCategory(Context context, List<Category> category) {
        this.categoryList = category;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BASE;
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Stays null only for a view type other than 0, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_BASE:
                View viewBase = inflater.inflate(R.layout.item_category_main, viewGroup, false);
                viewHolder = new ItemCategory(viewBase);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // One case is enough because every position has view type 0.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_BASE:
                configuresettingView((ItemCategory) viewHolder, position);
                break;
        }
    }

    private void configuresettingView(ItemCategory holder, int position) {
        holder.mTvCategoryTitle.setText(categoryList.get(position).getTitle());
        // The icon comes from the url slug, not the title; the title is only displayed.
        holder.mIvCategory.setImageResource(getImageCategory(categoryList.get(position).getUrl()));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class ItemCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_icon_category)
        ImageView mIvCategory;
        @BindView(R.id.tv_title_categori)
        TextView mTvCategoryTitle;

        public ItemCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Disabling the row before dispatching stops a quick second tap from opening the same
            // category twice.
            view.setClickable(false);
            view.setEnabled(false);
            // The Handler binds to the calling thread's looper, here the main thread that delivers
            // clicks, so the re-enable runs there 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                    view.setEnabled(true);
                }
            }, 3000);

            if (itemClick != null) {
                // The position can be RecyclerView.NO_POSITION if the item left the list before
                // layout updated.
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any previous listener; with null, taps only toggle the enabled state.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);
    }

    /**
     * Callers pass the url slug here, not the title. Example: "real-estate" gives ic_estate_cat,
     * while an unlisted slug keeps the initial ic_also_cat, which is the same icon as "all-else".
     */
    private int getImageCategory(String title) {
        int setIMageUrl = R.drawable.ic_also_cat;
        // A String switch matches exactly and is case-sensitive, and it throws
        // NullPointerException on a null title, so the slug must be set.
        switch (title) {
            case URL_Category_Transport:
                setIMageUrl = R.drawable.ic_transport_cat;
                break;
            case URL_Category_Real_Estate:
                setIMageUrl = R.drawable.ic_estate_cat;
                break;
            case URL_Category_Phone:
                setIMageUrl = R.drawable.ic_phone_cat;
                break;
            case URL_Category_Computer:
                setIMageUrl = R.drawable.ic_computer_cat;
                break;
            case URL_Category_Construction:
                setIMageUrl = R.drawable.ic_construction_cat;
                break;
            case URL_Category_Cloves:
                setIMageUrl = R.drawable.ic_cloves_cat;
                break;
            case URL_Category_Furniture:
                setIMageUrl = R.drawable.ic_furniture_cat;
                break;
            case URL_Category_Audio:
                setIMageUrl = R.drawable.ic_audio_cat;
                break;
            case URL_Category_Celebrations:
                setIMageUrl = R.drawable.ic_celebration_cat;
                break;
            case URL_Category_HousHold:
                setIMageUrl = R.drawable.ic_houldhold_cat;
                break;
            case URL_Category_Work:
                setIMageUrl = R.drawable.ic_work_cat;
                break;
            case URL_Category_Sport:
                setIMageUrl = R.drawable.ic_sport_cat;
                break;
            case URL_Category_Tourism:
                setIMageUrl = R.drawable.ic_turism_cat;
                break;
            case URL_Category_Business:
                setIMageUrl = R.drawable.ic_business_cat;
                break;
            case URL_Category_AllHome:
                setIMageUrl = R.drawable.ic_all_home_cat;
                break;
            case URL_Category_Children:
                setIMageUrl = R.drawable.children;
                break;
            case URL_Category_Agriculture:
                setIMageUrl = R.drawable.ic_agricultur_cat;
                break;
            case URL_Category_Animals:
                setIMageUrl = R.drawable.ic_animall_cat;
                break;
            case URL_Category_Musical:
                setIMageUrl = R.drawable.music;
                break;
            case URL_Category_AllElse:
                setIMageUrl = R.drawable.ic_also_cat;
                break;
        }

        return setIMageUrl;
    }
}
