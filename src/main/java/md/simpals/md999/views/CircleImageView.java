/*
 * Draws the image clipped to the largest circle centred in the area inside the padding. The clip
 * is set before the normal ImageView drawing and undone afterwards.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle that fits its content area (avatars). Being an
 * ImageView, it is a Picasso target as it is.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The content box inside the padding; the circle is measured from this and not from the
        // full view size.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room left after padding, a circle of radius zero would clip everything away, so
        // the image is drawn without clipping.
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Clear the previous frame's circle so the circles do not add up after a resize.
        clipPath.reset();
        // For example, with a 100 by 60 box and no padding, the centre is at (50, 30) and the
        // radius is 30.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // Save the canvas and restore it to this count, so the clip does not affect anything drawn
        // after this view's image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
