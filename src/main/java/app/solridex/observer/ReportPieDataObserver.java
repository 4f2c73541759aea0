package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.report.ReportStatistic;

import com.renvenix.bossassistant.ui.main.fragment.ReportPieChartFragment;

import java.util.List;

public class ReportPieDataObserver implements Observer<Resource<List<ReportStatistic>>> {

    public final ReportPieChartFragment fragment;

    public ReportPieDataObserver(ReportPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<ReportStatistic>> resource) {
        // status ordinal 1 carries data, 2 an error
        int ordinal = resource.getStatus().ordinal();
        if (ordinal == 1) {
            ReportPieChartFragment.populateChart(fragment, resource.getData());
        } else if (ordinal == 2) {
            // On error the chart is populated with null rather than keeping old data; other
            // ordinals are ignored.
            ReportPieChartFragment.populateChart(fragment, null);
        }
    }
}
