/*
 * Renders the SolriDex pie chart from each statistics resource: a success passes the data through,
 * possibly null, and an error passes null so the chart is redrawn without the old values.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;

import com.renvenix.bossassistant.ui.main.fragment.SolriDexPieChartFragment;

import java.util.List;

public class SolriDexDataObserver implements Observer<Resource<List<SolriDex>>> {

    public final SolriDexPieChartFragment fragment;

    public SolriDexDataObserver(SolriDexPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<SolriDex>> resource) {
        Resource.Status status = resource.getStatus();
        // Any other status leaves the chart as it is.
        if (status == Resource.Status.SUCCESS) {
            // No filtering happens here; empty or null lists are left for populateChart.
            SolriDexPieChartFragment.populateChart(fragment, resource.getData());
        } else if (status == Resource.Status.ERROR) {
            SolriDexPieChartFragment.populateChart(fragment, null);
        }
    }
}
