/*
 * Shows the function usage ranking, the first pager page of DiagInfoActivity. It must be hosted by
 * that activity, because it casts requireActivity() to read the activity's serialInfoViewModel and
 * serialNo. FunctionStatisticsObserver watches the function query the activity posted.
 * FunctionStatisticsResultObserver watches functionLive of the activity-scoped
 * DiagStatisticsViewModel.
 */
package com.renvenix.bossassistant.ui.diaginfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import app.cache.diaginfo.adapter.DiagStatisticsAdapter;
import app.cache.diaginfo.listener.FunctionStatisticsObserver;
import app.cache.diaginfo.listener.FunctionStatisticsResultObserver;
import app.diag.viewmodel.DiagStatisticsViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.renvenix.bossassistant.ui.diaginfo.DiagInfoActivity;

/**
 * 功能使用排行（类型 0）
 */
public class FunctionStatisticsFragment extends BaseFragment {
    public DiagStatisticsViewModel statisticsViewModel;
    public DiagStatisticsAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagInfoActivity activity = (DiagInfoActivity) requireActivity();
        // Scoped to the activity, so the software package page gets this same instance; the two
        // pages use functionLive and softpackageLive respectively.
        statisticsViewModel = new ViewModelProvider(activity).get(DiagStatisticsViewModel.class);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Type 0 marks the function list for DiagStatisticsAdapter; the software package page
        // passes 1.
        adapter = new DiagStatisticsAdapter(0, null);
        recyclerView.setAdapter(adapter);
        statisticsViewModel.functionLive.observe(getViewLifecycleOwner(), new FunctionStatisticsResultObserver(this));
        // Uses the activity's serialNo, the key under which onCreate posted functionQuery, so this
        // observer gets that query and any later one posted there.
        activity.serialInfoViewModel.getQuery(activity.serialNo).observe(getViewLifecycleOwner(), new FunctionStatisticsObserver(this));
    }
}
