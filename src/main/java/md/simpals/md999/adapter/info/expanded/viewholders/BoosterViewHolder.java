/*
 * Abstract base for the booster rows. Its package-private constructor passes the item view up to
 * RecyclerView.ViewHolder, so subclasses must be in this package.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import md.simpals.md999.listener.expandablerecycler.OnGroupClickListener;

public abstract class BoosterViewHolder extends RecyclerView.ViewHolder{

    private OnGroupClickListener listener;

    BoosterViewHolder(View itemView) {
        super(itemView);
    }
}
