/*
 * Lists filters as bulleted lines of title and value, using view type 1 for every row. A filter
 * with more than five features or more than five options shows its value on a separate line below
 * the title. Otherwise the value sits inline and the extra line is hidden.
 */
package md.simpals.md999.adapter.subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.filters.Filter;

public class AdapterSubscribeFilter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Filter> filterList;


    public AdapterSubscribeFilter(Context context, List<Filter> filterList) {
        this.filterList = filterList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // getItemViewType always returns 1, so this case handles every row.
            case 1:
                view = inflater.inflate(R.layout.item_filter_subscribe, parent, false);
                viewHolder = new SettingHeaderHolder(view);
                return viewHolder;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                SettingHeaderHolder header = (SettingHeaderHolder) holder;
                configureHeaderView(header, position);
                break;

        }
    }

    @SuppressLint("SetTextI18n")
    private void configureHeaderView(SettingHeaderHolder hh, int position) {
        // For example, a filter titled "Price" is shown as "• Price: ".
        hh.mTvTitle.setText("\u2022 " + filterList.get(position).getTitle() + ": ");
        // Either count alone can trigger the split. For example, 6 features and 2 options uses the
        // separate line, while 5 and 5 stay inline.
        if (filterList.get(position).getFeatures().size() > 5 || filterList.get(position).getOptions().size() > 5) {
            hh.mTvNewLine.setVisibility(View.VISIBLE);
            hh.mTvNewLine.setText(filterList.get(position).getOrderBy());
            // Clearing the inline value stops a reused row from showing the previous filter's
            // inline text next to the new-line value.
            hh.mTvValue.setText("");
        } else {
            // GONE removes the extra line's space, so the row shrinks back to one line.
            hh.mTvNewLine.setVisibility(View.GONE);
            hh.mTvValue.setText(filterList.get(position).getOrderBy());
        }
    }

    class SettingHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_filter_title)
        TextView mTvTitle;
        @BindView(R.id.tv_filter_value)
        TextView mTvValue;
        @BindView(R.id.tv_filter_value_new_line)
        TextView mTvNewLine;

        SettingHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return filterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
