/*
 * Lists diagnosis records with pull to refresh. Products come from the activity-scoped
 * ProductViewModel, which DiagnInfoResultObserver watches. Records come from newsLive of a
 * DiagStatisticsViewModel scoped to this fragment, so it is a different instance from the one
 * activity-scoped fragments get. Every listener, observer and the refresh runnable receives the
 * fragment itself and works through its public fields.
 */
package com.renvenix.bossassistant.ui.diaginfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.cache.diaginfo.listener.DiagnInfoDataObserver;
import app.cache.diaginfo.listener.DiagnInfoRefreshListener;
import app.cache.diaginfo.listener.DiagnInfoRefreshRunnable;
import app.cache.diaginfo.listener.DiagnInfoResultObserver;
import app.diag.viewmodel.DiagStatisticsViewModel;
import app.diagnose.history.DiagnoseNewsAdapter;
import app.ui.viewmodel.ProductViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The latest diagnosis records of the user's tools, with pull to refresh. A refresh reloads the
 * tools first; their serial numbers then query the records (see app.cache.diaginfo.listener).
 */
public class DiagnInfoFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public DiagnoseNewsAdapter recordAdapter;
    public ProductViewModel productViewModel;
    public DiagStatisticsViewModel statisticsViewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagn_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        statisticsViewModel = new ViewModelProvider(this).get(DiagStatisticsViewModel.class);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recordAdapter = new DiagnoseNewsAdapter(null);
        recyclerView.setAdapter(recordAdapter);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new DiagnInfoRefreshListener(this));

        // Both observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and a re-created view registers new ones.
        statisticsViewModel.newsLive.observe(getViewLifecycleOwner(), new DiagnInfoDataObserver(this));
        productViewModel.getProductsResult().observe(getViewLifecycleOwner(), new DiagnInfoResultObserver(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager adapter may call setUserVisibleHint before the fragment is attached, so the
        // title is set only once isAdded() is true. A hint that arrives before attachment sets no
        // title.
        if (isVisibleToUser && isAdded()) {
            showTitle(R.string.main_tab_records);
        }
    }

    /**
     * Ends the refresh 2000 ms later, posted through refreshLayout.
     */
    public static void refreshDelayed(DiagnInfoFragment fragment, boolean success) {
        // Posting on refreshLayout runs DiagnInfoRefreshRunnable on the main thread, with the
        // success flag passed through unchanged. Each call queues its own runnable, so two calls
        // within 2000 ms queue two.
        fragment.refreshLayout.postDelayed(new DiagnInfoRefreshRunnable(fragment, success), 2000);
    }
}
