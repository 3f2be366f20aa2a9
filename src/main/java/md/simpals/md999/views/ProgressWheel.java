/*
 * Draws a faint full circle and a ninety-degree arc that turns at a fixed speed over it. The frame
 * rect is worked out when the size changes. Each onDraw moves the arc by the time passed since the
 * last frame and asks for the next frame while the view is visible. A visibility change restarts
 * the time base so the arc does not jump.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc turning round a faint circle while the view is shown.
 */
public class ProgressWheel extends View {

    /**
     * At 270 degrees a second one full turn takes about 1.33 seconds.
     */
    private static final float DEGREES_PER_SECOND = 270f;
    private static final float ARC_LENGTH = 90f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Start of the arc in degrees, always within 0 up to 360.
     */
    private float angle;
    /**
     * Time of the last drawn frame in milliseconds; zero means no frame since the view was last
     * shown or hidden.
     */
    private long lastFrame;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A stroke of 3 dp, for example 6 pixels at density 2.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.parseColor("#33000000"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#D32F2F"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the path, so moving in by the full stroke width keeps the whole
        // line inside the view.
        float inset = barPaint.getStrokeWidth();
        // A square centred in the padded area. For example, for 200 by 100 without padding and a 3
        // pixel stroke, size is 100, left 50 and top 0, and the rect becomes (53, 3, 147, 97).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        // On the first frame after a reset there is no earlier time, so the arc stays where it is
        // instead of jumping.
        if (lastFrame != 0) {
            // Speed follows elapsed time, not frame count: a 16 ms frame moves the arc 270 × 16 /
            // 1000 = 4.32 degrees.
            angle = (angle + DEGREES_PER_SECOND * (now - lastFrame) / 1000f) % 360f;
        }
        lastFrame = now;
        // Zero degrees points to the right on an Android canvas, so the arc is measured from the
        // top.
        canvas.drawArc(bounds, angle - 90, ARC_LENGTH, false, barPaint);
        // This is the animation loop; it stops as soon as the view is not visible and starts again
        // from onVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Forget the last frame time so the time spent hidden is not added to the arc.
        lastFrame = 0;
        if (visibility == VISIBLE) {
            // Draws one frame, which starts the loop in onDraw again.
            invalidate();
        }
    }
}
