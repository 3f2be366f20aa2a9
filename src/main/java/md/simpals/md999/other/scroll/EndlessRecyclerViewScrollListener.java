/*
 * Detects the end of a grid by comparing item positions from the supplied GridLayoutManager, and
 * calls onScrolledToEnd on every scroll event that finds the last item visible.
 */
package md.simpals.md999.other.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {


    private GridLayoutManager layoutManager;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;

    protected EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
        // Example: 10 attached children starting at position 40 of 50 items gives 40 + 10 >= 50,
        // so it fires. With nothing laid out the first position is -1, so 0 + -1 >= 0 is false and
        // an empty grid never fires.
        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
            onScrolledToEnd();
        }
    }

    public abstract void onScrolledToEnd();
}
