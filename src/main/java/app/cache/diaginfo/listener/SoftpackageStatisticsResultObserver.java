/*
 * Puts software package statistics results into SoftpackageStatisticsFragment's adapter. A success
 * replaces the adapter's items with the returned list and redraws. An error empties the list,
 * redraws and reports through showError with code 0. Loading is ignored, so the previous rows stay
 * visible until a result arrives.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;

import com.renvenix.bossassistant.ui.diaginfo.fragment.SoftpackageStatisticsFragment;

import java.util.List;

/**
 * @Description: 软件包统计查询结果
 */
public class SoftpackageStatisticsResultObserver implements Observer<Resource<List<SolriDex>>> {

    public final SoftpackageStatisticsFragment fragment;

    public SoftpackageStatisticsResultObserver(SoftpackageStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<List<SolriDex>> res) {
        switch (res.getStatus()) {
            case SUCCESS://加载成功
                fragment.adapter.items = res.getData();
                fragment.adapter.notifyDataSetChanged();
                break;
            case ERROR://加载失败
                // Clearing first keeps rows from the previous query off screen beside the error.
                fragment.adapter.items = null;
                fragment.adapter.notifyDataSetChanged();

                fragment.showError(0, res.getError());
                break;
        }
    }

}
