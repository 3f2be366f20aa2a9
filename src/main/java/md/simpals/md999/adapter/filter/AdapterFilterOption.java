/*
 * Shows filter options as rows. Each row has a capitalized title and a check icon; an item with
 * children also gets a parent selector row and a comma-joined list of child titles.
 * onBindViewHolder picks the icons from the item's state string and from whether it has children.
 * The holder turns a tap on the row into itemCLick and a tap on the selector row into
 * selectParent, and both get the adapter position. The listener lives on the adapter and is read
 * at tap time, so it can be set after rows already exist.
 */
package md.simpals.md999.adapter.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.filters.Child;
import md.simpals.md999.model.filters.Item;
import md.simpals.md999.model.filters.SelectedObject;

public class AdapterFilterOption extends RecyclerView.Adapter<AdapterFilterOption.MyViewHolder> {
    private List<Item> itemList;
    private RecyclerItemClick itemClick;

    private SelectedObject selectedObject;

    public AdapterFilterOption(Context context, List<Item> itemList, SelectedObject selectedObject) {
        this.itemList = itemList;
        this.selectedObject = selectedObject;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_feature, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Item item = itemList.get(position);
        // Upper-cases only the first character and keeps the rest as it is: "red car" becomes "Red
        // car".
        String title = item.getTitle().substring(0, 1).toUpperCase();
        holder.mtvTitle.setText(title + item.getTitle().substring(1));

        // Every branch sets the visibility of both mIvSelected and mLlSelectedParent, so a
        // recycled row keeps nothing from the item it showed before.
        if (item.getState().equals("checked")) {
            holder.mIvSelected.setVisibility(View.VISIBLE);
            holder.mIvSelected.setImageResource(R.drawable.checked);

            holder.mTvNameItem.setText("");

            // A checked parent shows its check inside the selector row and hides the plain icon; a
            // checked item without children shows only the plain icon.
            if (item.getHasChildren()) {
                holder.mIvSelectedParent.setImageResource(R.drawable.checked);
                holder.mLlSelectedParent.setVisibility(View.VISIBLE);
                holder.mIvSelected.setVisibility(View.GONE);
            } else {
                holder.mLlSelectedParent.setVisibility(View.GONE);
            }
        } else if (item.getState().equals("indeterminate")) {

            String name = "";
            // Prefixes each title with a comma, and substring(1) then drops the first one:
            // children "Red" and "Blue" give ",Red,Blue", which becomes "Red,Blue".
            for (int i = 0; i < item.getChildren().size(); i++) {
                name = name + "," + ((Child) item.getChildren().get(i)).getTitle();
            }

            holder.mTvNameItem.setText(name.substring(1));
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
            // shift.
            holder.mIvSelected.setVisibility(View.INVISIBLE);
            holder.mLlSelectedParent.setVisibility(View.VISIBLE);

            // Joined text longer than three characters gets the checked icon: "Red,Blue" (8) is
            // checked, while a lone "Red" (3) is unchecked.
            if (name.substring(1).length() > 3) {
                holder.mIvSelectedParent.setImageResource(R.drawable.checked);
            } else {
                holder.mIvSelectedParent.setImageResource(R.drawable.unchecked);
            }
        } else {
            // Any state other than checked or indeterminate lands here. Items without children
            // hide every marker; parents show the selector row as unchecked.
            if (!item.getHasChildren()) {
                holder.mLlSelectedParent.setVisibility(View.GONE);
                holder.mIvSelected.setVisibility(View.GONE);
                holder.mTvNameItem.setText("");
            } else {
                holder.mIvSelectedParent.setImageResource(R.drawable.unchecked);
                holder.mLlSelectedParent.setVisibility(View.VISIBLE);
                holder.mIvSelected.setVisibility(View.GONE);
                holder.mTvNameItem.setText("");
            }
        }
        // Tags the icon with the position it was bound at.
        holder.mIvSelected.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void SetOnItemClickListener(AdapterFilterOption.RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvName)
        TextView mtvTitle;

        @BindView(R.id.name_subitem)
        TextView mTvNameItem;

        @BindView(R.id.imgSelected)
        ImageView mIvSelected;

        @BindView(R.id.iv_selected_chaild)
        ImageView mIvSelectedParent;

        @BindView(R.id.selectedChaild)
        LinearLayout mLlSelectedParent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored. getAdapterPosition reads the current position,
            // which can differ from the bound one if the list has changed since.
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }

        /**
         * Reached through the debounced listener that the binding class attaches to
         * selectedChaild.
         */
        @OnClick(R.id.selectedChaild)
        public void removeFilter() {
            if (itemClick != null) {
                itemClick.selectParent(getAdapterPosition(), itemView);
            }
        }
    }

    /**
     * itemCLick fires for a tap anywhere on the row and selectParent for a tap on the selector
     * row; both receive the adapter position and the row's root view.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

        void selectParent(int position, View view);
    }
}
