package app.common.date;

import java.util.Locale;

import app.util.AppUtils;

/**
 * A year and month (1 to 12) picked for the statistics; the current month by default.
 */
public class DiagDate {
    public int year;
    public int month;

    public DiagDate() {
        this(AppUtils.getCurrentYear(), AppUtils.getCurrentMonth());
    }

    public DiagDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /** The shown form, e.g. "2024-03". */
    public String getShowTime() {
        return getServerParamerTime("-");
    }

    /** The server form, e.g. "202403". */
    public String getServerParamerTime() {
        return getServerParamerTime("");
    }

    /** The server form with a separator, e.g. "2024-03" for "-". */
    public String getServerParamerTime(String separator) {
        return String.format(Locale.US, "%04d%s%02d", year, separator, month);
    }
}
