/*
 * Draws a filled circle with an outline, centered in its bounds and sized to the shorter side, so
 * it scales with whatever area it is given. Calls to setAlpha and setColorFilter have no effect.
 */
package md.simpals.library.map;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class AcuracyCircleDrawable extends Drawable {
    private final static int FILL_COLOR = 0x260000ff;
    private final static int STROKE_COLOR = 0x4c0000ff;

    private Paint strokePaint;
    private Paint fillPaint;

    /**
     * strokeWidth is in pixels; LocationTracker converts its dp value before passing it.
     */
    private void setPaints(float strokeWidth) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(STROKE_COLOR);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public AcuracyCircleDrawable(float strokeWidth) {
        super();
        setPaints(strokeWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side of the bounds: 100x60 bounds give radius 30.
        int radius = (bounds.width() > bounds.height() ? bounds.height() : bounds.width()) / 2;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillPaint);
        // The outline is drawn after the fill so it stays on top. The stroke is centered on the
        // edge, so half its width lies outside the radius.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
