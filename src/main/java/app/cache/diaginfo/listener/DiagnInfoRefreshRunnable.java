/*
 * Finishes the fragment's pull-to-refresh with a stored success flag. The isAdded check skips this
 * when the fragment has been detached by the time the runnable runs.
 */
package app.cache.diaginfo.listener;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;

/**
 * @Description: 診斷記錄：結束刷新
 */
public class DiagnInfoRefreshRunnable implements Runnable {

    public final DiagnInfoFragment fragment;
    public final boolean success;

    public DiagnInfoRefreshRunnable(DiagnInfoFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.refreshLayout.finishRefresh(success);
        }
    }

}
