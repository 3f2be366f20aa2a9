package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for the info holders. The package-private constructor keeps subclasses inside this
 * package.
 */
public abstract class InfoViewHolder extends RecyclerView.ViewHolder {


    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    InfoViewHolder(View itemView) {
        super(itemView);
    }
}
