/*
 * Checks TimeAgo.getTimeAgo, which turns a past timestamp into a relative phrase built from R
 * strings. Each time is placed a fixed distance before now and the resulting phrase is compared.
 * Seconds are accepted as well as milliseconds, and future or zero times give null.
 */
package md.simpals.md999.mvvm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import md.simpals.md999.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * TimeAgo: how long ago a time (seconds or milliseconds) was, in the steps the lists show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these rules need no app start
public class TimeAgoTest {

    /**
     * All three constants are in milliseconds.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a timestamp the given number of milliseconds before the current time.
     */
    private String ago(long millis) {
        return TimeAgo.getTimeAgo(System.currentTimeMillis() - millis, context);
    }

    @Test
    public void stepsFromJustNowToDays() {
        // Each offset sits inside one step, clear of its edges. Thirty seconds falls in the
        // under-a-minute step, and 90 seconds in the few-minutes step.
        assertEquals(context.getString(R.string.txt_see_les_second), ago(30_000));
        assertEquals(context.getString(R.string.txt_see_few_minut), ago(90_000));
        // The extra 10 s keeps the value at 5 whole minutes even if the test runs slowly, so the
        // count shown is 5.
        assertEquals("5 " + context.getString(R.string.txt_see_minutes_ago), ago(5 * MINUTE + 10_000));
        // Exactly 60 minutes already counts as "a few hours", not as 60 minutes.
        assertEquals(context.getString(R.string.txt_see_few_hour_aho), ago(60 * MINUTE));
        assertEquals("3 " + context.getString(R.string.txt_see_hours_ago), ago(3 * HOUR + MINUTE));
        // Thirty hours falls in the yesterday step. Four days and one hour gives the count 4.
        assertEquals(context.getString(R.string.txt_see_yesterday_ago), ago(30 * HOUR));
        assertEquals("4 " + context.getString(R.string.txt_see_day_ago), ago(4 * DAY + HOUR));
    }

    @Test
    public void secondsAreReadAsSeconds() {
        // Dividing by 1000 gives a value in seconds, far smaller than a milliseconds timestamp. It
        // must still come out as 3 hours.
        long threeHoursAgoInSeconds = (System.currentTimeMillis() - 3 * HOUR - MINUTE) / 1000;
        assertEquals("3 " + context.getString(R.string.txt_see_hours_ago), TimeAgo.getTimeAgo(threeHoursAgoInSeconds, context));
    }

    @Test
    public void futureAndNonPositiveTimesGiveNull() {
        // A time one hour ahead, and a time of zero, both give null rather than a phrase.
        assertNull(TimeAgo.getTimeAgo(System.currentTimeMillis() + HOUR, context));
        assertNull(TimeAgo.getTimeAgo(0, context));
    }
}
