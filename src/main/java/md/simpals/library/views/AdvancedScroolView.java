/*
 * A ScrollView that smoothly scrolls to a nested descendant or to the end of its content,
 * deferring the scroll to the next draw. smoothScrollToChildView and smoothScrollToEnd only record
 * the target and request layout. onDraw then computes the offset from up-to-date positions, calls
 * smoothScrollTo and clears both requests, so each request scrolls once. A pending child target
 * wins over a pending end request.
 */
package md.simpals.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

public class AdvancedScroolView extends ScrollView {

    private View childToScroolTo;
    private boolean scroolToEnd;

    public AdvancedScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns the chain of view groups from parent down to the direct parent of v, or an empty list if v is not inside parent
    private ArrayList<ViewGroup> getParentPath(View v, ViewGroup parent) {
        ArrayList<ViewGroup> parents = new ArrayList<>();
        ViewGroup firstParent = null;
        // Depth-first search; once the view is found below a level, that level prepends itself, so
        // the list runs from the outermost group inward.
        for(int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if(child == v) {
                firstParent = parent;
                break;
            }
            if (child instanceof ViewGroup) {
                ArrayList<ViewGroup> currParents = getParentPath(v, (ViewGroup) child);
                if (currParents.size() > 0) {
                    parents.addAll(currParents);
                    firstParent = parent;
                    break;
                }
            }
        }

        if(firstParent != null) {
            parents.add(0, firstParent);
        }

        return parents;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(childToScroolTo != null) {

            // With no height yet, no centered offset can be computed, so the request is dropped
            // rather than retried.
            if(getHeight() == 0){
                childToScroolTo = null;
                return;
            }

            int top = 0;
            // getTop is relative to each view's own parent, so summing it along the ancestor chain
            // gives the target's top inside the scroll content.
            for (View parent : getParentPath((childToScroolTo), (ViewGroup) getChildAt(0))) {
                top += parent.getTop();
            }
            top += childToScroolTo.getTop();

            int bottom = top + childToScroolTo.getHeight();
            // Centers the target, e.g. top 1000, height 200, view height 600 gives (1000 + 1200 -
            // 600) / 2 = 800; a negative result near the top is clamped to 0.
            int heightToScr = (top + bottom - getHeight()) / 2;
            if(heightToScr < 0) {
                heightToScr = 0;
            }

            smoothScrollTo(0, heightToScr);

        } else if(scroolToEnd) {
            if(getChildCount() != 0) {
                // The offset aims past the content bottom, and ScrollView limits it to the
                // furthest reachable scroll position.
                smoothScrollTo(0, getChildAt(0).getBottom() + getHeight());
            }
        }

        // Both requests are cleared after any draw, so each request fires on one draw only.
        childToScroolTo = null;
        scroolToEnd = false;
    }

    public void smoothScrollToChildView(final View viewToScroolTo) {
        // The search needs a ViewGroup as the content child; otherwise the call does nothing.
        if(getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }

        ViewGroup firstChild = (ViewGroup) getChildAt(0);
        ArrayList<ViewGroup> parentList = getParentPath(viewToScroolTo, firstChild);
        // Views outside the content leave any earlier request untouched.
        if(parentList.size() == 0) {
            return;
        }

        childToScroolTo = viewToScroolTo;
        // Requests a new layout so the scroll is computed in onDraw after positions are current.
        requestLayout();
    }

    public void smoothScrollToEnd() {
        scroolToEnd = true;
        requestLayout();
    }

}
