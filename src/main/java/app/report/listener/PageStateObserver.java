/*
 * Reacts to each RefreshState from the view model. For a refresh result (state 0) it shows the
 * count in the fragment's total view, and for every state it schedules a DelayedPageUpdate on the
 * refresh layout two seconds later.
 */
package app.report.listener;

import androidx.lifecycle.Observer;

import app.report.RefreshState;

import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

public class PageStateObserver implements Observer<RefreshState> {
    public final ReportListFragment fragment;

    public PageStateObserver(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(RefreshState result) {
        if (result.state==0)
        fragment.totalView.setText(String.valueOf(result.dataCount));
        fragment.refreshLayout.postDelayed(new DelayedPageUpdate(fragment, result), 2000L);
    }

}
