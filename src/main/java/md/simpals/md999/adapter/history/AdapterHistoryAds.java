/*
 * Shows recently viewed ads as small cards with a title, a price label, body text and a thumbnail
 * fetched with Picasso. Every row uses view type 0, which both onCreateViewHolder and
 * onBindViewHolder check before creating or filling a MyViewHolder. configureViewHolder1 chooses
 * the price text and colour from special price values and shows a loading overlay until the
 * thumbnail request finishes. A tap disables the card for three seconds and then reports the
 * adapter position to the listener.
 */
package md.simpals.md999.adapter.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
import md.simpals.md999.model.history.ViewedAd;
import md.simpals.md999.other.StringUtil;

public class AdapterHistoryAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ViewedAd> ads;
    private Context context;
    private Resources resources;
    private RecyclerItemClick itemClick;

    public AdapterHistoryAds(Context context, List<ViewedAd> ads) {
        this.ads = ads;
        this.context = context;
        // Resources are taken once here for the colour lookups done on every bind.
        this.resources = context.getResources();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == 0) {
            // Inflated with the adapter's context and with no parent view.
            View v1 = LayoutInflater.from(context).inflate(R.layout.view_item_small, null);
            vh = new MyViewHolder(v1);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 0 is the only type getItemViewType returns, so every holder takes this path.
        if (holder.getItemViewType() == 0) configureViewHolder1((MyViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    private void configureViewHolder1(MyViewHolder viewHolder, int position) {
        ViewedAd ad = ads.get(position);

        viewHolder.mtvtitle.setText(ad.getTitle(context));

        int price = ad.getPrice();
        // A price of 0 blanks the label with a space on a transparent background, and -1 shows the
        // custom price text. Any other value is the number followed by the currency with no
        // separator, so 1500 with "€" reads "1500€".
        if (price == 0) {
            viewHolder.mtv_price.setText(" ");
            viewHolder.mtv_price.setBackgroundColor(resources.getColor(R.color.transparentColor));
        } else if (price == -1) {
            viewHolder.mtv_price.setText(context.getString(R.string.custom_price));
            viewHolder.mtv_price.setBackgroundColor(resources.getColor(R.color.colorPrice));
        } else {
            viewHolder.mtv_price.setText(price + ad.getCurrency());
            viewHolder.mtv_price.setBackgroundColor(resources.getColor(R.color.colorPrice));
        }

        viewHolder.mtvBody.setText(ad.getBody());
        // The overlay is shown before loading starts. Both callbacks hide it, so it goes away
        // whether the download succeeds or fails.
        if (ad.getImage() != null) {
            viewHolder.mRvLoad.setVisibility(View.VISIBLE);
            // Thumbnails come from the 320x240 folder under SIMPALS_MEDIA; no_photo shows while
            // loading and after a failure.
            Picasso.get()
                    .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + ad.getImage())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(viewHolder.mIvAds, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolder.mRvLoad.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            viewHolder.mRvLoad.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancels any load still running for this recycled ImageView, so a photo from an
            // earlier row cannot land on top of no_photo.
            Picasso.get().cancelRequest(viewHolder.mIvAds);
            viewHolder.mIvAds.setImageResource(R.drawable.no_photo);
            viewHolder.mRvLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void SetOnItemClickListener(AdapterHistoryAds.RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.text_title)
        TextView mtvtitle;

        @BindView(R.id.text_price)
        TextView mtv_price;

        @BindView(R.id.text_features)
        TextView mtvBody;

        @BindView(R.id.img_photo)
        ImageView mIvAds;

        @BindView(R.id.layout_progress)
        RelativeLayout mRvLoad;

        @BindView(R.id.layout_mainData)
        RelativeLayout mRvVisited;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Block repeated clicks for three seconds
            v.setClickable(false);
            v.setEnabled(false);
            // The Handler is tied to the thread handling the click, the main thread, so
            // re-enabling the card also runs on the UI thread.
            new Handler().postDelayed(() -> {
                v.setClickable(true);
                v.setEnabled(true);
            }, 3000);
            // The position is reported at once, while the card is already disabled; with no
            // listener, the tap only disables the card.
            if (itemClick != null) itemClick.itemCLick(getAdapterPosition(), itemView);

        }
    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);
    }
}
