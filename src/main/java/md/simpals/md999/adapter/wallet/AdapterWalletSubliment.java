/*
 * Lists wallet entries in a RecyclerView, where each entry is either a selectable row or a section
 * header. getItemViewType picks the kind from the entry's value, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder casts the holder back by that same type before filling it.
 * Clicks on a row reach the listener set with SetOnItemClickListener; headers take no clicks.
 */
package md.simpals.md999.adapter.wallet;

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
import butterknife.OnClick;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.wallet.WalletItem;

public class AdapterWalletSubliment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WalletItem> itemsWallet;
    private Context context;
    private RecyclerItemClick itemClick;

    public AdapterWalletSubliment(Context context, List<WalletItem> itemsWallet) {
        this.itemsWallet = itemsWallet;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose value is exactly "none" becomes a header (type 1), and any other value
        // gives a row (type 0). The value must not be null.
        if (!itemsWallet.get(position).getValue().equals("none")){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only produces 0 or 1, so one of these cases always sets the holder.
        switch (viewType) {
            case 0:
                View v0 = layoutInflater.inflate(R.layout.item_wallet_subliment, parent, false);
                holder = new ItemWallet(v0);
                break;
            case 1:
                View v1 = layoutInflater.inflate(R.layout.item_category_name, parent, false);
                holder = new ItemCategory(v1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The casts rely on each holder having been created for this same type in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                configureSettingView((ItemWallet) holder, position);
                break;
            case 1:
                configureCategory((ItemCategory) holder, position);
                break;

        }
    }

    private void configureSettingView(ItemWallet itemWallet, int position) {
        itemWallet.mTvTitle.setText(itemsWallet.get(position).getTitle());
        // Row values are shown as given. Entries valued "none" are headers and never reach this
        // method, so "none" is never displayed as a value.
        itemWallet.mTvValue.setText(itemsWallet.get(position).getValue());
        itemWallet.mIvSubliment.setImageDrawable(itemsWallet.get(position).getDrawable());
    }


    private void configureCategory(ItemCategory category, int position) {
        // Headers show only the entry's title.
        category.mTvTitleCategory.setText(itemsWallet.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return itemsWallet.size();
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);

    }

    public class ItemWallet extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_value)
        TextView mTvValue;

        @BindView(R.id.iv_subliment)
        ImageView mIvSubliment;


        ItemWallet(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.content_view)
        public void clickItem(View view){
            // block repeated clicks for two seconds
            view.setClickable(false);
            view.setEnabled(false);
            // The Handler is created on the thread that handles the click, which is the main
            // thread. The re-enable therefore runs there after 2000 ms, even if the row has been
            // rebound to another entry in the meantime.
            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 2000);
            // The listener is told at once, before the two-second block ends. The position can be
            // RecyclerView.NO_POSITION while data is being updated.
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

    class ItemCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView mTvTitleCategory;

        public ItemCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
