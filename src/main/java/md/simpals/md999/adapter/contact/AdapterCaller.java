/*
 * Shows a list of phone numbers built from calling-code entries, one text row each, and reports
 * taps to a listener. onBindViewHolder joins a plus sign, the country code and the national number
 * into the row's text. The holder handles its own clicks and passes the adapter position and the
 * row view to the listener set through SetOnItemClickListener.
 */
package md.simpals.md999.adapter.contact;

import android.annotation.SuppressLint;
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
import md.simpals.md999.model.contacts.CountryCallingCode;

public class AdapterCaller extends RecyclerView.Adapter<AdapterCaller.MyViewHolder> {
    private List<CountryCallingCode> countryCallingCodes;
    private Context context;
    private RecyclerItemClick itemClick;

    public AdapterCaller(Context ctx, List<CountryCallingCode> countryCallingCodes) {
        this.countryCallingCodes = countryCallingCodes;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_caller, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CountryCallingCode countryCallingCode = countryCallingCodes.get(position);
        // The parts are joined with no separator. For example, country code 1 and national number
        // 5550100 give "+15550100".
        holder.mtvContact.setText("+"+countryCallingCode.getCountryCode() + countryCallingCode.getNationalNumber());
    }

    @Override
    public int getItemCount() {
        return countryCallingCodes.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContct)
        TextView mtvContact;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position comes straight from getAdapterPosition, so it can be NO_POSITION (-1)
            // while the item has no settled position.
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
