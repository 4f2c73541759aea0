/*
 * Shows the month's diagnosis count and total duration on DiagStatisticsFragment from a loaded
 * SolriDex. A success with data shows its count and duration. A success without data shows zeros.
 * An error shows zeros and passes the error to showError with code 0.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagStatisticsFragment;

/**
 * @Description: 诊断统计的次数与时长
 */
public class DiagStatisticsObserver implements Observer<Resource<SolriDex>> {

    public final DiagStatisticsFragment fragment;

    public DiagStatisticsObserver(DiagStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<SolriDex> res) {
        // Success and error set both views; other statuses leave both views unchanged.
        switch (res.getStatus()) {
            case SUCCESS://加载成功
                // Each view checks the data on its own, so a null result puts 0 in both instead of
                // failing.
                if (res.getData() != null)
                    fragment.monthCountView.setText(String.valueOf(res.getData().getCount()));
                else
                    fragment.monthCountView.setText(String.valueOf(0));
                if (res.getData() != null)
                    fragment.monthDurationView.setText(String.valueOf(res.getData().getTotalDuration()));
                else
                    fragment.monthDurationView.setText(String.valueOf(0));
                break;
            case ERROR://加载失败
                // Zeros replace figures left from an earlier query before the error is reported.
                fragment.monthCountView.setText(String.valueOf(0));
                fragment.monthDurationView.setText(String.valueOf(0));
                fragment.showError(0, res.getError());
                break;
        }
    }


}
