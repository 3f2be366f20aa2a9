/*
 * Shows an ad's features as rows of title and value in a RecyclerView. getItemViewType returns 0
 * for every position, so onCreateViewHolder inflates item_info_ rows. onBindViewHolder fills each
 * row with the feature's title and its value, adding the unit when one is present.
 */
package md.simpals.md999.adapter.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.filters.Feature;

public class AdapterInfoItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Overwritten by the constructor argument, which the adapter keeps by reference.
     */
    private List<Feature> features = new ArrayList<>();
    private Context context;
    private RecyclerItemClick itemClick;

    AdapterInfoItem(Context context, List<Feature> features) {
        this.features = features;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final ValHolder holder;
        final LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {

            case 0:
                View v1 = mInflater.inflate(R.layout.item_info_, viewGroup, false);
                holder = new ValHolder(v1);
                return holder;
        }
        // Reached only for a view type other than 0, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                configureHeaderView((ValHolder) holder, position);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureHeaderView(ValHolder holder, int position) {
        // The position indexes the features list directly, so the list and the item count must
        // agree.
        holder.mTvTitle.setText(features.get(position).getTitle());
        // A unit is added after a space: value 120 with unit km gives "120 km". Without a unit,
        // the value is shown alone.
        if (features.get(position).getUnit() != null)
            holder.mTvalue.setText(features.get(position).getValue() + " " + features.get(position).getUnit());
        else
            holder.mTvalue.setText(features.get(position).getValue());
    }


    @Override
    public int getItemCount() {
        return features.size();
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);
    }

    /**
     * Holds only the title and value views; it sets no click listener on the row.
     */
    class ValHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_filter)
        TextView mTvTitle;
        @BindView(R.id.value_filter)
        TextView mTvalue;

        ValHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }


}
