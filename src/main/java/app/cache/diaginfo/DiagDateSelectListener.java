/*
 * Handles a month picked in DiagInfoActivity's time picker. It stores and shows the pick, then
 * derives the month's first instant and its last instant, capped at the current time, and shows
 * both. It then writes month, start and end into the current tab's query. Last, it posts that
 * query to the LiveData the view model returns for the current serial number.
 */
package app.cache.diaginfo;

import android.view.View;

import app.util.AppUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.diaginfo.DiagInfoActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 监听时间选择，更新当前统计页的查询时间
 */
public class DiagDateSelectListener implements OnTimeSelectListener {

    public final DiagInfoActivity activity;

    public DiagDateSelectListener(DiagInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        //选择时间
        activity.selectedTime = date.getTime();
        activity.monthView.setText(AppUtils.formatTime(date.getTime(), activity.getString(R.string.format_time_2)));
        //月开始时间：当月01日 00:00
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(activity.selectedTime);
        // For a pick of 15 Mar 14:20 this yields 1 Mar 00:00:00.000, in the device's default time
        // zone.
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long startTime = startCalendar.getTimeInMillis();

        //月结束时间，判断月末时间是否超过现在，如果超过,结束时间设置为现在
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(activity.selectedTime);
        // Moving into the next month first is what lets the day-0 step land on the picked month's
        // last day, whatever its length.
        endCalendar.add(Calendar.MONTH, 1);
        // Day 0 of the next month rolls back to the last day of the picked month, e.g. picking 15
        // Feb gives 28 or 29 Feb at 23:59:59.999.
        endCalendar.set(Calendar.DAY_OF_MONTH, 0);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        long endTime = endCalendar.getTimeInMillis();
        // For example, picking the current month on 10 Mar ends the range at the current instant
        // rather than at 31 Mar 23:59:59.999.
        if (endTime > System.currentTimeMillis()) endTime = System.currentTimeMillis();
        activity.startTimeView.setText(AppUtils.formatTime(startTime, activity.getString(R.string.format_time_1)));
        activity.endTimeView.setText(AppUtils.formatTime(endTime, activity.getString(R.string.format_time_1)));

        //更新当前tab的查询条件
        switch (activity.currentTab) {
            // Tab 0 is function statistics and tab 1 software package statistics. On any other
            // tab, only selectedTime and the views change and no query is posted.
            case 0:
                // The month field gets the raw picked timestamp, not startTime.
                activity.functionQuery.setMonth(date.getTime());
                activity.functionQuery.setStartTime(startTime);
                activity.functionQuery.setEndTime(endTime);
                activity.serialInfoViewModel.getQuery(activity.serialNo).setValue(activity.functionQuery);
                break;
            case 1:
                activity.softpackageQuery.setMonth(date.getTime());
                activity.softpackageQuery.setStartTime(startTime);
                activity.softpackageQuery.setEndTime(endTime);
                activity.serialInfoViewModel.getSoftpackageQuery(activity.serialNo).setValue(activity.softpackageQuery);
                break;
        }
    }

}
