/*
 * Sets up a centred text badge with a default round background, then shows or hides it from an
 * integer or a string count. String counts that parse as integers go through the integer rules;
 * any other text is shown as it is.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round unread-count badge. A count below 1 hides it; counts above 99 read "99+".
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context) {
        super(context);
        init();
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Centres the count inside the round background.
        setGravity(Gravity.CENTER);
        // A layout that gives the badge its own background keeps it.
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setShape(GradientDrawable.OVAL);
            badge.setColor(Color.parseColor("#E53935"));
            setBackground(badge);
            setTextColor(Color.WHITE);
        }
    }

    public void setBadgeCount(int count) {
        if (count < 1) {
            // The text is still reset while hidden, so a badge shown again later never keeps an
            // old count.
            setText("0");
            setVisibility(View.GONE);
            return;
        }
        // For example, 7 shows "7" and 150 shows "99+".
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }

    public void setBadgeCount(String count) {
        int value;
        try {
            // Spaces around the number are trimmed, so " 12 " shows "12" and "-3" hides the badge;
            // a null count throws inside the try and goes to the branch below.
            value = Integer.parseInt(count.trim());
        } catch (Exception e) {
            // Not a number: shown as it is, hidden when empty.
            setText(count);
            setVisibility(count == null || count.trim().isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        setBadgeCount(value);
    }
}
