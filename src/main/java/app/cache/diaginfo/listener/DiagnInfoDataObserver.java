/*
 * Applies a loaded list of diagnosis records to DiagnInfoFragment's record adapter and ends the
 * refresh. Success installs the list as-is. Error clears the list and reports through showError
 * with code 101. Both cases then call refreshDelayed with the outcome.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.record.SolriDex;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;

import java.util.List;

/**
 * @Description: 診斷記錄頁面刷新觀察
 */
public class DiagnInfoDataObserver implements Observer<Resource<List<SolriDex>>> {

    public final DiagnInfoFragment fragment;

    public DiagnInfoDataObserver(DiagnInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<List<SolriDex>> res) {
        switch (res.getStatus()) {
            case SUCCESS://加載成功
                List<SolriDex> records = res.getData();
                // The adapter takes the Resource's list reference directly, and a null list passes
                // through unchanged.
                fragment.recordAdapter.records = records;
                fragment.recordAdapter.notifyDataSetChanged();
                DiagnInfoFragment.refreshDelayed(fragment, true);
                break;

            case ERROR://加載失敗
                // Clearing before showError keeps records from the previous load from staying on
                // screen next to the error.
                fragment.recordAdapter.records = null;
                fragment.recordAdapter.notifyDataSetChanged();

                fragment.showError(101, res.getError());
                DiagnInfoFragment.refreshDelayed(fragment, false);
                break;

            // LOADING calls autoRefresh on refreshLayout unless isRefreshing returns true.
            case LOADING:
                if (!fragment.refreshLayout.isRefreshing())
                    fragment.refreshLayout.autoRefresh();
                break;
        }
    }

}
