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
        // status ordinal 1 carries data, 2 an error
        int ordinal = resource.getStatus().ordinal();
        // Any ordinal other than 1 or 2 leaves the chart as it is.
        if (ordinal == 1) {
            SolriDexPieChartFragment.populateChart(fragment, resource.getData());
        } else if (ordinal == 2) {
            // On error the chart is still populated, with null, so it does not keep showing
            // earlier data.
            SolriDexPieChartFragment.populateChart(fragment, null);
        }
    }
}
