/*
 * Callback that reports a view, its picked days of the week and a week recurrence count.
 */
package md.simpals.md999.listener;

import android.view.View;

import java.util.List;

public interface OnWeekRecurrenceChangeListener {
    void onWeekChange(View view, List<Integer> pickedDaysOfWeek, int weeksRecurrence);

}
