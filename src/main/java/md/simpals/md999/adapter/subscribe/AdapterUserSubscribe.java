/*
 * Lists Subscription entries, each row showing its title and, in words for the given language, how
 * long ago it was created. All rows are one kind using item_user_subscribe and are filled by
 * configuresettingView. Clicks are wired through the holder's @OnClick methods: the settings area
 * calls itemSetting and the subscription area calls itemCLick, both with the adapter position, and
 * only when a listener has been set.
 */
package md.simpals.md999.adapter.subscribe;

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
import butterknife.OnClick;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

import md.simpals.md999.R;
import md.simpals.md999.model.subscribe.Subscription;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterUserSubscribe extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Subscription> subscriptions;
    private RecyclerItemClick itemClick;
    /**
     * Language code turned into a Locale for PrettyTime on every bind.
     */
    private String lang;


    public AdapterUserSubscribe(Context context, List<Subscription> subscriptions, String lang) {
        this.subscriptions = subscriptions;
        this.lang = lang;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_user_subscribe, parent, false);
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
        return subscriptions.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);

        void itemSetting(int position);
    }


    private void configuresettingView(final ItemSubscribe subscribe, int position) {
        subscribe.mTvTitleSubscribe.setText(subscriptions.get(position).getTitle());
        // A new PrettyTime is built on each bind; getCreated is taken as seconds and multiplied by
        // 1000L to get milliseconds, e.g. 1700000000 becomes 1700000000000, and the long literal
        // keeps the product in long arithmetic so it cannot overflow int.
        PrettyTime p = new PrettyTime(new Locale(lang));
        String time = p.format(new Timestamp(subscriptions.get(position).getCreated()* 1000L));
        subscribe.mTvAgo.setText(time);
    }

    public class ItemSubscribe extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_subscribe)
        TextView mTvTitleSubscribe;
        @BindView(R.id.tv_time_ago)
        TextView mTvAgo;

        ItemSubscribe(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Unlike clickItem, this tap is not followed by a three-second lockout.
         */
        @OnClick({R.id.lv_setting})
        public void clickSetting(View view) {
            if (itemClick != null)
                itemClick.itemSetting(getAdapterPosition());
        }

        @OnClick({R.id.lv_subscription})
        public void clickItem(View view) {
            // The tapped area is disabled for 3000 ms so repeated taps in that window do not call
            // itemCLick again.
            view.setClickable(false);
            view.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 3000);
            if (itemClick != null)
                itemClick.itemCLick(getAdapterPosition());
        }
    }
}
