/*
 * Renders the makes pie chart from each SolriDex resource it observes; a success hands the data,
 * possibly null, straight to the fragment's populateChart.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;

import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;

import java.util.List;

public class MakesPieDataObserver implements Observer<Resource<List<SolriDex>>> {

    public final MakesPieChartFragment fragment;

    public MakesPieDataObserver(MakesPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<SolriDex>> resource) {
        Resource.Status status = resource.getStatus();
        if (status == Resource.Status.SUCCESS) {
            // The list is passed through unfiltered, so empty and null data are left for
            // populateChart to handle.
            MakesPieChartFragment.populateChart(fragment, resource.getData());
        } else if (status == Resource.Status.ERROR) {
            // On error the chart is populated with null rather than keeping old data; other
            // statuses are ignored.
            MakesPieChartFragment.populateChart(fragment, null);
        }
    }
}
