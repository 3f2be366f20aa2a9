/*
 * Builds one round toggle per weekday in a horizontal row and keeps the chosen days in week order.
 * Taps, setSelectedDays and setEditable all change the state and then call refresh, which redraws
 * every toggle from selectedDays and editable. Only taps tell the listener; the setters stay
 * silent.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import md.simpals.md999.R;
import md.simpals.md999.listener.OnWeekdaysChangeListener;

/**
 * A row of the seven days of the week, Monday first, each a round toggle. Days are numbered as
 * java.util.Calendar does (SUNDAY = 1 ... SATURDAY = 7).
 */
public class WeekdaysPicker extends LinearLayout {

    /**
     * Week order for both the views and the selection list; the values are Calendar day numbers.
     */
    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    /**
     * Always in DAYS order and with no repeats, because both ways of changing it rebuild it by
     * walking DAYS.
     */
    private final List<Integer> selectedDays = new ArrayList<>();
    /**
     * dayViews[i] shows the day DAYS[i].
     */
    private final TextView[] dayViews = new TextView[DAYS.length];
    private OnWeekdaysChangeListener listener;
    private boolean editable = true;

    public WeekdaysPicker(Context context) {
        this(context, null);
    }

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each toggle is 36 dp high.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        for (int i = 0; i < DAYS.length; i++) {
            final int day = DAYS[i];
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the row width equally among the seven days.
            LayoutParams params = new LayoutParams(0, size, 1);
            view.setLayoutParams(params);
            // The click captures the day number and not the index, so toggle gets a Calendar
            // value.
            view.setOnClickListener(v -> toggle(day));
            dayViews[i] = view;
            addView(view);
        }
        // Labels come from the device language until setLang is called again.
        setLang(Locale.getDefault().getLanguage());
        refresh();
    }

    /**
     * Labels the days with their short names in the given language ("ru", "ro", ...).
     */
    public void setLang(String lang) {
        // The array is indexed by the Calendar day numbers, from 1 to 7, so DAYS[i] picks each
        // name directly.
        String[] names = new DateFormatSymbols(new Locale(lang)).getShortWeekdays();
        for (int i = 0; i < DAYS.length; i++) {
            dayViews[i].setText(names[DAYS[i]]);
        }
    }

    public void setSelectedDays(List<Integer> days) {
        selectedDays.clear();
        // Walking DAYS drops unknown values and repeats and puts the days in order: [7, 2, 2, 9]
        // becomes [MONDAY, SATURDAY]; days must not be null.
        for (int day : DAYS) {
            if (days.contains(day)) {
                selectedDays.add(day);
            }
        }
        refresh();
    }

    public List<Integer> getSelectedDays() {
        // A copy, so callers cannot change the picker's state through it.
        return new ArrayList<>(selectedDays);
    }

    public boolean noDaySelected() {
        return selectedDays.isEmpty();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    public void setOnWeekdaysChangeListener(OnWeekdaysChangeListener listener) {
        this.listener = listener;
    }

    private void toggle(int day) {
        // refresh also disables the views while read-only; this check stops toggles made in code
        // as well.
        if (!editable) {
            return;
        }
        List<Integer> days = new ArrayList<>();
        // keep the days in week order
        for (int d : DAYS) {
            // Flips only the tapped day and keeps the others: with Monday and Friday chosen,
            // tapping Wednesday gives Monday, Wednesday, Friday, and tapping Friday gives Monday.
            if (d == day ? !selectedDays.contains(d) : selectedDays.contains(d)) {
                days.add(d);
            }
        }
        selectedDays.clear();
        selectedDays.addAll(days);
        refresh();
        if (listener != null) {
            // The listener gets the tapped day and a copy of the new selection, after the views
            // are already redrawn.
            listener.onChange(this, day, getSelectedDays());
        }
    }

    private void refresh() {
        int selectedColor = getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < DAYS.length; i++) {
            boolean selected = selectedDays.contains(DAYS[i]);
            TextView view = dayViews[i];
            view.setSelected(selected);
            view.setEnabled(editable);
            // A new drawable for each view, so no two toggles share a background.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            if (selected) {
                // Chosen days are filled: the theme colour while editable, grey while read-only.
                circle.setColor(editable ? selectedColor : Color.GRAY);
                view.setTextColor(Color.WHITE);
            } else {
                circle.setColor(Color.TRANSPARENT);
                // Days not chosen are outlined only; the stroke is 2 raw pixels, not dp.
                circle.setStroke(2, editable ? selectedColor : Color.LTGRAY);
                view.setTextColor(editable ? Color.BLACK : Color.GRAY);
            }
            view.setBackground(circle);
        }
    }
}
