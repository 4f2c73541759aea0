/*
 * Holds the year and month chosen for the diagnosis screens in one MutableLiveData, created on
 * first use. getDateLive fills it with the current year and month, and setDate replaces the value.
 * If setDate runs first, getDateLive returns that date and does not add the current one.
 */
package app.diag.viewmodel;

import android.app.Application;

import app.util.AppUtils;
import androidx.lifecycle.MutableLiveData;

import app.cache.base.ThreadSwitchViewModel;
import app.common.date.DiagDate;

public class DiagDateViewModel extends ThreadSwitchViewModel {

    public MutableLiveData<DiagDate> dateLive;

    public DiagDateViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<DiagDate> getDateLive() {
        if (null == dateLive) {
            dateLive = new MutableLiveData<>();
            DiagDate date = new DiagDate();
            date.setYear(AppUtils.getCurrentYear());
            date.setMonth(AppUtils.getCurrentMonth());
            // setValue, not postValue, so both methods must run on the main thread.
            dateLive.setValue(date);
        }
        return dateLive;
    }

    public void setDate(int year, int month){
        if (null == dateLive) {
            dateLive = new MutableLiveData<>();
        }
        DiagDate date = new DiagDate(year, month);
        dateLive.setValue(date);
    }
}
