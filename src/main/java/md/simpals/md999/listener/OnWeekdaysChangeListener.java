/*
 * Callback that reports a view, a week-start value and the list of picked days.
 */
package md.simpals.md999.listener;

import android.view.View;

import java.util.List;

public interface OnWeekdaysChangeListener {
    void onChange(View view, int weekStart, List<Integer> pickedDays);
}
