package md.simpals.md999.adapter.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import md.simpals.md999.model.contacts.CountryCallingCode;

/**
 * Lists the phone numbers of an ad, one a row; a tap reports the row's position.
 */
public class AdapterAllContact extends RecyclerView.Adapter<AdapterAllContact.MyViewHolder> {
    private List<CountryCallingCode> contacts;
    private RecyclerItemClick itemClick;

    public AdapterAllContact(List<CountryCallingCode> contacts) {
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.mTvNumber.setText(contacts.get(position).getPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvNumber;

        public MyViewHolder(View view) {
            super(view);
            mTvNumber = view.findViewById(android.R.id.text1);
            view.setOnClickListener(this);
        }

        /**
         * Without a listener the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            if (itemClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClick.itemClick(getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface RecyclerItemClick {
        void itemClick(int position);
    }
}
