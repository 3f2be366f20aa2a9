/*
 * Wraps a list scroll listener so subclasses hear onFilteredScrool only when the list has items
 * and its visible window has moved or resized since the last reported event.
 */
package md.simpals.library.helperClasses;

import android.widget.AbsListView;

public abstract class OnScroolFilteredListener implements AbsListView.OnScrollListener {

    int lastFirstVisibleItem = -1, lastVisibleItemCount = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The starting -1 values let the first real event through; events with zero counts are
        // dropped before recording, so they never change the remembered window.
        if (visibleItemCount != 0 && totalItemCount != 0 &&
                !(firstVisibleItem == lastFirstVisibleItem && visibleItemCount == lastVisibleItemCount)) {

            lastFirstVisibleItem = firstVisibleItem;
            lastVisibleItemCount = visibleItemCount;

            onFilteredScrool(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public abstract void onFilteredScrool(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
