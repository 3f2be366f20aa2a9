/*
 * Calls onScrolledToEnd whenever a scroll event finds that the list cannot move further down,
 * leaving subclasses to decide what loading the end should trigger.
 */
package md.simpals.md999.other.scroll;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {


    protected EndlessOnScrollListener(){

    }
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // canScrollVertically(1) is also false when all content fits on screen, and RecyclerView
        // reports a scroll with dx and dy of 0 after layout, so a short list reaches this branch
        // without any user scroll.
        if (!recyclerView.canScrollVertically(1)) {
            onScrolledToEnd();
        }
    }

    public abstract void onScrolledToEnd();
}
