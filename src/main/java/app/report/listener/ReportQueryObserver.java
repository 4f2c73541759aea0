/*
 * For each new query record, starts a fresh report load and then triggers the refresh layout's
 * refresh animation.
 */
package app.report.listener;

import androidx.lifecycle.Observer;

import app.common.record.QueryRecord;

import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

public  class ReportQueryObserver implements Observer<QueryRecord> {
    public final ReportListFragment fragment;

    public ReportQueryObserver(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(QueryRecord query) {

        // loadReports clears the merged list and resets the page to 1 before it sends the request.
        fragment.viewModel.loadReports(query);
        fragment.refreshLayout.autoRefresh();

    }

}
