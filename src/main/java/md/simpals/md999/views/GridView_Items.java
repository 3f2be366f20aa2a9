package md.simpals.md999.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.AdListItemAdapter;
import md.simpals.md999.model.ItemData;

/**
 * Special custom GridView ment to list AdItem object.
 */
public class GridView_Items extends GridView {


    /**
     * Small photo list item
     */
    public static final int VIEWTYPE_SMALL = 1;
    /**
     * Big photo list item
     */
    public static final int VIEWTYPE_BIG = 2;
    /** Contains current listing mode */
    public static int viewType_current = VIEWTYPE_SMALL;

    /** Array adapter behind this object */
    private AdListItemAdapter itemAdapter;
    /** Current selection of the GridView */
    private int selectedPosition;

    /** Nr of columns objects will occupy */
    private int numColumns;
    /** Nr of columns recently set */
    private int setedColumnNr;
    /** True if we need to calculate column nr */
    private boolean mustCalculateColumnNr;
    /** True after first OnLayout call */
    private boolean onLayoutCalled;

    /** Maximum height of the grid view */
    private int maxHeight_px;
    /** Maximum width of the grid view */
    private int maxWidth_px;

    /**
     * Depends on itemAdapter, which every constructor sets through initiate().
     */
    public int getPOsition() {
        return itemAdapter.positionListener;
    }



    /**
     * Initialization
     */
    private void initiate()
    {
        // Goes through the AdListItemAdapter overload below, so itemAdapter is assigned before
        // anything else runs.
        setAdapter(new AdListItemAdapter(this, false));

        selectedPosition = -1;
        // -1 means no column count has been computed yet. getNumColumns() returns -1 until then.
        numColumns = -1;
        setedColumnNr = -1;
        mustCalculateColumnNr = false;
        onLayoutCalled = false;

        // MAX_VALUE means no limit, so onMeasure leaves the specs alone.
        maxHeight_px = Integer.MAX_VALUE;
        maxWidth_px = Integer.MAX_VALUE;
    }



    /**
     * Calculate number of columns depending on the total width and item width
     * @return Number of columns
     */
    private int calculateAndGetColumnCount(int gridWidth)
    {
        double colWidth;

        // Example for the small type: a 300px photo plus two 10px separators gives a 320px column.
        // A 1080px grid then gets 3 columns, since 3.375 is truncated. A width narrower than one
        // column gives 0.
        if(viewType_current  != VIEWTYPE_BIG)
            colWidth = getResources().getDimensionPixelSize(R.dimen.img_aditem_small_photo_width)
                    + getResources().getDimensionPixelSize(R.dimen.gridview_adlist_separator_size) * 2;
        else
            colWidth = getResources().getDimensionPixelSize(R.dimen.img_aditem_big_photo_width) * 2
                    + getResources().getDimensionPixelSize(R.dimen.gridview_adlist_separator_size) * 2;

        return (int)(gridWidth / colWidth);
    }


/* Object construction starts here */


    /**
     * Construct Grid View and set array adapter behind it of type ItemData
     * @param context Context
     */
    public GridView_Items(Context context)
    {
        super(context);
        initiate();
    }
    public GridView_Items(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initiate();
    }

    public GridView_Items(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        initiate();
    }

    public GridView_Items(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initiate();
    }



/* Object construction ends here */



    /**
     * Method will run each time the object binds to the window
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Forces the column count to wait for the next layout, when the width is known again.
        onLayoutCalled = false;

        //  Use this to repopulate list view after changed configuration
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        // A zero-length fade-out with fillAfter hides the grid at once. Its end rebuilds the grid,
        // and changeViewType fades it back in.
        out.setFillAfter(true);
        out.setDuration(0);
        out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                changeViewType(viewType_current);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });

        startAnimation(out);
    }


    /**
     * Will run when GridView is getting measured.
     * Used to limit maximum height and width of grid view
     * @param widthMeasureSpec Width specification
     * @param heightMeasureSpec Height specification
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);

        // A spec is capped only when it asks for more than the limit. The capped spec becomes
        // AT_MOST whatever its original mode, e.g. EXACTLY 1200 with a max of 800 becomes AT_MOST
        // 800.
        if (width > maxWidth_px)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth_px, MeasureSpec.AT_MOST);

        if (height > maxHeight_px)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight_px, MeasureSpec.AT_MOST);

        //  Set specified dimension
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow()
    {
        //  Call onDetachedFromWindow
        super.onDetachedFromWindow();
    }


    /**
     * Will run after the object and its child's are measured an layouted
     * @param changed Changed anything?
     * @param l Minus X
     * @param t Minus Y
     * @param r Plus X
     * @param b Plus Y
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        //  Call method from Super class
        super.onLayout(changed, l, t, r, b);

        // Applies a column count that was requested before the first layout, when getWidth() was
        // not yet usable.
        if(mustCalculateColumnNr)
        {
            numColumns = calculateAndGetColumnCount(getWidth());
            mustCalculateColumnNr = false;
        }

        // Skips setting a count equal to the last one set, so a layout pass does not set the
        // columns again on every call.
        if(numColumns != -1 && numColumns != setedColumnNr)
            setNumColumns(numColumns);

        onLayoutCalled = true;
    }
    @Override
    public void setNumColumns(int numColumns)
    {
        // Keeps numColumns and setedColumnNr in step with what GridView was told, which the check
        // in onLayout relies on.
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);

        setedColumnNr = numColumns;
    }



    /**
     * Method will run each time the configuration is changed and objects needs to be refreshed.
     * @param newConfig New configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Unlike onAttachedToWindow, this uses the animation's own duration before rebuilding the
        // grid.
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        out.setFillAfter(true);
        out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                changeViewType(viewType_current);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });

        startAnimation(out);
    }

    /**
     * Adds items to Grid view. Don't notify that data has changed after adding items
     * @param items New items
     */
    public void addItems(List<? extends ItemData> items)
    {
        // No refresh happens here. Callers must call notifyDataSetChanged() afterwards.
        itemAdapter.addAll(items);
    }

    /**
     * This is an overload, not an override. Only calls typed as AdListItemAdapter update
     * itemAdapter.
     */
    public void setAdapter(AdListItemAdapter adapter)
    {
        super.setAdapter(adapter);
        itemAdapter = adapter;
    }

    /**
     * Clear Grid View items
     */
    public void clear()
    {
        itemAdapter.clear();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Sets that data has changed in the adapter bound to grid view
     */
    public void notifyDataSetChanged()
    {
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns current grid view item view presentation
     * @return view type
     */
    public int getViewType(){return viewType_current;}

    /**
     * Get column number in grid view
     * @return Columns number
     */
    public int getNumColumns(){return numColumns;}



    /**
     * This method will switch between the grid view item view types
     */
    public void changeViewType(int newMode)
    {
        // viewType_current is static, so this mode applies to every GridView_Items instance.
        viewType_current = newMode;

        calculateColumnCount();
        // Setting the same adapter again rebuilds the item views for the new type. The columns are
        // computed first, so the rebuild uses the new count.
        setAdapter(itemAdapter);

        // Restores the position last given to setSelection, which re-setting the adapter would
        // lose.
        if(selectedPosition != -1)
            super.setSelection(selectedPosition);

        // Repopulate listview and animate it
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        startAnimation(in);
    }

    /**
     * Will calculate and set number of columns grid view will occupy.
     * Will set the property mustCalculateColumnNr to true if onLayout was not called. If this is the case,
     * after onLayout is called, column count will be calculated and set
     */
    public void calculateColumnCount()
    {
        //  Check if onLayout method was called
        if(onLayoutCalled)
        {
            numColumns = calculateAndGetColumnCount(getWidth());

            setNumColumns(numColumns);
        }
        else
            mustCalculateColumnNr = true;
    }


    /**
     * Sets current selection point of grid view
     * @param position The position to select
     */
    @Override
    public void setSelection(int position)
    {
        // Remembered so that changeViewType can restore it after rebuilding.
        selectedPosition = position;

        super.setSelection(position);
    }


    /**
     * Set maximum grid view width
     * @param width Width in pixels
     */
    public void setMaxWidth(int width){this.maxWidth_px = width;}
    /**
     * Set maximum grid view height
     * @param height Height in pixels
     */
    public void setMaxHeight(int height){this.maxHeight_px = height;}


    /**
     * Forwards scroll events only when the list is non-empty and the first visible item or the
     * visible count changed. A change in totalItemCount alone is not forwarded.
     */
    public static abstract class OnScroolFilteredListener implements AbsListView.OnScrollListener
    {
        /**
         * -1 ensures the first non-empty scroll is always forwarded.
         */
        int lastFirstVisibleItem = -1;
        int lastVisibleItemCount = -1;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if(visibleItemCount == 0 || totalItemCount == 0 ||
                    (firstVisibleItem == lastFirstVisibleItem && visibleItemCount == lastVisibleItemCount))
                return;

            lastFirstVisibleItem = firstVisibleItem;
            lastVisibleItemCount = visibleItemCount;

            onFilteredScrool(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        public abstract void onFilteredScrool(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
