/*
 * Lists bottom-sheet entries, each with an icon, a title and an optional value text.
 * onBindViewHolder hands the Item to ViewHolder.setData, which remembers it and fills the icon and
 * title. It then shows or hides the value view, depending on whether the item has a value. A row
 * tap reports the remembered Item and its position to the ItemListener given at construction or
 * replaced through setListener.
 */
package md.simpals.md999.adapter.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.bottom_sheet.Item;

public class AdapterBottomSheet extends RecyclerView.Adapter<AdapterBottomSheet.ViewHolder> {
    private List<Item> mItem;
    private ItemListener mListener;


    public AdapterBottomSheet(List<Item> items, ItemListener listener) {
        mItem = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public AdapterBottomSheet.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterBottomSheet.ViewHolder holder, int position) {
        // setData stores the item, so the click handler reports the item currently shown in this
        // recycled holder.
        holder.setData(mItem.get(position));
        // Views are recycled, so both branches set visibility and text. Without the else branch, a
        // reused row could keep the previous item's value.
        if (mItem.get(position).getValut() != null){
            holder.mTvValut.setVisibility(View.VISIBLE);
            holder.mTvValut.setText(mItem.get(position).getValut());
        }
        else {
            holder.mTvValut.setVisibility(View.GONE);
            holder.mTvValut.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_value)
        TextView mTvValut;
        @BindView(R.id.textView)
        TextView textView;
        public Item item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setData(Item item) {
            this.item = item;
            imageView.setImageResource(item.getDrawableResource());
            textView.setText(item.getTitle());
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (mListener != null) {
                mListener.onItemClick(item, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces the listener passed to the constructor. Existing holders see the change because
     * they read mListener at tap time.
     */
    public void setListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    public interface ItemListener {
        void onItemClick(Item item, int pos);
    }
}
