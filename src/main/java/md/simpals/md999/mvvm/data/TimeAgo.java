/*
 * Turns a past timestamp into a short relative-time phrase from string resources, choosing the
 * bucket by the elapsed milliseconds.
 */
package md.simpals.md999.mvvm.data;

import android.content.Context;

import md.simpals.md999.R;

public class TimeAgo {

	private static final int SECOND_MILLIS = 1000;
	private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

	public static String getTimeAgo(long time, Context context) {
		if (time < 1000000000000L) {
			// if timestamp given in seconds, convert to millis
			time *= SECOND_MILLIS;
		}

		long now = System.currentTimeMillis();
		// Future times and non-positive values give null, so callers must handle a null result.
		if (time > now || time <= 0) {
			return null;
		}

		// Example: a diff of 7,500,000 ms (125 minutes) skips the 90-minute branch and gives
		// 7,500,000 / 3,600,000 = 2 with the hours-ago string, because integer division truncates.
		final long diff = now - time;
		if (diff < MINUTE_MILLIS) {
			return context.getString(R.string.txt_see_les_second);
		} else if (diff < 2 * MINUTE_MILLIS) {
			return context.getString(R.string.txt_see_few_minut);
		} else if (diff < 50 * MINUTE_MILLIS) {
			return diff / MINUTE_MILLIS + " "+context.getString(R.string.txt_see_minutes_ago);
		} else if (diff < 90 * MINUTE_MILLIS) {
			return context.getString(R.string.txt_see_few_hour_aho);
		} else if (diff < 24 * HOUR_MILLIS) {
			return diff / HOUR_MILLIS + " "+context.getString(R.string.txt_see_hours_ago);
		} else if (diff < 48 * HOUR_MILLIS) {
			return context.getString(R.string.txt_see_yesterday_ago);
		} else {
			return diff / DAY_MILLIS + " "+context.getString(R.string.txt_see_day_ago);
		}
	}
}
