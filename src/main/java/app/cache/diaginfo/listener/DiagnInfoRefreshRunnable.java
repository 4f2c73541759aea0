package app.cache.diaginfo.listener;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;

/**
 * @Description: 診斷記錄：結束刷新
 */
public class DiagnInfoRefreshRunnable implements Runnable {

    public final DiagnInfoFragment fragment;
    public final boolean showLoading;

    public DiagnInfoRefreshRunnable(DiagnInfoFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        // This runs later, so it skips when the fragment is no longer added.
        if (fragment.isAdded()) {
            fragment.refreshLayout.finishRefresh(showLoading);
        }
    }

}
