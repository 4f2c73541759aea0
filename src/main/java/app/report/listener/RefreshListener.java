package app.report.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.cache.base.ThreadSwitchViewModel;
import app.report.viewmodel.ReportListSubscriber;
import app.report.viewmodel.ReportListViewModel;

import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.report.ReportService;
import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

import java.util.Map;

/**
 * Connects the refresh layout's two callbacks to the fragment's view model.
 */
public class RefreshListener implements OnRefreshLoadMoreListener {
    public final ReportListFragment fragment;

    public RefreshListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    // queries the next page with the current query
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ReportListViewModel viewModel = fragment.viewModel;
        // This reuses the query saved by loadReports, so currentQuery must already be set. The page
        // number comes from the size of the merged list.
        Map<String, String> params = viewModel.buildReportParams(viewModel.currentQuery);

        ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(ReportService.class)
                .queryReportList(params))
                .subscribe(new ReportListSubscriber(viewModel));
    }

    // reloads the list from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // loadReports clears the list and resets page to 1 before it sends the request.
        fragment.viewModel.loadReports(fragment.queryViewModel.getQuery("").getValue());
    }
}
