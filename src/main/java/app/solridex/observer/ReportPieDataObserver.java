/*
 * Renders the report pie chart from each ReportStatistic resource it observes; a success hands the
 * data, possibly null, straight to the fragment's populateChart.
 */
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
        Resource.Status status = resource.getStatus();
        if (status == Resource.Status.SUCCESS) {
            // The list is passed through unfiltered, so empty and null data are left for
            // populateChart to handle.
            ReportPieChartFragment.populateChart(fragment, resource.getData());
        } else if (status == Resource.Status.ERROR) {
            // On error the chart is populated with null rather than keeping old data; other
            // statuses are ignored.
            ReportPieChartFragment.populateChart(fragment, null);
        }
    }
}
