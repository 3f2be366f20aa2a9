/*
 * Shows a list of wallet transactions in a RecyclerView, with one row layout per transaction.
 * onCreateViewHolder inflates that row into an ItemTransfer holder, and ButterKnife fills the
 * holder's fields. onBindViewHolder then sets its text views from the transaction at that
 * position. Row taps go to the listener set with SetOnItemClickListener.
 */
package md.simpals.md999.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.wallet.ProductWalet;
import md.simpals.md999.model.wallet.Transaction;
import md.simpals.md999.other.StringUtil;

public class AdapterWallet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Transaction> transferInComming;
    private RecyclerItemClick itemClick;

    public AdapterWallet(Context context, List<Transaction> listInComming) {
        this.transferInComming = listInComming;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, and onCreateViewHolder and onBindViewHolder handle only case 0,
        // so a new type needs a case in both methods.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View v1 = layoutInflater.inflate(R.layout.item_wallet, parent, false);
                holder = new ItemTransfer(v1);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                configuresettingView((ItemTransfer) holder, position);
                break;

        }
    }


    private void configuresettingView(ItemTransfer itemOutComing, int position) {
        // A transaction with products shows the text of its first product. One whose product list
        // is empty shows the transaction's own text instead.
        if (transferInComming.get(position).getProducts().size() > 0) {
            itemOutComing.mTvBody.setText(((ProductWalet) transferInComming.get(position).getProducts().get(0)).getText());
        } else {
            itemOutComing.mTvBody.setText(transferInComming.get(position).getText());

        }
        // Uses two decimals and grouping separators from the default locale, so an amount of
        // 1234.5 shows as "1,234.50 MDL" in an English locale.
        String value = String.format("%,.2f MDL", transferInComming.get(position).getAmount());
        // The time is narrowed to an int before it is formatted as day, short month, year and
        // 24-hour time.
        String date = StringUtil.getDate(transferInComming.get(position).getTime().intValue(), "dd MMM yyyy, HH:mm");
        itemOutComing.mTvValue.setText(value);
        itemOutComing.mTvDataTime.setText(date);
    }

    @Override
    public int getItemCount() {
        return transferInComming.size();
    }

    public void SetOnItemClickListener(AdapterWallet.RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface RecyclerItemClick {
        void itemCLick(int position);

    }

    class ItemTransfer extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_value_wallet)
        TextView mTvValue;
        @BindView(R.id.tv_body)
        TextView mTvBody;

        @BindView(R.id.tv_data)
        TextView mTvDataTime;

        ItemTransfer(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until a listener is set. The position passed on can be
            // RecyclerView.NO_POSITION while the adapter's data is being updated.
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

}
