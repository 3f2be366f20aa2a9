/*
 * Lists Feature items in a RecyclerView, showing each title with a check image when the feature is
 * checked. A tap reports the adapter position and row view to the RecyclerItemClick set with
 * SetOnItemClickListener. The adapter never changes a feature's checked state itself, so a new
 * check appears only after the Feature is updated and its row is bound again.
 */
package md.simpals.md999.adapter.filter;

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

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.filters.Feature;

public class AdapterFilterFeature extends RecyclerView.Adapter<AdapterFilterFeature.MyViewHolder> {

    private List<Feature> featuresArrayList;
    private RecyclerItemClick itemClick;


    public interface RecyclerItemClick {
        void itemCLick(int position, View views);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvName)
        TextView mtvTitle;
        @BindView(R.id.imgSelected)
        ImageView mIvSelected;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row stays disabled for 3000 ms after a tap, but the listener below still fires
            // right away, once per accepted tap.
            view.setClickable(false);
            view.setEnabled(false);

            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 3000);

            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }
    }

    public AdapterFilterFeature(Context context, List<Feature> featuresArrayList) {
        this.featuresArrayList = featuresArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_feature, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Feature feature = featuresArrayList.get(position);
        holder.mtvTitle.setText(feature.getTitle());

        // Both branches set the visibility because holders are reused. The checked image is set
        // only when the icon is shown.
        if (feature.getChecked()) {
                holder.mIvSelected.setVisibility(View.VISIBLE);
                holder.mIvSelected.setImageResource(R.drawable.checked);
        } else {
           holder.mIvSelected.setVisibility(View.GONE);
        }
        // The tag records the position from this bind, so it stays correct only until the items
        // move without a rebind.
        holder.mIvSelected.setTag(position);
    }

    @Override
    public int getItemCount() {
        return featuresArrayList.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
