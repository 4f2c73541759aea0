/*
 * Gson-mapped record of diagnostic use on one device; several fields accept two JSON keys, so the
 * same class parses two payload shapes. Besides plain accessors, it turns the function code into a
 * localized label and renders the last session as a start~end range computed from its start
 * instant and its duration.
 */
package app.common.record;

import android.content.Context;

import app.util.AppUtils;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

import com.renvenix.bossassistant.R;

import java.util.Calendar;

public class SolriDex extends BaseBean {
    public String subUserId;
    /**
     * Gson reads serial_no or serialNo; the other annotated pairs below work the same way, and
     * when both keys are present the later one in the JSON wins.
     */
    @SerializedName(value = "serial_no", alternate = "serialNo")
    public String serialNo;
    @SerializedName("function")
    public String functionName;
    public String diagSoftId;
    @SerializedName(value = "last_use_time", alternate = "useTime")
    public long diagTime;
    @SerializedName(value = "last_duration", alternate = "duration")
    public double diagDuration;
    @SerializedName(value = "totalDuration", alternate = "total_duration")
    public long totalDuration;
    @SerializedName("count")
    public int count;
    public String make;
    @SerializedName("model")
    public String model;
    public String year;
    public String remark;

    public int getCount() {
        return count;
    }

    public double getDiagDuration() {
        return diagDuration;
    }

    public String getDiagSoftId() {
        return diagSoftId;
    }

    public long getDiagTime() {
        return diagTime;
    }

    public String getFunctionName() {
        return functionName;
    }

    /**
     * Codes 1 to 5 map to string resources, and any other value is returned unchanged;
     * functionName must not be null, because a switch on a String dereferences it.
     */
    public String getFunctionShowName(Context context) {
        int resourceId;
        switch (functionName) {
            case "1":
                resourceId = R.string.local_diagnose;
                break;
            case "2":
                resourceId = R.string.remote_diagnose;
                break;
            case "3":
                resourceId = R.string.ai_diagnose;
                break;
            case "4":
                resourceId = R.string.reset_diagnose;
                break;
            case "5":
                resourceId = R.string.adas_diagnose;
                break;
            // Unknown codes fall through to the raw value rather than a generic label.
            default:
                return functionName;
        }
        return context.getString(resourceId);
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getRemark() {
        return remark;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Example: diagTime at 10:50 with diagDuration 25.5 gives an end 25.5 minutes later, at
     * 11:15:30 on the same date, so the result is the formatDateTime text for the start, a tilde,
     * and 11:15. A session crossing midnight gets a full date-time on both sides.
     */
    public String getShowDurationTime() {
        StringBuilder sb = new StringBuilder();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(getDiagTime());
        Calendar endCalendar = Calendar.getInstance();
        // duration is in minutes
        endCalendar.setTimeInMillis((long) (getDiagTime() + getDiagDuration() * 60.0 * 1000.0));
        // Compares day-of-month only; crossing midnight changes it and selects the full date-time
        // branch.
        int startDay = startCalendar.get(Calendar.DATE);
        int endDay = endCalendar.get(Calendar.DATE);
        if (startDay == endDay) {
            sb.append(AppUtils.formatDateTime(getDiagTime()))
                    .append("~")
                    .append(AppUtils.formatTime(endCalendar.getTimeInMillis(), "HH:mm"));
        } else {
            sb.append(AppUtils.formatDateTime(getDiagTime()))
                    .append("~")
                    .append(AppUtils.formatDateTime(endCalendar.getTimeInMillis()));
        }
        return sb.toString();
    }

    public String getSubUserId() {
        return subUserId;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public String getYear() {
        return year;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiagDuration(double diagDuration) {
        this.diagDuration = diagDuration;
    }

    public void setDiagSoftId(String diagSoftId) {
        this.diagSoftId = diagSoftId;
    }

    public void setDiagTime(long diagTime) {
        this.diagTime = diagTime;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "SolriDexBean{" +
                "serialNo='" + serialNo + '\'' +
                ", functionName='" + functionName + '\'' +
                ", diagSoftId='" + diagSoftId + '\'' +
                ", diagTime=" + diagTime +
                ", diagDuration=" + diagDuration +
                ", totalDuration=" + totalDuration +
                ", count=" + count +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", year='" + year + '\'' +
                ", remark='" + remark + '\'' +
                ", subUserId='" + subUserId + '\'' +
                '}';
    }
}
