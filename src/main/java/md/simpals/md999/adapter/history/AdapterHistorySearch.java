/*
 * Shows saved search queries in a RecyclerView, one text row per SearchQuery. getItemViewType
 * returns 0 for every position, so onCreateViewHolder inflates item_filter rows and
 * onBindViewHolder writes each query's text into the row title. Row taps go through
 * MyViewHolder.onClick to the listener set with SetOnItemClickListener, along with the tapped
 * adapter position.
 */
package md.simpals.md999.adapter.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.history.SearchQuery;

public class AdapterHistorySearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller's list drives both getItemCount and binding.
     */
    private List<SearchQuery> ads;
    private Context context;
    private Resources mResources;
    private RecyclerItemClick itemClick;

    public AdapterHistorySearch(Context context, List<SearchQuery> ads) {
        this.ads = ads;
        this.context = context;
        mResources = context.getResources();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder myViewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter, null);
            myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        // Reached only for a view type other than 0, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                configureViewHolder1((MyViewHolder) holder, position);
                break;
        }
    }

    private void configureViewHolder1(MyViewHolder holder, int position) {
        // The position indexes straight into ads, so the list must not shrink without the adapter
        // being told.
        holder.mTvTitle.setText(ads.get(position).getSearchQuery());

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every row uses the item_filter layout.
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title_filter)
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is the click target, not just the title.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // With no listener set, taps are ignored. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed.
            if (itemClick != null)
                itemClick.itemCLick(getAdapterPosition(), itemView);
        }


    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);
    }
}
