/*
 * Reacts to the product list for the main screen: a success consumes the pending-load flag, stores
 * the products on the fragment and asks for news filtered by their joined serial numbers. Lists
 * arriving while no load is pending are ignored.
 */
package app.solridex.observer;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.product.RegisteredProduct;
import app.ui.viewmodel.ProductViewModel;
import app.util.AppUtils;

import com.renvenix.bossassistant.ui.main.fragment.MainFragment;

import java.util.List;

public class MainPieObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final MainFragment fragment;

    public MainPieObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<RegisteredProduct>> resource) {
        if (!fragment.pendingLoad) {
            return;
        }
        Resource.Status status = resource.getStatus();
        if (status == Resource.Status.SUCCESS) {
            fragment.pendingLoad = false;
            fragment.products = resource.getData();

            String serial = ProductViewModel.joinSerialNos(fragment.products);
            // Main accounts and managers pass false as the third argument to loadNews; all other
            // users pass true.
            if (AppUtils.isMainAccount(fragment.context) ||
                    AppUtils.isManager(fragment.context)) {
                fragment.statisticsViewModel.loadNews(null, serial, false);
            } else {
                fragment.statisticsViewModel.loadNews(null, serial, true);
            }
        } else if (status == Resource.Status.ERROR) {
            MainFragment.delayRefresh(fragment, false);
        } else if (status == Resource.Status.LOADING) {
            fragment.refreshLayout.autoRefresh();
        }
    }
}
