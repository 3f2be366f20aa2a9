/*
 * Lists Filter items in a RecyclerView with one item_filter row each, showing the title with its
 * first letter upper-cased and a one-line summary of the filter's current value. The filter's type
 * picks the summary format, and Filter builds the text itself through concatOption, showRange or
 * concatFeature. A tap passes the row's adapter position and view to the RecyclerItemClick set
 * with SetOnItemClickListener.
 */
package md.simpals.md999.adapter.filter;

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
import md.simpals.md999.model.filters.Filter;

public class AdapterFilterCategory extends RecyclerView.Adapter<AdapterFilterCategory.MyViewHolder> {

    /**
     * This is the caller's own list, held by reference. context is used only when a range summary
     * is built.
     */
    private List<Filter> filterArrayList;
    private Context context;
    private RecyclerItemClick itemClick;


    public interface RecyclerItemClick {
        void itemCLick(int position, View views);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title_filter)
        TextView mtvTitle;
        @BindView(R.id.value_filter)
        TextView mtvValue;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClick != null) {
                // itemView is the row this listener is attached to, so the receiver gets the whole
                // row as views.
                itemClick.itemCLick(getAdapterPosition(), itemView);
            }
        }
    }

    public AdapterFilterCategory(Context context, List<Filter> filterArrayList) {
        this.filterArrayList = filterArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Filter filter = filterArrayList.get(position);
        // The title must be non-null and at least one character long, because substring(0, 1)
        // reads its first character. Example: "price" becomes "Price".
        String firstLetter = filter.getTitle().substring(0, 1).toUpperCase();
        holder.mtvTitle.setText(firstLetter + filter.getTitle().substring(1));

        // The type "options", "range" or "features" picks the summary format. Any other type clears
        // mtvValue.
        if (filter.getType().equals ("options")) {
            // An options filter with an empty list shows a blank value. Each branch sets the text
            // because a recycled row would otherwise keep the text of the row it showed before.
            if (filter.getOptions().size() > 0) {
                holder.mtvValue.setText(filter.concatOption(filter.getOptions()));
            } else {
                holder.mtvValue.setText("");
            }
        } else if (filter.getType().equals("range")) {
            if (filter.getRange() != null) {
                holder.mtvValue.setText (String.valueOf(filter.showRange(context, filter.getRange(),filter.getFeatureIds())));
            }
            else {
                holder.mtvValue.setText("");
            }

        } else if (filter.getType().equals("features")) {
            holder.mtvValue.setText(filter.concatFeature(filter.getFeatures()));
        } else {
            holder.mtvValue.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return filterArrayList.size();
    }


    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
