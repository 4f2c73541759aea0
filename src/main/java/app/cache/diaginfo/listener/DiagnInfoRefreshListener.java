/*
 * Starts a diagnosis record reload on pull-to-refresh. enabled is set first to open the gate in
 * DiagnInfoResultObserver. Without it, the product list that loadProducts returns would be ignored
 * and no record query would run.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;

/**
 * @Description: 診斷記錄刷新監聽
 */
public class DiagnInfoRefreshListener implements OnRefreshListener {

    public final DiagnInfoFragment fragment;

    public DiagnInfoRefreshListener(DiagnInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.enabled = true;
        //刷新：查詢設備列表
        fragment.productViewModel.loadProducts();
    }

}
