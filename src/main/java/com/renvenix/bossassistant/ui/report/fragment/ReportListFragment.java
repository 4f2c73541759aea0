/*
 * Lists diagnosis reports with their total, with pull to refresh and load more. Both view models
 * are scoped to this fragment, so its SerialInfoViewModel is a different instance from
 * DiagInfoActivity's. RefreshListener, ReportListObserver, PageStateObserver and
 * ReportQueryObserver each receive the fragment and can reach its public fields. reportListData
 * carries the merged report list, and pageState carries the load-more result with its noMoreData
 * flag.
 */
package com.renvenix.bossassistant.ui.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.report.adapter.ReportAdapter;
import app.report.listener.PageStateObserver;
import app.report.listener.RefreshListener;
import app.report.listener.ReportListObserver;
import app.report.listener.ReportQueryObserver;
import app.report.viewmodel.ReportListViewModel;
import app.ui.viewmodel.SerialInfoViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 诊断报告列表：本月报告与总数，下拉刷新、上拉加载更多
 */
public class ReportListFragment extends BaseFragment {
    public ReportListViewModel viewModel;
    public SerialInfoViewModel queryViewModel;
    public ReportAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public TextView totalView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ReportListViewModel.class);
        queryViewModel = new ViewModelProvider(this).get(SerialInfoViewModel.class);
        totalView = rootView.findViewById(R.id.tv_total);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // One listener receives both the refresh and the load-more callbacks of
        // SmartRefreshLayout.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportAdapter(requireActivity(), null);
        recyclerView.setAdapter(adapter);
        // All three observers follow the view lifecycle, so a re-created view registers fresh
        // ones.
        viewModel.reportListData.observe(getViewLifecycleOwner(), new ReportListObserver(this));
        viewModel.pageState.observe(getViewLifecycleOwner(), new PageStateObserver(this));
        queryViewModel.getQuery("").observe(getViewLifecycleOwner(), new ReportQueryObserver(this));
    }
}
