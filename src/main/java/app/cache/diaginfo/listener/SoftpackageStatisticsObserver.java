/*
 * Reloads software package statistics whenever the query changes. It calls loadStatistics with the
 * query's serial number, server month, server start and end times, and type 1.
 * FunctionStatisticsObserver sends the same fields with type 0 for the function tab.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.record.QueryRecord;

import com.renvenix.bossassistant.ui.diaginfo.fragment.SoftpackageStatisticsFragment;

/**
 * @Description: 查询条件变化时，按序列号、月份、开始和结束时间查询软件包统计
 */
public class SoftpackageStatisticsObserver implements Observer<QueryRecord> {

    public final SoftpackageStatisticsFragment fragment;

    public SoftpackageStatisticsObserver(SoftpackageStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable QueryRecord query) {
        //软件包Tab，类型 1

        fragment.statisticsViewModel.loadStatistics(query.getSerialNo(),
                query.getServerMonth(),
                1,
                query.getServerStartTime(),
                query.getServerEndTime());
    }

}
