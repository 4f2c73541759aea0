package app.diag.viewmodel;

import android.app.Application;

import b.b.k.j;
import b.n.o;

import app.cache.base.ThreadSwitchViewModel;
import app.diag.date.DiagDate;

public class DiagDateViewModel extends ThreadSwitchViewModel {

    public o<DiagDate> dateLive;

    public DiagDateViewModel(Application application) {
        super(application);
    }

    public o<DiagDate> getDateLive() {
        if (null == dateLive) {
            dateLive = new o<>();
            DiagDate date = new DiagDate();
            date.setYear(j.j_2.Y());
            date.setMonth(j.j_2.X());
            dateLive.i(date);
        }
        return dateLive;
    }

    public void setDate(int year, int month){
        if (null == dateLive) {
            dateLive = new o<>();
        }
        DiagDate date = new DiagDate(year, month);
        dateLive.i(date);
    }
}
