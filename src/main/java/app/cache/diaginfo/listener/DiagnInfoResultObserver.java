/*
 * Turns a loaded product list into a diagnosis record query. It acts only while fragment.enabled
 * is set, as DiagnInfoRefreshListener does on refresh. A success clears the flag, then joins the
 * products' serial numbers and calls loadNews. Later product list updates therefore make no query
 * until the next refresh.
 */
package app.cache.diaginfo.listener;

import androidx.annotation.Nullable;

import app.util.AppUtils;
import androidx.lifecycle.Observer;

import app.ui.viewmodel.ProductViewModel;
import app.common.Resource;
import app.common.product.RegisteredProduct;

import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;

import java.util.List;

/**
 * @Description: 设备列表返回后，按序列号查询记录
 */
public class DiagnInfoResultObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final DiagnInfoFragment fragment;

    public DiagnInfoResultObserver(DiagnInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<List<RegisteredProduct>> res) {
        //enabled 为 true 时才处理，成功后复位
        if (!fragment.enabled) return;
        switch (res.getStatus()) {
            case SUCCESS://加載成功
                fragment.enabled = false;
                List<RegisteredProduct> products = res.getData();
                String serialNos = ProductViewModel.joinSerialNos(products);

                // Main accounts and managers pass false as loadNews's third argument; all other
                // users pass true.
                if (AppUtils.isMainAccount(fragment.context) || AppUtils.isManager(fragment.context)) {
                    fragment.statisticsViewModel.loadNews(null, serialNos, false);
                } else {
                    fragment.statisticsViewModel.loadNews(null, serialNos, true);
                }
                break;
            case ERROR://加載失敗
                // An error leaves enabled set, so a later successful product list still triggers
                // the query.
                DiagnInfoFragment.refreshDelayed(fragment, false);
                break;
            case LOADING:
                if (!fragment.refreshLayout.isRefreshing())
                    fragment.refreshLayout.autoRefresh();
                break;
        }
    }

}
