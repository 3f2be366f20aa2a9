/*
 * Lists chosen ad options as rows that show each option's title, and reports a tap on a row to the
 * listener along with its adapter position. The holder reads the adapter's listener at tap time,
 * so the listener can be set at any point.
 */
package md.simpals.md999.adapter.formAddAds;

import android.content.Context;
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
import md.simpals.md999.model.ads.adaAds.Option;

public class AdapterAdsChosen extends RecyclerView.Adapter<AdapterAdsChosen.MyViewHolder> {

    private List<Option> options;
    private RecyclerItemClick itemClick ;

    public AdapterAdsChosen(Context context, List<Option> options) {
        // The caller's list is kept as is, not copied, so any change to it appears only after the
        // adapter is notified.
        this.options = options;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Option nameObject = options.get(position);
        holder.mtvTitle.setText(nameObject.getTitle());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title_filter)
        TextView mtvTitle;

        @BindView(R.id.value_filter)
        TextView mtvValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap that comes before a listener is set is dropped.
            if(itemClick!=null){
                itemClick.itemCLick(getAdapterPosition(),itemView);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reports off.
     */
    public void SetOnItemClickListener(AdapterAdsChosen.RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);
    }
}
