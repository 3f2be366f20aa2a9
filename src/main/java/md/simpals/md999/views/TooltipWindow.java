/*
 * Builds one styled text popup when constructed and shows it under an anchor view on demand. A tap
 * on the text or a touch outside it closes the popup.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import md.simpals.md999.R;

/**
 * Small popup under a phone number's confirm button telling that the number is confirmed
 * already. A touch anywhere closes it.
 */
public class TooltipWindow {

    private final PopupWindow tipWindow;

    public TooltipWindow(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        // 8 dp of padding, turned into whole pixels.
        int padding = (int) (8 * density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.WHITE);
        text.setText(R.string.tooltip_number_confirmed);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#DD333333"));
        background.setCornerRadius(4 * density);
        text.setBackground(background);

        // The popup takes the size of its text.
        tipWindow = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup close it.
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        // The popup gets a background drawable, which is what lets older Android versions close it
        // on an outside touch.
        tipWindow.setBackgroundDrawable(new GradientDrawable());
        text.setOnClickListener(v -> tipWindow.dismiss());
    }

    /**
     * Callers can check this before showing, so the popup is not shown twice.
     */
    public boolean isTooltipShown() {
        return tipWindow.isShowing();
    }

    public void showToolTip(View anchor) {
        // Placed just below the anchor and lined up with its end edge.
        tipWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
