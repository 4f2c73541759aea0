/*
 * Shows the month's diagnosis count and duration from DiagStatisticsViewModel.totalLive. The view
 * model comes from the host activity, so every fragment that asks that activity for it shares one
 * instance. DiagStatisticsObserver receives this fragment and can reach its two public text
 * fields.
 */
package com.renvenix.bossassistant.ui.diaginfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.cache.diaginfo.listener.DiagStatisticsObserver;
import app.diag.viewmodel.DiagStatisticsViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;

/**
 * 当月诊断次数与时长
 */
public class DiagStatisticsFragment extends BaseFragment {
    public DiagStatisticsViewModel statisticsViewModel;
    public TextView monthCountView;
    public TextView monthDurationView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_statistics, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statisticsViewModel = new ViewModelProvider(requireActivity()).get(DiagStatisticsViewModel.class);
        // The text views are found before the observer is attached, because the observer is handed
        // this fragment and those fields are still null until these lookups run.
        monthCountView = rootView.findViewById(R.id.tv_month_count);
        monthDurationView = rootView.findViewById(R.id.tv_month_duration);
        statisticsViewModel.totalLive.observe(getViewLifecycleOwner(), new DiagStatisticsObserver(this));
    }
}
