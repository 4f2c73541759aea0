/*
 * Runs after a delay to close the report list's refresh or load-more indicator according to a
 * RefreshState. State 0 finishes a refresh with its success flag, state 1 finishes a load-more
 * with its success and no-more-data flags, and finishLoadMore() is called afterwards in every
 * case.
 */
package app.report.listener;

import app.report.RefreshState;

import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

public class DelayedPageUpdate implements Runnable {
    public final ReportListFragment fragment;
    public final RefreshState state;

    public DelayedPageUpdate(ReportListFragment fragment, RefreshState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        if(!fragment.isAdded()){
            return;//fragment已不再activity中,防止崩溃
        }


        switch (state.state){
            case 0:
                fragment.refreshLayout.finishRefresh(state.success);
                break;
            case 1:

                // The 0 is the delay in milliseconds, so the indicator closes as soon as this
                // runs.
                fragment.refreshLayout.finishLoadMore(0, state.success, state.noMoreData);
                break;

        }

        // waits at most 300 ms after the layout last opened
        fragment.refreshLayout.finishLoadMore();
    }

}
