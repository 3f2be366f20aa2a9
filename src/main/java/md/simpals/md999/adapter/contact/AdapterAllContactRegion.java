/*
 * Shows a list of country calling codes, one row per entry with the region name and the numeric
 * code, and reports taps to a listener. The holder binds two text views and handles its own
 * clicks. It passes the adapter position and the row view to the listener set through
 * SetOnItemClickListener. The list is held by reference, so its size drives getItemCount.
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

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.model.contacts.CountryCallingCode;

public class AdapterAllContactRegion extends RecyclerView.Adapter<AdapterAllContactRegion.MyViewHolder> {
    private ArrayList<CountryCallingCode> countryCallingCodes;
    private Context context;
    private RecyclerItemClick itemClick;
    private boolean showCountry;

    /**
     * The visibleCountry flag is stored in showCountry. Binding below always fills the country
     * text.
     */
    public AdapterAllContactRegion(Context ctx, ArrayList<CountryCallingCode> countryCallingCodes, boolean visibleCountry) {
        this.countryCallingCodes = countryCallingCodes;
        this.context = ctx;
        this.showCountry=visibleCountry;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_dialog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CountryCallingCode countryCallingCode = countryCallingCodes.get(position);
        holder.mtvCountry.setText(countryCallingCode.getRegionName());
        // Concatenating the code with an empty string turns it into a String before setText.
        holder.mtvContact.setText(countryCallingCode.getCountryCode() + "");


    }

    @Override
    public int getItemCount() {
        return countryCallingCodes.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContct)
        TextView mtvContact;
        @BindView(R.id.tv_country)
        TextView mtvCountry;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position is passed unchecked, so the listener may receive NO_POSITION (-1) if
            // the tap lands while the item has no settled position.
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;

    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

    }
}
