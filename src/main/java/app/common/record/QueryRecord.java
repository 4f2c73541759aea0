/*
 * Mutable set of query filters: a serial number, a month, a start and end time window, and vehicle
 * details. Times are epoch milliseconds; getInstance seeds the month with the current time and the
 * window from the start of this month to the end of today. The Str getters format times for
 * display with patterns from string resources and need GDApplication.appContext set, while the
 * getServer getters use fixed patterns.
 */
package app.common.record;

import app.util.AppUtils;

import app.common.BaseBean;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.R;

public class QueryRecord extends BaseBean {
    public String serialNo;
    public long month;
    public long startTime;
    public long endTime;
    public String vin;
    public String make;
    public String model;
    public String mileage;
    public String faultCode;

    /**
     * month keeps the raw current instant, not the first day of the month; only the month getters
     * reduce it to a month.
     */
    public static QueryRecord getInstance() {
        QueryRecord query = new QueryRecord();
        query.setMonth(System.currentTimeMillis());
        query.setStartTime(AppUtils.getMonthStart());
        query.setEndTime(AppUtils.getDayEnd(System.currentTimeMillis()));
        return query;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Display form of endTime using the R.string.format_time_1 pattern, the same one
     * getStartTimeStr uses; it reads GDApplication.appContext on every call and throws if that
     * context is null.
     */
    public String getEndTimeStr() {
        return AppUtils.formatTime(getEndTime(), GDApplication.appContext.getString(R.string.format_time_1));
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getMake() {
        return make;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public long getMonth() {
        return month;
    }

    /**
     * Uses format_time_2, a different display pattern from the start and end strings.
     */
    public String getMonthStr() {
        return AppUtils.formatTime(getMonth(), GDApplication.appContext.getString(R.string.format_time_2));
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Fixed eight-digit day pattern with no separators, independent of string resources;
     * getServerStartTime uses the same pattern.
     */
    public String getServerEndTime() {
        return AppUtils.formatTime(getEndTime(), "yyyyMMdd");
    }

    /**
     * Month as six digits, yyyyMM; the overload below gives the dashed yyyy-MM form of the same
     * month.
     */
    public String getServerMonth() {
        return AppUtils.formatTime(getMonth(), "yyyyMM");
    }

    public String getServerMonth(String s) {
        return AppUtils.formatTime(getMonth(), "yyyy-MM");
    }

    public String getServerStartTime() {
        return AppUtils.formatTime(getStartTime(), "yyyyMMdd");
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return AppUtils.formatTime(getStartTime(), GDApplication.appContext.getString(R.string.format_time_1));
    }

    public String getVin() {
        return vin;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // month is printed as its raw millisecond value inside quotes, not as a formatted month.
        StringBuilder sb = new StringBuilder();
        sb.append("QueryBean{")
                .append("serialNo='")
                .append(serialNo)
                .append('\'')
                .append(", month='")
                .append(month)
                .append('\'')
                .append(", startTime=")
                .append(startTime)
                .append(", endTime=")
                .append(endTime)
                .append(", vin='")
                .append(vin)
                .append('\'')
                .append(", make='")
                .append(make)
                .append('\'')
                .append(", model='")
                .append(model)
                .append('\'')
                .append(", mileage='")
                .append(mileage)
                .append('\'')
                .append(", faultCode='")
                .append(faultCode)
                .append('\'')
                .append('}');
        return sb.toString();
    }
}
