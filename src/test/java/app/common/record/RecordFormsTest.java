/*
 * Pins the compact and dashed text forms of QueryRecord and DiagDate against fixed local times
 * built by at(). It also checks the default QueryRecord range and the current month of a
 * no-argument DiagDate. For SolriDex it covers the shown time span and how function codes map to
 * display names.
 */
package app.common.record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.common.date.DiagDate;

import static org.junit.Assert.assertEquals;

/** The date forms of QueryRecord and DiagDate, and SolriDex's shown duration and function names. */
@RunWith(RobolectricTestRunner.class)
public class RecordFormsTest {

    /**
     * Takes a 1-based month and returns local time in milliseconds. clear() zeroes seconds and
     * milliseconds, so at(2024, 3, 1, 0, 0) is exactly 1 March 2024 at midnight.
     */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void queryRecordAndDiagDateForms() {
        QueryRecord query = new QueryRecord();
        query.setMonth(at(2024, 3, 15, 10, 0));
        query.setStartTime(at(2024, 3, 1, 0, 0));
        query.setEndTime(at(2024, 3, 31, 23, 59));
        assertEquals("202403", query.getServerMonth());
        assertEquals("2024-03", query.getServerMonth("-"));
        assertEquals("20240301", query.getServerStartTime());
        assertEquals("20240331", query.getServerEndTime());
        assertEquals("2024-03", query.getMonthStr());
        assertEquals("2024-03-01", query.getStartTimeStr());
        assertEquals("2024-03-31", query.getEndTimeStr());

        // the default query runs from the first of this month, 00:00, to the end of today
        QueryRecord now = QueryRecord.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now.getStartTime());
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        // Hour, minute and second are never negative, so a zero sum means all three are zero.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) + start.get(Calendar.SECOND));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(now.getEndTime());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR));
        // %tT prints HH:MM:SS, so the end is the last second of today.
        assertEquals("23:59:59", String.format("%tT", end));

        // DiagDate takes a 1-based month: 3 is March, shown as 2024-03.
        DiagDate date = new DiagDate(2024, 3);
        assertEquals("2024-03", date.getShowTime());
        assertEquals("202403", date.getServerParamerTime());
        assertEquals("2024-03", date.getServerParamerTime("-"));
        Calendar today = Calendar.getInstance();
        // The expected value is the current month; Calendar.MONTH is 0-based, hence the + 1 and
        // the padding to two digits.
        assertEquals(String.format("%04d%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1),
                new DiagDate().getServerParamerTime());
    }

    @Test
    public void showDurationTimeAndFunctionNames() {
        SolriDex record = new SolriDex();
        record.setDiagTime(at(2024, 3, 5, 9, 10));
        record.setDiagDuration(25);
        // The duration is counted in minutes: 09:10 plus 25 is 09:35, and on the same day only the
        // end time is shown.
        assertEquals("2024-03-05 09:10~09:35", record.getShowDurationTime());
        // past midnight the end shows its date too
        record.setDiagTime(at(2024, 3, 5, 23, 50));
        // 23:50 plus 25 minutes is 00:15 on 6 March, so the end carries its own date.
        assertEquals("2024-03-05 23:50~2024-03-06 00:15", record.getShowDurationTime());

        String[] names = {"Local diagnosis", "Remote diagnosis", "AI diagnosis", "Reset", "ADAS calibration"};
        // Codes "1" to "5" map in order to the five names, looked up with the application context.
        for (int code = 1; code <= 5; code++) {
            record.setFunctionName(String.valueOf(code));
            assertEquals(names[code - 1], record.getFunctionShowName(RuntimeEnvironment.getApplication()));
        }
        // A name that is not one of the codes comes back unchanged.
        record.setFunctionName("Coding");
        assertEquals("Coding", record.getFunctionShowName(RuntimeEnvironment.getApplication()));
    }
}
