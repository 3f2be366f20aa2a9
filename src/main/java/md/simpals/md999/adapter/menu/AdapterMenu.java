package md.simpals.md999.adapter.menu;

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

import md.simpals.md999.R;
import md.simpals.md999.model.menu.ModelMenu;
import md.simpals.md999.views.MaterialBadgeTextView;

/**
 * Drawer menu adapter with a single row type (0) backed by the list passed in. The list is used
 * directly, so outside changes need a notify call.
 */
public class AdapterMenu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private ArrayList<ModelMenu> arrayMenu = new ArrayList<>();
    private RecyclerItemClick itemClick;

    public AdapterMenu(Context context, ArrayList<ModelMenu> arrayMenu) {
        this.arrayMenu = arrayMenu;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.item_drawer, parent, false);
                viewHolder = new ItemCategory(v1);
                break;
            default:
                // No other view type is returned by getItemViewType, so this branch is not
                // reached.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                ItemCategory itemCategory = (ItemCategory) holder;
                configureSettingView(itemCategory, position);
                break;

        }
    }

    private void configureSettingView(ItemCategory itemCategory, int position) {
        ModelMenu model = arrayMenu.get(position);
        itemCategory.mTvCategoryTitle.setText(model.getName());
        itemCategory.mIvCategory.setImageResource(model.getImage());
        // Counts 1 to 99 are shown as numbers and anything above shows "99+". Zero hides the
        // badge, and a negative count hides it and resets it to 0.
        if (model.getUnreadCount() > 0 && model.getUnreadCount() < 100) {
            itemCategory.mTvBadge.setVisibility(View.VISIBLE);
            itemCategory.mTvBadge.setBadgeCount(model.getUnreadCount());

        } else if (model.getUnreadCount() > 99) {
            itemCategory.mTvBadge.setVisibility(View.VISIBLE);
            itemCategory.mTvBadge.setText("99+");
        } else if (model.getUnreadCount() == 0) {
            itemCategory.mTvBadge.setVisibility(View.GONE);

        } else {
            itemCategory.mTvBadge.setVisibility(View.GONE);
            itemCategory.mTvBadge.setBadgeCount(0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share type 0, which is the only type onCreateViewHolder inflates.
        return 0;
    }

    @Override
    public int getItemCount() {
        return arrayMenu.size();
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);
    }

    /**
     * May be left unset. Clicks are then ignored.
     */
    public void SetOnItemClickListener(RecyclerItemClick item) {
        this.itemClick = item;

    }

    class ItemCategory extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title_categori)
        TextView mTvCategoryTitle;
        @BindView(R.id.iv_icon_category)
        ImageView mIvCategory;
        @BindView(R.id.tv_badget)
        MaterialBadgeTextView mTvBadge;

        public ItemCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Disables the row for 300 ms so a quick double tap does not fire the callback twice.
            // The Handler posts to the looper of the thread this runs on.
            v.setClickable(false);
            v.setEnabled(false);

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                v.setClickable(true);
                v.setEnabled(true);
            }, 300);
            if (itemClick != null)
                itemClick.itemCLick(getAdapterPosition());
        }
    }
}
