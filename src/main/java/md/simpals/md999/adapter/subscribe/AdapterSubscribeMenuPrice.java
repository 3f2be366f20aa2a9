/*
 * Shows a list of AdPriceHistory entries as rows of one kind, each with a price line and a
 * formatted date. Every row uses the item_contact_dialog layout and is filled by
 * configuresettingView. A tap on a row disables it for three seconds and then passes the adapter
 * position to the optional RecyclerItemClick listener.
 */
package md.simpals.md999.adapter.subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.subscribe.AdPriceHistory;

public class AdapterSubscribeMenuPrice extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AdPriceHistory> ads;
    private RecyclerItemClick itemClick;
    private Context context;

    public AdapterSubscribeMenuPrice(Context context, List<AdPriceHistory> ads) {
        this.ads = ads;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // The single row kind; the checks for 0 in onCreateViewHolder and onBindViewHolder rely on
        // it.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_contact_dialog, parent, false);
                viewHolder = new ItemSubscribe(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            configuresettingView((ItemSubscribe) holder, position);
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
    }


    @SuppressLint("SetTextI18n")
    private void configuresettingView(final ItemSubscribe subscribe, int position) {
        AdPriceHistory adPriceHistory = ads.get(position);
        // The text is the price1 string, a space, then price and unit joined with no space between
        // them, e.g. price 500 and unit "$" give "<price1> 500$".
        subscribe.mTvTitleSubscribe.setText(context.getString(R.string.price1) + " " + adPriceHistory.getPrice() + adPriceHistory.getUnit());
        // The date is read through intValue, widened to long and formatted with the same dd MMM
        // HH:mm pattern the ads list uses.
        long time = adPriceHistory.getDate().intValue();
        subscribe.mTvData.setVisibility(View.VISIBLE);
        subscribe.mTvData.setText(adPriceHistory.getConvertDate(time, "dd MMM HH:mm"));
    }

    /**
     * Holder with a title and a date field, bound through ButterKnife; the whole row is clickable.
     */
    class ItemSubscribe extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContct)
        TextView mTvTitleSubscribe;
        @BindView(R.id.tv_country)
        TextView mTvData;


        ItemSubscribe(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Disabling the row for 3000 ms keeps repeated taps from reaching the listener more
            // than once in that window.
            v.setClickable(false);
            v.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                v.setClickable(true);
                v.setEnabled(true);
            }, 3000);
            if (itemClick != null)
                itemClick.itemCLick(getAdapterPosition());
        }
    }
}
