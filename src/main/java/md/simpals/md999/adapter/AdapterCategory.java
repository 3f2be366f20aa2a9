/*
 * Lists categories as one button each and reports a button tap as the tapped position through
 * RecyclerItemClick. Views are bound once per holder and reused; each bind only sets the button's
 * title.
 */
package md.simpals.md999.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.categorys.Category;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.MyViewHolder> {

    private RecyclerItemClick itemClick;
    private List<Category> categories;


    /**
     * The context argument isn't stored; inflation uses the parent's context.
     */
    public AdapterCategory(Context mContext, List<Category> categories) {
        this.categories = categories;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Category category = categories.get(position);
        holder.mBtnTitle.setText(category.getTitle());

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Must be set before the first tap, since onClick calls the listener without a null check.
     */
    public void SetOnItemClickListener(final RecyclerItemClick mItemClick) {
        this.itemClick = mItemClick;

    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);


    }

    /**
     * Registers itself as the button's listener once in the constructor instead of allocating one
     * per bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.btn_cat)
        Button mBtnTitle;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mBtnTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cat:
                    // Reports the row view and current adapter position, which is -1 if the holder
                    // has been detached from its item.
                    itemClick.itemCLick(getAdapterPosition(), itemView);
                    break;
            }

        }


    }
}
