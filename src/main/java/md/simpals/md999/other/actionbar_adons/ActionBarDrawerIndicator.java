/*
 * Draws the standard drawer toggle icon and, when corner text is set, a pill-shaped badge with
 * that text at the top-right of the icon. Pixel sizes are computed once in the constructor from dp
 * values. Each draw runs getRectangeleBounds, then drawRoundedgedRectangle, then drawText. All
 * three share one Paint, so each step sets the style, colour and text size it needs. setCornerText
 * stores the text and invalidates the drawable so the badge is redrawn.
 */
package md.simpals.md999.other.actionbar_adons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import md.simpals.library.Utils;
import md.simpals.md999.R;

public class ActionBarDrawerIndicator extends DrawerArrowDrawable {
    private static final float RECT_STROKE_WIDTH_DP = 0.5f;
    private static final float DEFAULT_TEXT_HORIZONTAL_PADDING_DP = 4f;
    private static final float DEFAULT_TEXT_VERTICAL_PADDING_DP = 3f;
    private static final float DEFAULT_TEXT_SIZE_DP = 11f;
    /**
     * Text longer than MAX_TEXT_SIZE characters is cut to its first character plus this suffix.
     * For example "7" and "15" show as they are, while "123" shows as "1...".
     */
    private static final String OVERMAX_TEXT_SUFIX = "...";
    private static final int MAX_TEXT_SIZE = 2;

    /**
     * One Paint is shared by every drawing step, so a step that skips resetting a property
     * inherits whatever the previous step left on it.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String cornerText;
    private int rectangleFillColor;
    private int rectangleStrokeColor;
    private int textColor;
    private int textHorizontalPadding;
    private int textVerticalPadding;
    private int textSize;

    public ActionBarDrawerIndicator(Context context) {
        this(context, ContextCompat.getColor(context,R.color.orange), Color.WHITE, Color.WHITE, DEFAULT_TEXT_SIZE_DP);
    }

    public ActionBarDrawerIndicator(Context context, int notificationBackgroundColor, int notificationStrokeColor, int notificationTextColor, float notificationTextSize) {
        super(context);

        paint.setStrokeWidth(Utils.getPixelsFromDp(RECT_STROKE_WIDTH_DP, context));
        paint.setTypeface(Typeface.SANS_SERIF);

        this.rectangleFillColor = notificationBackgroundColor;
        this.rectangleStrokeColor = notificationStrokeColor;
        this.textColor = notificationTextColor;
        // Pixel values are truncated to int, so a fractional dp conversion loses its remainder.
        this.textSize = (int) Utils.getPixelsFromDp(notificationTextSize, context);
        this.textVerticalPadding = (int)Utils.getPixelsFromDp(DEFAULT_TEXT_VERTICAL_PADDING_DP, context);
        this.textHorizontalPadding = (int)Utils.getPixelsFromDp(DEFAULT_TEXT_HORIZONTAL_PADDING_DP, context);
    }

    @Override
    public void draw(Canvas canvas) {
        // The arrow is drawn first so the badge paints over it.
        super.draw(canvas);

        // A null text means no badge; only the arrow is drawn.
        if(cornerText != null) {
            Rect rect = getRectangeleBounds();
            drawRoundedgedRectangle(canvas, rect);
            drawText(canvas, new Point(rect.centerX(), rect.centerY()));
        }
    }

    private String getTextToShow(){
        String textToShow;
        if(cornerText != null) {
            if (cornerText.length() <= MAX_TEXT_SIZE)
                textToShow = cornerText;
            else{
                textToShow = cornerText.charAt(0) + OVERMAX_TEXT_SUFIX;
            }
        } else {
            textToShow = null;
        }

        return textToShow;
    }

    /**
     * The rectangle is anchored to the right edge of the drawable's bounds at y = 0. Its width is
     * the larger of the padded text width and the padded height, so the badge is never narrower
     * than it is tall.
     */
    private Rect getRectangeleBounds()
    {
        // The text size must be set before measuring, because getTextBounds measures with the
        // Paint's current size.
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        String text = getTextToShow();
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, getTextToShow().length(), textBounds);

        int textWidthInPx = textBounds.width() + textHorizontalPadding * 2;
        int textHeightInPx = textBounds.height() + textVerticalPadding * 2;
        // With text bounds of 8x8 px and paddings of 4 and 3 px, the padded size is 16x14.
        // maxDimension is 16, so the badge is 16 wide and 14 tall; very narrow text still yields
        // at least a square.
        int maxDimension = textWidthInPx >  textHeightInPx ? textWidthInPx : textHeightInPx;
        Rect actionBarIconBounds = getBounds();

        textBounds.left = actionBarIconBounds.right - maxDimension;
        textBounds.right = actionBarIconBounds.right;
        textBounds.top = 0;
        textBounds.bottom = textHeightInPx;
        return textBounds;
    }

    private void drawRoundedgedRectangle(Canvas canvas, Rect rect) {
        RectF rectF = new RectF(rect);
        // A radius of half the height makes the short ends fully round.
        float cornerRadius = rectF.height() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rectangleFillColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // The outline is drawn after the fill so the fill does not cover it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rectangleStrokeColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    private void drawText(Canvas canvas, Point textCenterPosition) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // CENTER alignment makes the x passed to drawText the horizontal middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        String text = getTextToShow();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Text bounds are measured from the baseline, so centerY is negative for glyphs above it.
        // Subtracting it moves the baseline down so the glyph box is centred on the badge: bounds
        // from -8 to 0 give centerY -4, and the baseline lands 4 px below the centre.
        int textHeight = bounds.centerY();
        canvas.drawText(text, textCenterPosition.x, textCenterPosition.y - textHeight, paint);
    }

    /**
     * Passing null removes the badge on the next draw.
     */
    public void setCornerText(String text){
        this.cornerText = text;
        invalidateSelf();
    }
}
