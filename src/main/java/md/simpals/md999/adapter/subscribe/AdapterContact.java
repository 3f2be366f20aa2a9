/*
 * Shows phone numbers as rows of a single view type. A row's check image is visible only when its
 * number is selected and the adapter was built with show set to true. The number is black when
 * verified and in the inactive text colour otherwise. Row taps pass the adapter position to a
 * listener set through SetOnItemClickListener.
 */
package md.simpals.md999.adapter.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.contacts.all.Phone;

public class AdapterContact extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Phone> phones;
    private Context context;
    /**
     * Set once in the constructor. When it is false, no row shows its check image even if the
     * number is selected.
     */
    private boolean show;
    /**
     * Stays null until set, and taps made before then are ignored.
     */
    private RecyclerItemClick itemClick;

    public interface RecyclerItemClick {
        void itemCLick(int position);

    }

    public AdapterContact(Context context, List<Phone> phones, boolean show) {
        this.phones = phones;
        this.context = context;
        this.show = show;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType always returns 0, so this case handles every row.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_contact_sms, parent, false);
                viewHolder = new ItemContact(view);
                return viewHolder;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                AdapterContact.ItemContact settingOne = (AdapterContact.ItemContact) holder;
                configuresettingView(settingOne, position);
                break;
        }
    }


    private void configuresettingView(ItemContact settingOne, int position) {
        // For example, a selected number with show true gets a visible "ch" image. Every other
        // case gets an invisible unchecked image, which keeps its layout space so the text does
        // not shift. Both branches set visibility and image, so a reused row never shows a stale
        // state.
        if (phones.get(position).isSelected() && show) {
            settingOne.mIvSelected.setVisibility(View.VISIBLE);
            settingOne.mIvSelected.setImageResource(R.drawable.ch);
        } else {
            settingOne.mIvSelected.setVisibility(View.INVISIBLE);
            settingOne.mIvSelected.setImageResource(R.drawable.unch_contact);
        }
        // The colour is set in both branches because holders are reused across different numbers.
        if (phones.get(position).getIsVerified()){
            settingOne.mTvcountry.setTextColor(Color.BLACK);
        }else {
            settingOne.mTvcountry.setTextColor(ContextCompat.getColor(context,R.color.inactivText));
        }
            settingOne.mTvcountry.setText(phones.get(position).getPhoneNumber());

    }

    class ItemContact extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_country)
        TextView mTvcountry;
        @BindView(R.id.confirm_number)
        ImageView mIvSelected;

        ItemContact(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClick != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
                // before the tap is handled.
                itemClick.itemCLick(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return phones.size();
    }


    public void SetOnItemClickListener(final AdapterContact.RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
