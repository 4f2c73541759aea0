/*
 * Ends the main fragment's refresh animation with the stored success flag, doing nothing if the
 * fragment is no longer attached when the task runs.
 */
package app.solridex.observer;

import com.renvenix.bossassistant.ui.main.fragment.MainFragment;

public class MainDelayedRefreshTask implements Runnable {

    public final MainFragment fragment;
    public final boolean success;

    public MainDelayedRefreshTask(MainFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.refreshLayout.finishRefresh(success);
    }

}
