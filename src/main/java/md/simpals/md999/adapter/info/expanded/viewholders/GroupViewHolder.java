package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import md.simpals.md999.listener.expandablerecycler.OnGroupClickListener;

/**
 * The whole row is the click target, because the constructor registers this holder as the row's
 * listener.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Clicks before a listener is set are ignored. The reported position can be
     * RecyclerView.NO_POSITION while an adapter update is pending.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callback triggered when the group bound to this holder gets expanded.
     */
    public void expand() {
    }

    /**
     * Callback triggered when the group bound to this holder gets collapsed.
     */
    public void collapse() {
    }
}
