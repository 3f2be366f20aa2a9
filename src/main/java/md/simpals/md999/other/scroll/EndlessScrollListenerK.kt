/*
 * Calls block with the last item's index once scrolling settles and that item is fully on screen,
 * letting a list request more data; lastPosition remembers the index already reported, so settling
 * again at the same end stays silent.
 */
package md.simpals.md999.other.scroll

import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListenerK(private val block: (Int) -> Unit) : RecyclerView.OnScrollListener() {
    private var lastPosition = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (layoutManager != null) {
            val last = layoutManager.itemCount - 1
            // The lambda is skipped when the last item has no laid-out view.
            layoutManager.findViewByPosition(last)?.let { view ->
                val position = layoutManager.getPosition(view)
                // Report the last item only once, when it is fully visible
                position.takeIf { layoutManager.isViewPartiallyVisible(view, true, false) }
                    ?.takeIf { it != lastPosition }
                    ?.also { lastPosition = it }
                    ?.run(block)
            }
        }
    }
}
