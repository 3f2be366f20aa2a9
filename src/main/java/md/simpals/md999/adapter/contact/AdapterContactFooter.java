/*
 * Shows a list of phone contacts between a fixed header row and a fixed footer row. Positions are
 * offset by one: position 0 is the header, positions 1 to size map to list index position - 1, and
 * position size + 1 is the footer. getItemViewType picks the row kind from that layout, and
 * onCreateViewHolder inflates the matching layout. The footer opens a region dialog whose chosen
 * code is written into its text view, and contact rows report clicks through an optional listener.
 */
package md.simpals.md999.adapter.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogAllContactRegion;
import md.simpals.md999.model.PhoneContact;

public class AdapterContactFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    /**
     * Held by reference, not copied, so remove also changes the caller's list.
     */
    private ArrayList<PhoneContact> curentPhoneContacts;
    private RecyclerItemClick itemClick;

    public interface RecyclerItemClick {
        void itemCLick(int poss, View view);
    }


    public AdapterContactFooter(Context context, ArrayList<PhoneContact> curentPhoneContacts) {
        this.context = context;
        this.curentPhoneContacts = curentPhoneContacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(v);

        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_contact, parent, false);
            return new FooterViewHolder(v);

        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            return new GenericViewHolder(v);
        }
        return null;
    }

    /**
     * Takes an adapter position, not a list index. With 2 contacts, position 2 removes index 1 and
     * the footer moves from position 3 to 2.
     */
    public void remove(int position) {
        curentPhoneContacts.remove(position - 1); //Header at 0 so we are subtracting it
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header and footer rows carry no per-position data, so only contact rows are bound.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder VHheader = (HeaderViewHolder) holder;

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder VHfooter = (FooterViewHolder) holder;

        } else if (holder instanceof GenericViewHolder) {
            PhoneContact contact = curentPhoneContacts.get(position - 1); //Header at 0 so we are subtracting it
            ((GenericViewHolder) holder).mtvContact.setText(contact.getFullPhone());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        // With 3 contacts there are 5 rows, and the footer sits at 3 + 1 = 4.
        return position == curentPhoneContacts.size() + 1;
    }


    @Override
    public int getItemCount() {
        // Adds one row each for the header and the footer, so an empty list still shows both.
        return curentPhoneContacts.size() + 2;
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    class GenericViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvContct)
        TextView mtvContact;
        @BindView(R.id.tv_country)
        TextView mTvCountry;

        GenericViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition counts the header, so the listener receives list index + 1.
                // It can be NO_POSITION while the layout is changing.
                if (itemClick != null) itemClick.itemCLick(getAdapterPosition(), v);
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View v) {
            super(v);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_country_code)
        TextView mTvCodeCountry;

        FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.lv_country_code)
        public void addContact(View view) {
            // The chosen code is written into this holder's text view. The country argument is not
            // used.
            new DialogAllContactRegion(context, (code, country) -> mTvCodeCountry.setText("" + code)).show();
        }
    }
}
