/*
 * Shows a vertical list of text items and highlights the one nearest the centre. The scroll
 * position is held in one pixel offset, which onDraw, onTouchEvent and scrollToItem all read and
 * write. Drags move the offset within the list's bounds. On release or cancel a target index is
 * chosen, and scrollToItem animates or snaps the offset to that index times itemHeight, records
 * the position and calls the listener. Items are read once, in the constructor, and getData hands
 * out the same list that is drawn.
 */
package md.simpals.md999.views.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;

/**
 * A vertical wheel of text items. Its items come from the string array of the app:wheel_data
 * attribute. Dragging scrolls it; on release it settles on the nearest item and tells the listener.
 */
public class WheelPicker extends View {

    /**
     * Used only in onMeasure, where the wanted height is five rows of itemHeight.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Filled only from the attribute. The list returned by getData is this one, so changes made
     * through it show at the next redraw.
     */
    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction as the 18sp text size times 2.2; at a scale of 2 pixels per sp that is
     * 36 px text and 79.2 px rows.
     */
    private final float itemHeight;

    private OnItemSelectedListener listener;
    /**
     * Set by scrollToItem when a move starts, not when its animation ends; dragging alone leaves
     * it unchanged.
     */
    private int currentPosition = 0;
    /**
     * Scroll offset in pixels: item i is centred when offset == i * itemHeight.
     */
    private float offset = 0;
    /**
     * lastY follows the finger between MOVE events, while downY keeps the DOWN point so that UP
     * can tell a tap from a drag.
     */
    private float lastY;
    private float downY;
    private ValueAnimator animator;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array must be recycled after reading, which is why the items are copied
        // out first.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        CharSequence[] items = a.getTextArray(R.styleable.WheelPicker_wheel_data);
        a.recycle();
        // Without the attribute the list stays empty, so touches are ignored and
        // setSelectedItemPosition returns at once.
        if (items != null) {
            for (CharSequence item : items) {
                data.add(item.toString());
            }
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the wheel to the given item (clamped to the list), animated or at once, and reports
     * it to the listener.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        // On an empty list the clamp below gives 0, and data.get(0) in scrollToItem would throw.
        if (data.isEmpty()) {
            return;
        }
        // For example, with 4 items a position of 9 becomes 3 and a position of -2 becomes 0.
        int target = Math.max(0, Math.min(position, data.size() - 1));
        scrollToItem(target, animated);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 79.2 px rows the wanted height is 396 px plus padding; resolveSize lets the
        // parent's spec cap it or replace it.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (selectedPaint.getTextSize() * 5) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines enclose the centre slot, one row high.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Text drawn at baseline b spans b+ascent to b+descent, so adding this value centres the
        // glyphs on y; with ascent -30 and descent 8 it adds 11.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            // Item i's centre lies i rows below the view centre, minus the offset; at offset
            // 2*itemHeight item 2 is centred and item 0 is two rows above it.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The highlight comes from the live offset, not from currentPosition, so it moves
            // during drags and animations; an offset of 1.6 rows highlights item 2.
            Paint paint = i == Math.round(offset / itemHeight) ? selectedPaint : textPaint;
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on DOWN means the view receives no further events of that gesture.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling stops the animation from overwriting the offset the finger now sets;
                // the wheel continues from wherever the animation stopped.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y and raises the offset, which brings later items
                // toward the centre.
                offset += lastY - event.getY();
                // The offset is held between the first item centred and the last item centred.
                offset = Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                // A movement under a quarter row counts as a tap: with 79.2 px rows, less than
                // 19.8 px.
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // a tap selects the item under the finger
                    target = Math.round((offset + event.getY() - getHeight() / 2f) / itemHeight);
                    performClick();
                } else {
                    target = Math.round(offset / itemHeight);
                }
                // A tap above the first row or below the last one can give -1 or size, so the
                // index is clamped.
                scrollToItem(Math.max(0, Math.min(target, data.size() - 1)), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest item as a drag does, and the listener
                // is still called.
                scrollToItem(Math.max(0, Math.min(Math.round(offset / itemHeight), data.size() - 1)), true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Every selection path ends here. The listener is called on every call, even when the position
     * has not changed.
     */
    private void scrollToItem(final int position, boolean animated) {
        if (animator != null) {
            animator.cancel();
        }
        float end = position * itemHeight;
        // If the offset already equals the end, no zero-length animation is started; the offset is
        // set directly.
        if (animated && offset != end) {
            animator = ValueAnimator.ofFloat(offset, end);
            // The duration is 200 ms for any distance, whether one row or many.
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            offset = end;
            invalidate();
        }
        // Because this is set before the animation runs, getCurrentItemPosition returns the target
        // while the wheel is still moving.
        currentPosition = position;
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
