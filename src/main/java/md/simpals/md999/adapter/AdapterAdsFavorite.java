/*
 * Shows a user's favorite ads in a RecyclerView, either as a list or as a grid, chosen for the
 * whole adapter by setList rather than per item. View type 0 inflates the list layout with
 * MyViewHolder, and type 1 inflates the grid layout with MyViewHolderGrid. onBindViewHolder
 * dispatches on that type to one of two near-identical fill methods, which set title, price,
 * photo, date and a dimmed alpha for non-public ads. Taps flow from the holders to the single
 * RecyclerItemClick listener as a position.
 */
package md.simpals.md999.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.Favorite;
import md.simpals.md999.model.ads.info.RequestAdsInfo;
import md.simpals.md999.other.StringUtil;

public class AdapterAdsFavorite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; holders check it for null, so clicks before it is set are dropped.
     */
    private RecyclerItemClick itemClick;
    private Context context;
    private List<Favorite> ads;

    /**
     * Only its getDate helper is used, to format each favorite's timestamp.
     */
    private RequestAdsInfo dateClass;
    /**
     * Boxed flag that getItemViewType unboxes, so setList must be called before the RecyclerView
     * asks for view types.
     */
    private Boolean isProductViewAsList;


    public AdapterAdsFavorite(Context context, List<Favorite> ads) {
        this.ads = ads;
        this.context = context;
        dateClass = new RequestAdsInfo();
    }


    @Override
    public int getItemViewType(int position) {
        // Same type for every position: false gives 1 (grid), true gives 0 (list).
        return (!isProductViewAsList ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 0 and 1 are produced by getItemViewType; any other value would return null
        // here.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_ads_with_setting_list, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_ads_with_setting_grid, parent, false);
                viewHolder = new MyViewHolderGrid(view);
                break;

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Casting by item type is valid because onCreateViewHolder pairs type 0 with MyViewHolder
        // and type 1 with MyViewHolderGrid.
        switch (holder.getItemViewType()) {
            case 0:
                configureViewHolder1((MyViewHolder) holder, position);

                break;
            case 1:
                configureViewHolderGrid((MyViewHolderGrid) holder, position);
                break;

        }
    }

    /**
     * Fills a list row from the favorite at position; the grid variant repeats this logic, so a
     * change to one usually belongs in both.
     */
    private void configureViewHolder1(MyViewHolder holder, int position) {
        Favorite favorite = ads.get(position);
        holder.mtvtitle.setText(favorite.getTitle());
        if (favorite.getPrice() != null) {
            int price = favorite.getPrice().getValue();
            // Price 0 and a missing price both show a single space, and -1 shows the localized
            // custom-price text.
            if (price == 0) {
                holder.mtv_price.setText(" ");

            } else if (price == -1) {
                holder.mtv_price.setText(context.getString(R.string.custom_price));

            } else {
                // Value and unit are joined with no separator: 1500 with unit U shows "1500U".
                holder.mtv_price.setText(String.valueOf(price).concat(favorite.getPrice().getUnit()));

            }
        } else {
            holder.mtv_price.setText(" ");
        }
        if (favorite.getImage() != null) {
            // Relative image name is appended to the media base and a fixed size folder; no_photo
            // shows while loading and on error.
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + favorite.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvAds);
        } else {
            holder.mIvAds.setImageResource(R.drawable.no_photo);
        }
        // Date is narrowed to int before formatting, so it must fit in an int.
        holder.mTvDate.setText(dateClass.getDate(favorite.getDate().intValue(), "dd MMM HH:mm"));
        // Only the exact state "public" shows at full opacity; every other state is drawn at half
        // alpha as inactive.
        if (favorite.getState().equals("public")) {
            holder.itemView.setAlpha(1);
        } else {
            holder.itemView.setAlpha((float) 0.5);
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureViewHolderGrid(MyViewHolderGrid holder, int position) {
        Favorite favorite = ads.get(position);
        holder.mtvtitle.setText(favorite.getTitle());
        if (favorite.getPrice() != null) {
            int price = favorite.getPrice().getValue();
            if (price == 0) {
                holder.mtv_price.setText(" ");

            } else if (price == -1) {
                holder.mtv_price.setText(context.getString(R.string.custom_price));

            } else {
                // String concatenation gives the same "1500U" result as the list variant's concat.
                holder.mtv_price.setText(price + favorite.getPrice().getUnit());

            }
        } else {
            holder.mtv_price.setText(" ");
        }
        if (favorite.getImage() != null) {
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + favorite.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvAds);
        } else {
            holder.mIvAds.setImageResource(R.drawable.no_photo);
        }
        holder.mTvDate.setText(dateClass.getDate(favorite.getDate().intValue(), "dd MMM HH:mm"));
        if (favorite.getState().equals("public")) {
            holder.itemView.setAlpha(1);
        } else {
            holder.itemView.setAlpha((float) 0.5);
        }

    }

    /**
     * Changes only the flag; the caller must refresh the adapter for existing rows to switch
     * layout.
     */
    public void setList(boolean productViewAsList) {
        isProductViewAsList = productViewAsList;

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick mItemClick) {
        this.itemClick = mItemClick;

    }

    /**
     * Callback pair for opening an ad by position and deleting the favorite at a position.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

        void itemDelete(int position);
    }

    /**
     * List-row holder; as an inner class it reads the adapter's itemClick at click time, so a
     * listener set later still applies.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView mtvtitle;
        @BindView(R.id.tv_data_time)
        TextView mTvDate;
        @BindView(R.id.text_price)
        TextView mtv_price;
        @BindView(R.id.img_photo)
        ImageView mIvAds;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.image_delete)
        public void submit(View view) {
            if (itemClick != null) {
                // getAdapterPosition can be NO_POSITION (-1) when the holder is no longer attached
                // to an adapter item, and it is passed on as is.
                itemClick.itemDelete(getAdapterPosition());
            }
        }

        @OnClick(R.id.layout_mainData)
        public void clickAds(View view) {
            // Disables the tapped view for 2000 ms so a fast double tap can't open the ad twice;
            // the re-enable runs on the creating thread's looper.
            view.setClickable(false);
            view.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);
            if (itemClick != null) {
                // Passes the whole row view, not the tapped child, to the listener.
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }
    }

    /**
     * Grid-cell holder with the same fields and click behavior as MyViewHolder, bound by its own
     * binding class.
     */
    class MyViewHolderGrid extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView mtvtitle;
        @BindView(R.id.tv_data_time)
        TextView mTvDate;
        @BindView(R.id.text_price)
        TextView mtv_price;
        @BindView(R.id.img_photo)
        ImageView mIvAds;

        MyViewHolderGrid(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.image_delete)
        public void submit(View view) {
            if (itemClick != null) {
                itemClick.itemDelete(getAdapterPosition());
            }
        }

        /**
         * Same two-second lock and open callback as the list holder's clickAds.
         */
        @OnClick(R.id.layout_mainData)
        public void clickAds(View view) {
            view.setClickable(false);
            view.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }
    }

}
