/*
 * Plain child row holder that only hands its item view to RecyclerView.ViewHolder.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder{


    ChildViewHolder(View itemView) {
        super(itemView);
    }
}
