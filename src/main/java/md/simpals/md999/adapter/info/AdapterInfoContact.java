/*
 * Lists an ad's contact lines: a seller login row first, a location row last, and phone numbers in
 * between. Entries are CountryCallingCode objects. Those carrying an Ad through getInfo fill the
 * first and last rows, and the rest are phones shown as "(code) number". Taps are routed by
 * position to one of the three RecyclerItemClick callbacks, so the list order set by the caller
 * decides each row's role.
 */
package md.simpals.md999.adapter.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.Ad;
import md.simpals.md999.model.contacts.CountryCallingCode;

public class AdapterInfoContact extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<CountryCallingCode> valueContact = new ArrayList<>();
    private Context context;
    private RecyclerItemClick itemClick;

    AdapterInfoContact(Context context, List<CountryCallingCode> features) {
        this.valueContact = features;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final ValHolder holder;
        final LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {

            case 0:
                View v1 = mInflater.inflate(R.layout.item_contact_info, viewGroup, false);
                holder = new ValHolder(v1);
                return holder;
        }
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
        // Set on every bind because recycled holders are reused across rows.
        holder.mIvContact.setVisibility(View.VISIBLE);

        // Rows with info are handled only at position 0 and at the last position. An info row
        // anywhere else keeps the text and image already in the view.
        if (valueContact.get(position).getInfo() != null) {
            // With a single entry that has info, position 0 is also the last position, and the
            // login branch is the one taken.
            if (position == 0) {
                holder.mTvTitle.setText(valueContact.get(position).getInfo().getLogin());

                Picasso.get().load(R.drawable.user_profile)
                        .into(holder.mIvContact);

            } else if (position == valueContact.size() - 1) {
                Picasso.get().load(R.drawable.icon_adtype_map).into(holder.mIvContact);

                // Any exception from getLocation shows the moldova_tag string instead.
                try {
                    holder.mTvTitle.setText(getLocation(valueContact.get(position).getInfo()));
                } catch (Exception e) {
                    holder.mTvTitle.setText(context.getString(R.string.moldova_tag));
                }

            }
        } else {
            // Example: country code 1 and national number 5550100 show as "(1) 5550100".
            holder.mTvTitle.setText("(" + valueContact.get(position).getCountryCode() + ") " + valueContact.get(position).getNationalNumber());
            Picasso.get()
                    .load(R.drawable.phone_blue)
                    .into(holder.mIvContact);
        }
    }

    /**
     * Joins the present location parts in the order country, region, sector, street, separated by
     * ", ", and skips absent parts. Example: country X and street Y give "X, Y". A missing country
     * with a present region gives ", R".
     */
    private String getLocation(Ad ad) {
        String location = "";
        if (ad.getLocationCountry() != null)
            location = location + ad.getLocationCountry().getValue();

        // Region is also skipped when its value is null, not only when the region object is
        // missing.
        if (ad.getLocationRegion() != null && ad.getLocationRegion().getValue() != null)
            location = location + ", " + ad.getLocationRegion().getValue();

        if (ad.getLocationSector() != null)
            location = location + ", " + ad.getLocationSector().getValue();

        if (ad.getLocationStreet() != null)
            location = location + ", " + ad.getLocationStreet().getValue();

        return location;
    }


    @Override
    public int getItemCount() {
        return valueContact.size();
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ValHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title_filter)
        TextView mTvTitle;
        @BindView(R.id.iv_contact)
        ImageView mIvContact;

        ValHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // SetOnItemClickListener must be called before any row can be tapped, since itemClick
            // is used here without a null check.
            if (getAdapterPosition() == 0) {
                // The first row is the login row and reports the Ad of entry 0.
                itemClick.itemLogin(valueContact.get(0).getInfo(), v);
            } else if (getAdapterPosition() == valueContact.size() - 1) {
                // The last row reports its Ad for the map. Every other row reports its phone
                // entry.
                itemClick.itemMap(valueContact.get(getAdapterPosition()).getInfo(), v);
            } else
                itemClick.itemContact(valueContact.get(getAdapterPosition()), v);
        }
    }

    public interface RecyclerItemClick {
        void itemContact(CountryCallingCode ad, View view);

        void itemMap(Ad ad, View view);

        void itemLogin(Ad ad, View view);
    }


}
