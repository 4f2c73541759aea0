/*
 * Pushes report list results into the fragment's adapter. A success replaces the adapter's list,
 * and an error empties it and shows the error through the fragment.
 */
package app.report.listener;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.report.DiagnoseReport;

import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

import java.util.List;

public  class ReportListObserver implements Observer<Resource<List<DiagnoseReport>>> {

    public final ReportListFragment fragment;

    public ReportListObserver(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<DiagnoseReport>> resource) {
        // Any other status leaves the adapter unchanged.
        switch (resource.getStatus()) {
            case SUCCESS:
                // The adapter takes the list carried by the resource; notifyDataSetChanged redraws
                // every row because no per-item change is tracked.
                fragment.adapter.reports = resource.getData();
                fragment.adapter.notifyDataSetChanged();
                break;
            case ERROR:
                fragment.adapter.reports = null;
                fragment.adapter.notifyDataSetChanged();
                fragment.showError(0, resource.getError());
                break;
        }
    }

}
