/*
 * Feeds a RecyclerView from a list of Ads shown as two row kinds. Ads whose isAlso() is true
 * become type 1 rows using item_subscribe_also, which carry no ad data; all other ads become type
 * 0 rows using view_item_big, filled with title, time, price and photo. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only type 0
 * rows through configuresettingView. Clicks on either kind go to the one RecyclerItemClick
 * listener given to SetOnItemClickListener, which may be unset.
 */
package md.simpals.md999.adapter.subscribe;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.other.StringUtil;

public class AdapterSubscribeMenu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as given, so every position RecyclerView passes in must be a
     * valid index into it.
     */
    private List<Ads> ads;
    private RecyclerItemClick itemClick;
    private Context context;

    public AdapterSubscribeMenu(Context context, List<Ads> ads) {
        this.ads = ads;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // The values 1 and 0 must match the cases in onCreateViewHolder and onBindViewHolder.
        if (ads.get(position).isAlso())
            return 1;
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only for a viewType other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.view_item_big, parent, false);
                viewHolder = new ItemSubscribe(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_subscribe_also, parent, false);
                viewHolder = new ItemAlso(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 1 has no case because ItemAlso has no fields to fill.
        switch (holder.getItemViewType()) {
            case 0:
                configuresettingView((ItemSubscribe) holder, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);

        void itemAlso(int position);
    }


    /**
     * Holders are recycled, so every field and visibility is set on each call, and the no-image
     * branch cancels a pending Picasso load so an earlier ad's photo cannot land in this row.
     */
    private void configuresettingView(final ItemSubscribe subscribe, int position) {
        Ads ads = this.ads.get(position);

        subscribe.mTvTitleSubscribe.setText(ads.getTitle());
        // getReseted is rounded to the nearest long, e.g. 1700000000.6 becomes 1700000001, then
        // formatted with the pattern dd MMM HH:mm.
        long time = Math.round(ads.getReseted().doubleValue());
        subscribe.mTvTime.setVisibility(View.VISIBLE);
        subscribe.mTvTime.setText(ads.getDate(time, "dd MMM HH:mm"));
        String s = ads.getPrice(context);
        // Both an empty string and a single space count as no price and hide the field; the text
        // is still set so the view never keeps a previous row's price.
        if (s.equals("") || s.equals(" "))
            subscribe.mTvPrice.setVisibility(View.GONE);
        else
            subscribe.mTvPrice.setVisibility(View.VISIBLE);
        subscribe.mTvPrice.setText(s);
        if (ads.getImage() != null) {
            // The progress overlay stays visible until Picasso reports success or error, and both
            // callbacks hide it; no_photo is shown while loading and on failure.
            subscribe.mLoadImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + ads.getImage())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(subscribe.mIvPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                            subscribe.mLoadImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            subscribe.mLoadImage.setVisibility(View.GONE);

                        }
                    });

        } else {
            // Stops any load still running for this recycled ImageView so it cannot overwrite the
            // placeholder set next.
            Picasso.get().cancelRequest(subscribe.mIvPhoto);
            subscribe.mIvPhoto.setImageResource(R.drawable.no_photo);
            subscribe.mLoadImage.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for type 0 rows; ButterKnife.bind fills the annotated fields, and a tap anywhere on
     * the row reports its adapter position.
     */
    class ItemSubscribe extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_title)
        TextView mTvTitleSubscribe;
        @BindView(R.id.text_price)
        TextView mTvPrice;
        @BindView(R.id.layout_progress)
        RelativeLayout mLoadImage;
        @BindView(R.id.text_time)
        TextView mTvTime;
        @BindView(R.id.img_photo)
        ImageView mIvPhoto;

        ItemSubscribe(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and the listener receives that value as is.
            if (itemClick != null)
                itemClick.itemCLick(getAdapterPosition());
        }
    }

    /**
     * Holder for type 1 rows, with no bound fields; a tap reports itemAlso.
     */
    class ItemAlso extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemAlso(View view) {
            super(view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The row is disabled for 3000 ms after a tap, so further taps in that window do not
            // reach itemAlso; new Handler() uses the calling thread's looper, the main thread for
            // clicks.
            v.setClickable(false);
            v.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                v.setClickable(true);
                v.setEnabled(true);
            }, 3000);
            if (itemClick != null)
                itemClick.itemAlso(getAdapterPosition());
        }

    }


}
