/*
 * Renders a vertical wheel picker that stacks adapter items in equal rows and keeps the current
 * scroll position in a Scroller. Touch events pass through a gesture detector, which drags or
 * flings the scroller and requests layout. Each layout pass then reads the scroll, places and
 * recycles child views, and, once the scroller is idle and no finger is down, either starts a snap
 * to the nearest row or records the row in the middle slot. The global-layout callback afterwards
 * requests the next frame or reports a changed selection, and hands each row's distance from the
 * slot to the adapter so it can fade the row.
 */
package md.simpals.library.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class Picker extends ViewGroup {
    /**
     * Row height is the view height minus two paddings divided by this count; the second row,
     * whose top is itemHeight + itemPadding, is the selection slot.
     */
    private final static int VISIBLE_ITEMS = 3; //non-even number
    /**
     * Flings may run this many row steps past either end; the next layout pass clamps the scroll
     * back into 0..maxScroll.
     */
    private final static int OVESCROLL_ITEMS_NR = 5;
    /**
     * Gap between rows in dp, converted to pixels in the constructor; it is also the thickness of
     * the two selection lines.
     */
    private final static int ITEM_PADDING_DP = 2;


    /**
     * Turns drags and flings into scroller changes; isInTouch stops the layout pass from snapping
     * while a finger is down.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        boolean isInTouch;

        @Override
        public boolean onDown(MotionEvent e) {
            isInTouch = true;
            // Stops any running fling or snap so the wheel halts under the finger; returning true
            // keeps the detector delivering the rest of the gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.forceFinished(true);
            scroller.computeScrollOffset();

            // Example: itemHeight 98 and padding 2 give 100 * 5 = 500 px of fling room beyond each
            // end.
            final int overscrollNudge = (layoutHandler.itemHeight + itemPadding) * OVESCROLL_ITEMS_NR;
            final int minScroll = -overscrollNudge;
            final int maxScroll = layoutHandler.maxScroll + overscrollNudge;

            int scroll = scroller.getCurrY();
            // Velocity is negated because a larger scroll shows later items, so dragging the
            // finger down (positive velocityY) must lower the scroll.
            scroller.fling(0, scroll, 0, -(int)velocityY, 0, 0,  minScroll, maxScroll);

            requestLayout();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scroller.forceFinished(true);
            scroller.computeScrollOffset();

            // distanceY is the previous y minus the current y, so moving the finger up raises the
            // scroll and brings later items into the slot.
            scroller.setFinalY(scroller.getCurrY() + (int)distanceY);
            requestLayout();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps are not consumed and do not change the selection.
            return false;
        }

        /**
         * Only ACTION_UP or ACTION_CANCEL clears the touch flag; the layout request lets the wheel
         * snap to an item after release.
         */
        void onTouchUp() {
            isInTouch = false;
            requestLayout();
        }
    }

    /**
     * Owns the item range, the cached measurements and scroll limits, and the view recycler;
     * performs measure and layout for the picker and follows up on each layout pass as a
     * global-layout listener.
     */
    private class LayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
        int minIndex = 0;
        /**
         * Inclusive range of adapter positions shown; maxIndex -1 with minIndex 0 gives a count of
         * 0, so nothing is laid out.
         */
        int maxIndex = -1;
        /**
         * Adapter position to jump to on the next layout pass, or -1 when there is none.
         */
        int positionToSetSelected = -1;

        /**
         * These three values hold -1 until the first full measurement fills them in.
         */
        int itemHeight = -1;
        int maxScroll = -1;
        int distanceToSelectionLine = -1;

        /**
         * Set by a layout pass that needs another pass; onGlobalLayout consumes it and requests
         * that pass.
         */
        boolean mustRequestLayout;

        /**
         * Fade levels computed during layout, applied to the views afterwards in onGlobalLayout.
         */
        ArrayList<Picker.LayoutHandler.ViewAndUnselectedLevel> viewsWithUnselectionLevelUnset;

        ItemViewHandler itemViewHandler = new ItemViewHandler();
        Picker.LayoutHandler.SavedMeasurements savedMeasurements = new Picker.LayoutHandler.SavedMeasurements();

        LayoutHandler() {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            viewsWithUnselectionLevelUnset = new ArrayList<>();
        }


        private class ViewAndUnselectedLevel {
            int unselectedLevel;
            View view;
        }

        /**
         * Last measure specs and the size produced for them, letting doMeasurments skip work when
         * the specs repeat; -1 marks the cache as empty.
         */
        private class SavedMeasurements {
            int widthSpec;
            int heightSpec;
            int width;
            int height;

            SavedMeasurements() {
                invalidate();
            }

            public void invalidate() {
                widthSpec = -1;
                heightSpec = -1;
                width = -1;
                height = -1;
            }

            void save(final int widthSpec, final int heightSpec, final int width, final int height) {
                this.widthSpec = widthSpec;
                this.heightSpec = heightSpec;
                this.width = width;
                this.height = height;
            }

            boolean specsMatch(final int widthSpec, final int heightSpec) {
                return this.widthSpec == widthSpec && this.heightSpec == heightSpec;
            }

        }
        /**
         * Recycles item views: itemHoldingViews maps adapter positions to children, freeViews
         * holds children currently bound to no position, and usedIndexis records which positions
         * the current pass touched. Each pass calls the getters or addItemHoldingView once per
         * visible row, then setAndHideFreeViews.
         */
        private class ItemViewHandler {
             SparseArray<View> itemHoldingViews;
             LinkedList<View> freeViews;
             ArrayList<Integer> usedIndexis;

            ItemViewHandler() {
                initiate();
            }

            private void initiate() {
                itemHoldingViews = new SparseArray<>();
                freeViews = new LinkedList<>();
                usedIndexis = new ArrayList<>();
            }

            View getExistingViewFor(int itemIndex) {
                View view = itemHoldingViews.get(itemIndex);
                if(view != null) {
                    // Marks the position as still visible so setAndHideFreeViews keeps its view.
                    usedIndexis.add(itemIndex);
                }
                return view;
            }

            View getFreeViewFor(int itemIndex) {
                View view = null;
                if(freeViews.size() > 0) {
                    view = freeViews.pop();
                }
                if(view != null) {
                    itemHoldingViews.put(itemIndex, view);
                    usedIndexis.add(itemIndex);
                }
                return view;
            }

            void addItemHoldingView(View view, int itemIndex){
                itemHoldingViews.put(itemIndex, view);
                usedIndexis.add(itemIndex);
                // New views become children at index 0; free views are never removed from the
                // group, only hidden.
                addView(view, 0);
            }

            void removeAllItemViews() {
                for (int i = 0; i < itemHoldingViews.size(); i++){
                    View view = itemHoldingViews.valueAt(i);
                    removeView(view);
                }
                for (View view : freeViews)
                    removeView(view);
                // Fresh collections drop every position mapping after the children are removed.
                initiate();
            }

            void setAndHideFreeViews() {

                for(int i = 0 ; i < itemHoldingViews.size() ; i++) {
                    final int itemViewIndex = itemHoldingViews.keyAt(i);
                    if(!usedIndexis.contains(itemViewIndex)){
                        View viewToFree = itemHoldingViews.get(itemViewIndex);
                        // The next entry moves into slot i after removal, so i-- makes the loop
                        // revisit that slot.
                        itemHoldingViews.removeAt(i);
                        freeViews.add(viewToFree);
                        // Zero-size bounds hide the view while it stays attached, ready for reuse
                        // without another addView.
                        viewToFree.layout(0, 0 , 0, 0);
                        i--;
                    }
                }
                usedIndexis.clear();
            }
        }

        private int getChildHeight () {
            // Example: height 300 and padding 2 give 296 / 3 = 98; a view shorter than two
            // paddings gives 0.
            int height = (getMeasuredHeight() - itemPadding * 2) / VISIBLE_ITEMS;
            return height < 0 ? 0 : height;
        }

        /**
         * This is the scroll that puts the last item on the selection slot, step * (count - 1).
         * Example: height 300, padding 2 and 10 items give 100 * 10 - 2 - 98 = 900.
         */
        private int getMaxScroll() {
            int scroll = (getChildHeight() + itemPadding) * getTotalItemCount() - itemPadding;
            scroll -= getChildHeight();
            return scroll;
        }

        /**
         * Snaps the scroll to the nearest whole row step and returns true if a snap started.
         * offset is the top of the first laid-out row; adding one step to a negative offset gives
         * the distance past the last aligned position. Example with step 100: scroll 130 gives
         * offset -30, then 70, so the scroller moves by -30 to 100; scroll 170 gives offset 30 and
         * moves +30 to 200. An exact half step snaps back down.
         */
        private boolean scrollToSelection(int offset) {
            if(offset < 0) {
                offset += itemHeight + itemPadding;
            }

            if(offset % (itemHeight + itemPadding) == 0) return false;

            final int selectionDistanceFromTop = (itemHeight + itemPadding) / 2;

            scroller.forceFinished(true);
            scroller.computeScrollOffset();
            int scroll = scroller.getCurrY();

            if (offset < selectionDistanceFromTop)
                scroller.startScroll(0, scroll, 0, offset);
            else
                scroller.startScroll(0, scroll, 0, offset - itemHeight - itemPadding);
            return true;
        }

        /**
         * Every child gets the picker width and exactly one row height, so the offsets used in
         * layout match the real child sizes.
         */
        private void measureChildren() {
            final int width = getMeasuredWidth();
            final int height = getChildHeight();
            final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++)
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        private int getTotalItemCount() {
            int count = maxIndex - minIndex + 1;
            // Negative when maxIndex is below minIndex, such as before an adapter is set.
            if(count < 0)
                count = 0;
            return count;
        }

        /**
         * Returns the mapped position whose view top is nearest the slot top (itemHeight +
         * itemPadding), or -1 when no views are mapped; on equal distance the entry met first
         * wins.
         */
        private int findSelectedItemIndex() {
            int minDistance = Integer.MAX_VALUE;
            int selectedIndex = -1;

            final int itemDistanceFromTop = itemHeight + itemPadding;
            for (int i = 0; i < itemViewHandler.itemHoldingViews.size(); i++) {
                final int index = itemViewHandler.itemHoldingViews.keyAt(i);
                final int distance = itemViewHandler.itemHoldingViews.valueAt(i).getTop() - itemDistanceFromTop;

                final int distanceAbs = distance < 0 ? -distance : distance;
                if (distanceAbs < minDistance) {
                    minDistance = distanceAbs;
                    selectedIndex = index;
                }
            }
            return selectedIndex;
        }

        /**
         * Returns the scroller position clamped to 0..maxScroll. When it was out of range,
         * abortAnimation moves the scroller onto the final position just set, so it rests at the
         * bound and the overscroll ends.
         */
        private int getScrollOfsetAndAdjustScroller() {
            scroller.computeScrollOffset();
            boolean adjust = false;
            int scroll = scroller.getCurrY();

            if (scroll < 0) {
                scroll = 0;
                adjust = true;
            } else if (scroll > maxScroll) {
                scroll = maxScroll;
                adjust = true;
            }
            if (adjust) {
                scroller.forceFinished(true);
                scroller.setFinalY(scroll);
                scroller.abortAnimation();
            }
            return scroll;
        }

        /**
         * The distance of the row top from the slot top, capped at one row step, is scaled to
         * 0..100. Example with step 100: top 100 gives 0, top 50 gives 50, top 250 gives 100.
         */
        private void setUnselectedValueForView(int top, View child) {
            ViewAndUnselectedLevel viewAndUnselectedLevel = new ViewAndUnselectedLevel();
            final int itemDistanceFromTop = itemHeight + itemPadding;
            int distance = itemDistanceFromTop - top;
            if(distance < 0)
                distance = -distance;

            float distancePercent = (100f/itemDistanceFromTop)*(distance > itemDistanceFromTop ? itemDistanceFromTop : distance);
            viewAndUnselectedLevel.unselectedLevel = (int) distancePercent;
            viewAndUnselectedLevel.view = child;
            viewsWithUnselectionLevelUnset.add(viewAndUnselectedLevel);
        }

        /**
         * Measures the first item's view, built without a parent, under the picker's own specs to
         * learn its natural size. Without an EXACTLY mode the width wraps that child and the
         * height becomes three rows plus two paddings, each only if it fits the given size; for
         * example child height 48 and padding 2 give 148. maxScroll and itemHeight are derived
         * from the measured height, so they must follow setMeasuredDimension.
         */
        void doMeasurments(int widthMeasureSpec, int heightMeasureSpec) {
            if(savedMeasurements.specsMatch(widthMeasureSpec, heightMeasureSpec)) {
                setMeasuredDimension(savedMeasurements.width, savedMeasurements.height);
                return;
            }
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int width = widthSize;
            int height = heightSize;
            int childWidth = 0;
            int childHeight = 0;

            if (getTotalItemCount() > 0) {
                View child = adapter.getView(minIndex, null, null);
                child.measure(widthMeasureSpec, heightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }

            if (widthMode != MeasureSpec.EXACTLY && childWidth <= widthSize)
                width = childWidth;

            if (heightMode != MeasureSpec.EXACTLY) {
                int heightForMeasuring = childHeight * VISIBLE_ITEMS + itemPadding * 2;
                if (heightForMeasuring <= heightSize)
                    height = heightForMeasuring;
            }

            setMeasuredDimension(width, height);
            savedMeasurements.save(widthMeasureSpec, heightMeasureSpec, width, height);

            measureChildren();

            maxScroll = getMaxScroll();
            itemHeight = getChildHeight();
            distanceToSelectionLine = getFirstSelectionLineTop(getMeasuredHeight());
        }

        /**
         * One frame of layout: resolves the scroll, places the visible rows, parks unused views,
         * then decides whether to animate further, snap or record the selection.
         */
        void doItemsLayout() {
            if (getTotalItemCount() == 0) return;

            viewsWithUnselectionLevelUnset.clear();

            int scroll;
            if (positionToSetSelected == -1) {
                scroll = getScrollOfsetAndAdjustScroller();
            } else {
                // Example: step 100, position 5 and minIndex 2 give scroll 300, putting position 5
                // in the slot.
                scroll =  (itemHeight + itemPadding) * (positionToSetSelected - minIndex);
                scroller.forceFinished(true);
                scroller.setFinalY(scroll);
                positionToSetSelected = -1;
            }

            // Starts one row above the row in the slot, but never before minIndex. Example with
            // step 100: scroll 250 starts at minIndex + 1.
            int childNr = minIndex + scroll / (itemHeight + itemPadding) - 1;
            if (childNr < minIndex)
                childNr = minIndex;

            // Top of that first row. Example: scroll 250 gives -50, putting minIndex + 2 at 50.
            // Below one step no row sits above the slot, so scroll 30 gives -30 + 100 = 70 for
            // minIndex.
            int firstOfs = -scroll % (itemHeight + itemPadding);
            if(scroll < itemHeight + itemPadding)
                firstOfs += itemHeight + itemPadding;

            int ofs = firstOfs;
            boolean wasLayoutChanged = false;
            while (ofs < getMeasuredHeight() && childNr <= maxIndex) {
                View child = itemViewHandler.getExistingViewFor(childNr);
                // An already mapped view is reused first, then a free view rebound to the new
                // position; only when neither exists is a new view created and added.
                if(child == null){
                    child = itemViewHandler.getFreeViewFor(childNr);
                    if(child != null){
                        adapter.getView(childNr, child, Picker.this);
                    } else {
                        child = adapter.getView(childNr, null, Picker.this);
                        itemViewHandler.addItemHoldingView(child, childNr);
                        wasLayoutChanged = true;
                    }
                }
                // Once a new view has been added its size is unknown, so the rest of this pass
                // skips placing rows; the invalidated measurement cache and the extra layout
                // request let the next pass measure and place them.
                if (!wasLayoutChanged) {
                    child.layout(0, ofs, child.getMeasuredWidth(),ofs + child.getMeasuredHeight());
                    setUnselectedValueForView(ofs, child);
                }
                ofs += itemHeight;
                if (childNr != maxIndex)
                    ofs += itemPadding;
                ++childNr;
            }

            itemViewHandler.setAndHideFreeViews();

            if (wasLayoutChanged) {
                savedMeasurements.invalidate();
                mustRequestLayout = true;
            }
            // While the scroller runs, another frame is needed; while a finger is down nothing
            // snaps; otherwise a snap starts, and only a resting, aligned wheel records its
            // selected position.
            if (!scroller.isFinished()) {
                mustRequestLayout = true;
            } else if (gestureListener.isInTouch) {

            } else if (scrollToSelection(firstOfs)) {
                mustRequestLayout = true;
            } else {
                newSelectedPosition = findSelectedItemIndex();
            }
        }

        @Override
        public void onGlobalLayout() {
            // The follow-up layout is requested here, after the pass has finished, rather than
            // from inside onLayout.
            if(mustRequestLayout) {
                requestLayout();
                mustRequestLayout = false;
            } else {
                // The listener hears only about a position that differs from the last reported
                // one.
                if(newSelectedPosition != -1 && newSelectedPosition != selectedPosition) {
                    selectedPosition = newSelectedPosition;
                    if(itemSelectListener != null)
                        itemSelectListener.onItemSelected(selectedPosition);
                }
            }
            // Fades are applied once per pass and then cleared, after the adapter has bound the
            // views during layout.
            for(ViewAndUnselectedLevel viewAndUnselectedLevel : viewsWithUnselectionLevelUnset) {
                adapter.setUnselectionLevel(viewAndUnselectedLevel.unselectedLevel, viewAndUnselectedLevel.view);
            }
            viewsWithUnselectionLevelUnset.clear();
        }


    }

    /**
     * Draws the two selection lines, each itemPadding thick, at 35% and 65% of the canvas height.
     * Example: height 300 puts their tops at 105 and 195.
     */
    private class DrawHandler {
        private static final int SELECTION_LINES_COLOR = 0xCC00AAFF;
        private static final float SELECTION_LINE_OFFSET_RATIO = 0.35f;
        private Paint linePaint;

        DrawHandler() {
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(SELECTION_LINES_COLOR);
        }

        void doDrawing(Canvas canvas) {
            final int linePosition = (int)(canvas.getHeight() * SELECTION_LINE_OFFSET_RATIO);

            final int top1 = linePosition;
            final int bot1 = linePosition + itemPadding;

            final int top2 = canvas.getHeight() - linePosition;
            final int bot2 = canvas.getHeight() - linePosition + itemPadding;

            canvas.drawRect(0, top1, canvas.getWidth(), bot1, linePaint);
            canvas.drawRect(0, top2, canvas.getWidth(), bot2, linePaint);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private ItemSelectListener itemSelectListener;

    private Adapter adapter;

    private Scroller scroller;
    private GestureListener gestureListener;
    private GestureDetectorCompat gestureDetector;

    private LayoutHandler layoutHandler;
    private DrawHandler drawHandler;

    /**
     * selectedPosition is the last position reported to the listener; newSelectedPosition is what
     * the latest resting layout pass found.
     */
    private int selectedPosition = -1;
    private int newSelectedPosition = -1;

    private int itemPadding;

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP, context.getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        layoutHandler = new LayoutHandler();

        drawHandler = new DrawHandler();
        // Giving the group a background makes the framework call onDraw, which a ViewGroup
        // otherwise skips.
        setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * The same formula as the row height, before clamping at zero.
     */
    int getFirstSelectionLineTop(int height) {
        return (height - (itemPadding * 2)) / VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the layout editor the picker takes the spec sizes and reads no adapter.
        if(!isInEditMode())
            layoutHandler.doMeasurments(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(!isInEditMode())
            layoutHandler.doItemsLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawHandler.doDrawing(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered the listener, so removing it first keeps a single
        // registration.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutHandler);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutHandler);
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // OnGestureListener has no callback for a release after scrolling, so ACTION_UP and
        // ACTION_CANCEL are caught here to clear the touch flag and allow snapping.
        final boolean result = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
            gestureListener.onTouchUp();
        return result;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * -1 until the first selection has been reported.
     */
    public int getCurentSelectedItemIndex() {
        return selectedPosition;
    }

    /**
     * Sets maxIndex from the new item count and leaves minIndex unchanged; all children are
     * removed because they were bound by the previous adapter.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        layoutHandler.maxIndex = adapter.getCount() - 1;
        layoutHandler.savedMeasurements.invalidate();
        layoutHandler.itemViewHandler.removeAllItemViews();
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setValues(List<String> values) {
        setAdapter(new BaseAdapter(getContext(), values));
    }

    public void setMinIndex(int index) {
        layoutHandler.minIndex = index;
        layoutHandler.savedMeasurements.invalidate();
        // Scroll is measured from minIndex, so the current selection is reapplied to keep the same
        // adapter position in the slot; nothing moves if no selection has been reported yet.
        layoutHandler.positionToSetSelected = selectedPosition;
        requestLayout();
    }

    public void setMaxIndex(int index) {
        layoutHandler.maxIndex = index;
        layoutHandler.savedMeasurements.invalidate();
        requestLayout();
    }

    public void setSelectedPosition(int index) {
        // index is an adapter position, not an offset from minIndex; it takes effect on the next
        // layout pass.
        layoutHandler.positionToSetSelected = index;
        requestLayout();
    }


    /**
     * Shows string items as centred TextViews whose text alpha drops with distance from the slot.
     */
    private static class BaseAdapter extends Picker.Adapter<String>{
        private final static int MIN_TEXTCOLOR_ALPHA = 80;
        private final static int TEXT_SIZE_SP = 18;

        BaseAdapter(Context context, List<String> values) {
            // getView is overridden, so ArrayAdapter never inflates the resource id passed here.
            super(context, 0, values);
        }

        @Override
        protected void setUnselectionLevel (int unselectionLevel, View view) {
            TextView textView = (TextView) view;

            // alpha goes linearly from 255 (selected) down to MIN_TEXTCOLOR_ALPHA (fully unselected)
            int alpha = (int) ((MAX_UNSELECTION_LEVEL - unselectionLevel)
                    * ((255f - MIN_TEXTCOLOR_ALPHA) / MAX_UNSELECTION_LEVEL) + MIN_TEXTCOLOR_ALPHA);

            // Moves the alpha into the top byte of the ARGB colour; the mask below keeps only the
            // RGB part of the current colour. Example: level 50 gives 50 * 1.75 + 80 = 167.
            alpha <<= 24;

            int currentColor = textView.getCurrentTextColor();
            currentColor &= 0xFFFFFF;
            currentColor |= alpha;

            textView.setTextColor(currentColor);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            TextView textView;
            if(convertView != null) {
                textView = (TextView) convertView;
            } else  {
                textView = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(getItem(position));
            // Each bind resets to opaque black, so a recycled view drops its previous fade until
            // onGlobalLayout applies the new level.
            textView.setTextColor(Color.BLACK);
            return textView;
        }
    }

    /**
     * An ArrayAdapter with one extra hook; the picker calls it with 0 for the row in the slot,
     * rising to MAX_UNSELECTION_LEVEL at one row step away or more.
     */
    public static abstract class Adapter <T> extends ArrayAdapter<T> {
        public final static int MAX_UNSELECTION_LEVEL = 100;
        public Adapter(Context context, int resource, List<T> variantListStrings) {
            super(context, resource, variantListStrings);
        }
        protected abstract void setUnselectionLevel (int unselectionLevel, View view);
    }
}
