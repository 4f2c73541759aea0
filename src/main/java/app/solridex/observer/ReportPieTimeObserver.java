package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.date.DiagDate;

import com.renvenix.bossassistant.ui.main.fragment.ReportPieChartFragment;

public class ReportPieTimeObserver implements Observer<DiagDate> {

    public final ReportPieChartFragment fragment;

    public ReportPieTimeObserver(ReportPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DiagDate diagDate) {
        // Only arms the next load and records the month; products are not requested here.
        fragment.pendingLoad = true;
        fragment.month = diagDate.getServerParamerTime("-");
    }
}
