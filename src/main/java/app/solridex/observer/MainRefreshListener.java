/*
 * Turns a pull-to-refresh into a product reload, setting pendingLoad first so MainPieObserver acts
 * on the list that comes back.
 */
package app.solridex.observer;

import com.renvenix.bossassistant.ui.main.fragment.MainFragment;

public class MainRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final MainFragment fragment;

    public MainRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        fragment.pendingLoad = true;
        fragment.productViewModel.loadProducts();
    }
}
