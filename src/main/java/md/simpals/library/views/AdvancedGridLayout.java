/*
 * Lays out children as a grid of equal cells, with the column count set by the available width and
 * a minimum cell size from XML attributes or setGridItemsDimension. onMeasure must run before
 * onLayout: it sets columnCount and rowCount, measures each child to the cell size and stores that
 * size for getCalculatedGridItemDimensions. onLayout then places children row by row from those
 * counts and the measured sizes. With stretching on, width left after whole columns is split among
 * the cells, and the pixels that do not divide evenly go one each to the leftmost cells of every
 * row.
 */
package md.simpals.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import md.simpals.library.R;

public class AdvancedGridLayout extends ViewGroup {

    private boolean stretchItemsToFillWidth;

    private int childMinWidth = 0;
    private int childMinHeight = 0;
    /**
     * Gap in pixels before the first column and row and between neighbouring cells.
     */
    private int childSpace = 0;

    private int rowCount = 0;
    private int columnCount = 0;

    private Point calculatedGridItemDimensions;

    public AdvancedGridLayout(Context context) {
        super(context);
    }

    public AdvancedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedGridLayout);

        childMinWidth = (int) a.getDimension(R.styleable.AdvancedGridLayout_minGridItemWidth, 0);
        childMinHeight = (int) a.getDimension(R.styleable.AdvancedGridLayout_minGridItemHeight, 0);
        childSpace = (int) a.getDimension(R.styleable.AdvancedGridLayout_gridItemPadding, 0);
        stretchItemsToFillWidth = a.getBoolean(R.styleable.AdvancedGridLayout_stretchItemsToFillWidth, false);

        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, starting one gap in from the top and left edges.
        int childTop = childSpace;

        for (int c = 0, i = 0; c < rowCount; c++) {
            int childLeft = childSpace;
            int childBottom = 0;

            for (int k = 0; k < columnCount; k++, i++) {
                // The last row may be partial, so placement stops once every child has been laid
                // out.
                if(i > getChildCount() - 1) {
                    return;
                }

                View v = getChildAt(i);
                int cr = childLeft + v.getMeasuredWidth();
                int cb = childTop + v.getMeasuredHeight();
                int nl = childLeft + v.getMeasuredWidth() + childSpace;

                // Each row advances by its tallest child, so cells given an extra pixel of width
                // do not misalign rows.
                if (v.getMeasuredHeight() > childBottom) {
                    childBottom = v.getMeasuredHeight();
                }

                v.layout(childLeft, childTop, cr, cb);

                childLeft = nl;
            }

            childTop += childBottom + childSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The Context-only constructor leaves both minimums at 0, so such a view throws here until
        // setGridItemsDimension sets positive values.
        if(childMinWidth <= 0) {
            throw new InvalidChildMinSizeException(InvalidChildMinSizeException.Type.INVALID_MIN_WIDTH);
        }

        if(childMinHeight <= 0) {
            throw new InvalidChildMinSizeException(InvalidChildMinSizeException.Type.INVALID_MIN_HEIGHT);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Example: width 500, gap 10, minimum width 100 gives (500 - 10) / 110 = 4 columns; a
        // width too narrow for one cell gives 0, which is raised to 1.
        columnCount = (width - childSpace) / (childMinWidth + childSpace);
        if(columnCount == 0) {
            columnCount = 1;
        }

        // Ceiling division, e.g. 10 children in 4 columns gives 2 rows plus 1 for the remainder,
        // so 3.
        rowCount = getChildCount() / columnCount;
        if((getChildCount() % columnCount) > 0) {
            rowCount += 1;
        }

        int leftoverWidthPerGridItem = 0;
        int leftoverWidthRestPerGridItem = 0;
        if (stretchItemsToFillWidth) {
            // Continuing the example, 490 % 110 = 50 spare pixels: 12 go to every cell and 2
            // remain. The first two cells of each row get 113 px and the others 112 px: 113 + 113
            // + 112 + 112 + 5 gaps of 10 = 500. A width below one cell yields no spare pixels.
            int leftoverWidth = width - childSpace >= childMinWidth + childSpace ? (width - childSpace) % (childMinWidth + childSpace) : 0;
            leftoverWidthPerGridItem = leftoverWidth / columnCount;
            leftoverWidthRestPerGridItem = leftoverWidth % columnCount;
        }

        int childWidth = childMinWidth + leftoverWidthPerGridItem;
        // Height keeps the minimum aspect ratio, e.g. minimum height 80 at width 112 gives (int)
        // 89.6 = 89.
        int childHeight = (int)((float)childMinHeight * ((float)childWidth / childMinWidth));
        calculatedGridItemDimensions = new Point(childWidth, childHeight);

        int childWSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childWPlus1Spec = MeasureSpec.makeMeasureSpec(childWidth + 1, MeasureSpec.EXACTLY);
        int childHSpec;
        if(childHeight >= 0) {
            childHSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        } else {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            childHSpec = MeasureSpec.makeMeasureSpec(specHeight - childSpace * 2, specMode);
        }

        int leftoverWidthRest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each new row starts with the full budget of extra pixels again.
            if(i % columnCount == 0) {
                leftoverWidthRest = leftoverWidthRestPerGridItem;
            }

            View child = getChildAt(i);
            if(leftoverWidthRest > 0) {
                child.measure(childWPlus1Spec, childHSpec);
                leftoverWidthRest -= 1;
            } else {
                child.measure(childWSpec, childHSpec);
            }
        }

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int myHeight = specHeight;
        if (specMode != MeasureSpec.EXACTLY) {
            // For an unspecified or at-most height, e.g. 3 rows of 89 px with gap 10 give 10 + 99
            // × 3 = 307; an at-most limit below that caps it.
            myHeight = rowCount == 0 ? 0 : childSpace + (childHeight + childSpace) * rowCount;
            if (specMode == MeasureSpec.AT_MOST && myHeight > specHeight) {
                myHeight = specHeight;
            }
        }

        // The grid always takes the full width from the spec.
        setMeasuredDimension(width, myHeight);
    }

    public void setGridItemsDimension(int childMinWidth, int childMinHeight, int childSpace) {
        this.childMinWidth = childMinWidth;
        this.childMinHeight = childMinHeight;
        this.childSpace = childSpace;

        // Forces a new measure pass so the column count and cell sizes follow the new values.
        requestLayout();
    }

    public Point getCalculatedGridItemDimensions() {
        // Null until the first onMeasure has run.
        return calculatedGridItemDimensions;
    }

    /**
     * Thrown by onMeasure when either minimum cell dimension is zero or negative.
     */
    public static class InvalidChildMinSizeException extends RuntimeException {

        private enum Type {
            INVALID_MIN_WIDTH("Grid item min width must be > 0"),
            INVALID_MIN_HEIGHT("Grid item min height must be > 0");

            private String message;
            private Type(String msg) {
                message = msg;
            }
        }

        private InvalidChildMinSizeException(Type e) {
            super(e.message);
        }

    }
}
