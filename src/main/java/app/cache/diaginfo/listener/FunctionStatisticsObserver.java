package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.record.QueryRecord;

import com.renvenix.bossassistant.ui.diaginfo.fragment.FunctionStatisticsFragment;

/**
 * @Description: 查询条件变化时，按序列号、月份、开始和结束时间查询功能统计
 */
public class FunctionStatisticsObserver implements Observer<QueryRecord> {

    public final FunctionStatisticsFragment fragment;

    public FunctionStatisticsObserver(FunctionStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QueryRecord query) {
        //功能tab，类型 0
        // Type 0 selects function statistics; SoftpackageStatisticsObserver sends 1. Runs on every
        // change of the query, including a repost after a serial number change.
        fragment.statisticsViewModel.loadStatistics(query.getSerialNo(),
                query.getServerMonth(),
                0,
                query.getServerStartTime(),
                query.getServerEndTime());
    }

}
